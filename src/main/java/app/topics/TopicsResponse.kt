/*
 * Holds a topic list plus an encrypted-topic list that is always empty, with equality that ignores
 * element order.
 */
package app.topics

import com.google.android.gms.internal.ads.yx0
import java.util.HashSet
import java.util.Objects

class TopicsResponse(topics: yx0) {
    val topics: List<*> = topics
    val encryptedTopics: List<*> = emptyList<Any>()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopicsResponse) return false
        // Sizes are compared before set contents, so [a, a, b] equals [a, b, b] but not [a, b].
        return (topics.size == other.topics.size
                && encryptedTopics.size == other.encryptedTopics.size
                && HashSet(topics) == HashSet(other.topics)
                && HashSet(encryptedTopics) == HashSet(other.encryptedTopics))
    }

    /**
     * Hashing the same sets keeps the hash consistent with `equals`.
     */
    override fun hashCode(): Int = Objects.hash(HashSet(topics), HashSet(encryptedTopics))

    override fun toString(): String =
        "GetTopicsResponse: Topics=$topics, EncryptedTopics=$encryptedTopics"
}
