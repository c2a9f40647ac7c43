package zk

/** kotlin.text.Regex under the name the decompiled files use. */
typealias k_2 = Regex
