package androidx.recyclerview.widget

import app.valvalio.MessageIdComparator

/** R8's merged comparator under its renamed name; kind 9 orders chat messages by id (MessageIdComparator). */
class s_2(val kind: Int) : Comparator<Any?> by MessageIdComparator()
