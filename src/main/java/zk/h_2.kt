package zk

import java.util.regex.Matcher

/** kotlin.text's match result of a matcher that has just found a match in input (its MatcherMatchResult). */
fun h_2(matcher: Matcher, input: CharSequence): MatchResult? = matcher.pattern().toRegex().find(input, matcher.start())
