/*
 * Command that sends the user to the gem shop with a message to show.
 */
package cyviro

class GoToTopUp(val message: String) : CyviRoEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GoToTopUp) return false
        // Trigger type and placement are fixed for every instance, so equality depends on message
        // alone.
        if ("popup" != "popup") return false
        if ("video" != "video") return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash is derived from message only, which keeps it consistent with equals.
        return message.hashCode() - 1210617711
    }

    override fun toString(): String {
        return "GoToTopUp(triggerType=" + "popup" + ", placement=" + "video" + ", message=" + message + ")"
    }
}
