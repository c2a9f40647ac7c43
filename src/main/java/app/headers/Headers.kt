/*
 * Holds one flat list that get, removeAll, build and addLenient read as alternating name and value
 * strings, with names matched ignoring case. set drops every pair with the name before handing the
 * new pair to c_2.f; source and isSingleEmpty read the first element as a HeaderEntry, and
 * onTransform reads each element as a TransformPair.
 */
package app.headers

import com.bumptech.glide.c_2
import com.facebook.appevents.i_2
import g4.ListSource
import g4.PairedSource
import g4.Source
import transform.TransformPair
import q4.HeaderEntry
import ul.PopupCommand

class Headers : OnboardFragmentComponent {
    @JvmField
    val namesAndValues: ArrayList<Any?>

    /**
     * Variant 2 presizes the list for 20 elements; any other value uses the default capacity.
     */
    constructor(variant: Int) {
        namesAndValues = when (variant) {
            2 -> ArrayList(20)
            else -> ArrayList()
        }
    }

    /**
     * Keeps the caller's list itself, so changes made through either reference are shared.
     */
    constructor(namesAndValues: ArrayList<Any?>) {
        this.namesAndValues = namesAndValues
    }

    override val source: Source
        get() {
            // Reads index 0, so the list must be non-empty; a static first entry makes ListSource
            // start at index 1.
            return if ((namesAndValues[0] as HeaderEntry).isStatic()) {
                ListSource(namesAndValues, 1)
            } else {
                PairedSource(namesAndValues)
            }
        }

    override val isSingleEmpty: Boolean
        get() {
            return namesAndValues.size == 1 && (namesAndValues[0] as HeaderEntry).isStatic()
        }

    fun add(name: String, value: String) {
        c_2.k(name)
        c_2.l(value, name)
        c_2.f(this, name, value)
    }

    fun addLenient(line: String) {
        // The search starts at 1, so a leading colon is never the split: ":a:b" gives name ":a"
        // and value "b", while ":x" gives name "" and value "x".
        val index = line.indexOf(':', 1)
        if (index != -1) {
            addUnsafeNonAscii(
                line.substring(0, index),
                line.substring(index + 1)
            )
        } else if (line[0] == ':') {
            addUnsafeNonAscii("", line.substring(1))
        } else {
            addUnsafeNonAscii("", line)
        }
    }

    fun addUnsafeNonAscii(name: String, value: String) {
        c_2.f(this, name, value)
    }

    fun build(): PopupCommand {
        return PopupCommand(namesAndValues.toArray(arrayOfNulls<String>(0)))
    }

    // Walks the name/value pairs from the last one back to the first.
    operator fun get(name: String): String? {
        val value = namesAndValues
        // Starts at the last name slot, size minus 2; for [a,1,A,3], get("a") meets "A" first and
        // returns "3", so the latest duplicate wins.
        var i = value.size - 2
        val last = i_2.l(i, 0, -2)
        if (last <= i) {
            while (true) {
                if (name.equals(value[i] as String?, ignoreCase = true)) {
                    return value[i + 1] as String?
                }
                if (i == last) {
                    break
                }
                i -= 2
            }
        }
        return null
    }

    override fun toList(): List<*> {
        return namesAndValues
    }

    @Synchronized
    fun onTransform(
        consumer: Class<*>,
        producer: Class<*>
    ): ArrayList<Class<*>> = ArrayList<Class<*>>().apply {
        if (producer.isAssignableFrom(consumer)) {
            add(producer)
        } else {
            namesAndValues.forEach {
                it as TransformPair
                if (it.fromClass.isAssignableFrom(consumer) && producer.isAssignableFrom(it.toClass) && !contains(it.toClass)) {
                    add(it.toClass)
                }
            }
        }
    }

    fun removeAll(name: String) {
        var i = 0
        while (i < namesAndValues.size) {
            if (name.equals(namesAndValues[i] as String?, ignoreCase = true)) {
                // Drops the name and the value that follows it.
                namesAndValues.removeAt(i)
                namesAndValues.removeAt(i)
                // Steps back so the next += 2 rechecks index i, where the following pair has
                // shifted after the removals.
                i -= 2
            }
            i += 2
        }
    }

    fun set(name: String, value: String) {
        c_2.k(name)
        c_2.l(value, name)
        removeAll(name)
        c_2.f(this, name, value)
    }
}
