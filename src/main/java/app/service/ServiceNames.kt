package app.service

import java.nio.channels.Channel

/** A bound service's client side: its connection holder. */
class ClientStub(@JvmField val holder: SessionHolder)

/** The connection of a ClientStub: ensureConnected opens its session. */
class SessionHolder(private val connect: () -> Channel) {
    lateinit var session: Channel

    fun ensureConnected() {
        if (!::session.isInitialized) session = connect()
    }
}

/** What a service call reports back to. */
fun interface ServiceCallback {
    fun onResult(result: Any?)
}

/** A value that a service call produced. */
class ResultHolder(@JvmField val result: Any?)

object ChannelUtils {
    /** A session must be open when it is used. */
    fun verifySession(channel: Channel) {
        check(channel.isOpen) { "Session is closed" }
    }
}
