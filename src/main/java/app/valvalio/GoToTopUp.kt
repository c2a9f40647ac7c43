/*
 * Top-up navigation event; triggerType sits outside the constructor, so it is always "popup", is
 * left out of equals, hashCode and copy, and is added to toString by hand.
 */
package app.valvalio

data class GoToTopUp(
        val placement: String,
        val packNames: String,
        val message: String,
    ): ChatNavigationEvent() {
        val triggerType: String = "popup"

        override fun toString(): String =
            "GoToTopUp(triggerType=$triggerType, placement=$placement, packNames=$packNames, message=$message)"
    }
