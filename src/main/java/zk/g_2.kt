package zk

/** kotlin.text.MatchGroupCollection under the name the decompiled files use. */
typealias g_2 = MatchGroupCollection
