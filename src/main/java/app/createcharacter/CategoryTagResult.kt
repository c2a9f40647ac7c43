/*
 * Screen state that carries the loaded category and tag lists, with value equality over both
 * lists.
 */
package app.createcharacter

class CategoryTagResult(
    val categories: List<Any>,
    val tags: List<Any>
) : ScreenState() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is CategoryTagResult)
            return false

        // Lists compare element by element, so the same items in a different order are not equal.
        if (this.categories != other.categories) {
            return false
        }

        if (this.tags != other.tags) {
            return false
        }

        return true
    }

    /**
     * Combines the two list hashes with multiplier 31, which keeps it consistent with equals
     * comparing both lists.
     */
    override fun hashCode(): Int {
        return (this.categories.hashCode() * 31) + this.tags.hashCode()
    }

    override fun toString(): String {
        return "Success(categories=" + this.categories + ", tags=" + this.tags + ")"
    }
}
