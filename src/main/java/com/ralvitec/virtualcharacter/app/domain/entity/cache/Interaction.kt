/*
 * Represents a reaction as a sealed type and converts it to and from a string, with Disliked
 * keeping its integer type as a suffix.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.cache

sealed class Interaction {
    data object Liked : Interaction()
    data class Disliked(val type: Int) : Interaction()
    data object None : Interaction()

    companion object {
        private const val NONE = "NONE"
        private const val LIKED = "LIKED"
        private const val DISLIKED_ = "DISLIKED_"

        /**
         * Null or unrecognised strings give None, and a non-numeric suffix such as "DISLIKED_x"
         * gives Disliked(0).
         */
        fun String?.toInteraction(): Interaction = this?.let {
            when (it) {
                NONE -> None
                LIKED -> Liked
                else -> {
                    if (it.startsWith(DISLIKED_))
                        Disliked(it.substringAfter(DISLIKED_).toIntOrNull() ?: 0)
                    else None
                }
            }
        } ?: None

        fun Interaction.toStr(): String =
            when (this) {
                None -> NONE
                // Disliked(3) becomes "DISLIKED_3", which toInteraction reads back.
                Liked -> LIKED
                is Disliked -> "$DISLIKED_${this.type}"
            }
    }
}
