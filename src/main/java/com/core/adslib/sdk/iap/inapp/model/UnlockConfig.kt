/*
 * Groups four Config values under normal, weekly, monthly and yearly; the companion factories
 * build presets in which all four entries are identical.
 */
package com.core.adslib.sdk.iap.inapp.model

data class UnlockConfig(
    val normal: Config,
    val weekly: Config,
    val monthly: Config,
    val yearly: Config,
) {
    companion object {
        /**
         * Each call returns new objects; free is 0 and the eight gem_unlocks values level off at
         * 80.
         */
        fun forVideo() = UnlockConfig(
            normal = Config(0, listOf(10, 21, 55, 60, 80, 80, 80, 80)),
            weekly = Config(0, listOf(10, 21, 55, 60, 80, 80, 80, 80)),
            monthly = Config(0, listOf(10, 21, 55, 60, 80, 80, 80, 80)),
            yearly = Config(0, listOf(10, 21, 55, 60, 80, 80, 80, 80))
        )

        /**
         * Like forVideo, but free is 1 and the values start at 1, levelling off at 60.
         */
        fun forPhoto() = UnlockConfig(
            normal = Config(1, listOf(1, 6, 10, 21, 55, 60, 60, 60)),
            weekly = Config(1, listOf(1, 6, 10, 21, 55, 60, 60, 60)),
            monthly = Config(1, listOf(1, 6, 10, 21, 55, 60, 60, 60)),
            yearly = Config(1, listOf(1, 6, 10, 21, 55, 60, 60, 60))
        )

        fun forGeneratePhotoCharacter() = UnlockConfig(
            normal = Config(1, listOf(100)),
            weekly = Config(1, listOf(100)),
            monthly = Config(1, listOf(100)),
            yearly = Config(1, listOf(100))
        )

        /**
         * Unlike forGeneratePhotoCharacter, free is 0 and the single gem_unlocks value is 50.
         */
        fun forCreateCharacter() = UnlockConfig(
            normal = Config(0, listOf(50)),
            weekly = Config(0, listOf(50)),
            monthly = Config(0, listOf(50)),
            yearly = Config(0, listOf(50))
        )
    }
}
