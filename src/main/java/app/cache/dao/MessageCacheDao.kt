package app.cache.dao

import app.cache.converters.SenderTypeLocalConverter
import app.coroutines3.SuspendDaoLambda
import app.lambda.TransactionLambda
import app.query.MessageQueryLambda
import com.ralvitec.virtualcharacter.app.domain.entity.cache.ContentTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal

/**
 * Message reads go through fd.e_2.s with a DaoLambda or MessageQueryLambda. Message inserts go
 * through fd.e_2.r with a SuspendDaoLambda.
 */
class MessageCacheDao(__db: s2.w_2) {

    @JvmField
    val senderTypeLocalConverter: SenderTypeLocalConverter = SenderTypeLocalConverter()

    @JvmField
    val db: s2.w_2 = __db

    /**
     * Pairs insert adapter kind 10 with update adapter kind 8.
     */
    @JvmField
    val upsertAdapter: z3.e_2 = z3.e_2(DaoInsertAdapter(this, 10), DaoUpdateAdapter(this, 8))

    companion object {
        // Inserts the message only when its chat session still exists; otherwise returns -1.
        @JvmStatic
        suspend fun insertMessageIfSessionExists(dao: MessageCacheDao, message: MessageLocal): Any? {
            val sessionId = message.sessionId
            val sessionExists = fd.e_2.s(dao.db, true, false, DaoQueryLambda(sessionId, 7)) as Boolean
            if (!sessionExists) {
                // A missing session gives -1L instead of an exception, so callers must check for
                // it.
                return -1L
            }
            return fd.e_2.s(dao.db, false, true, TransactionLambda(21, dao, message))
        }

        // Inserts only the messages whose chat session is still present.
        @JvmStatic
        suspend fun insertMessagesForExistingSessions(dao: MessageCacheDao, messages: List<MessageLocal>): Any? {
            // Empty input returns an empty list without touching the database.
            if (messages.isEmpty()) {
                return emptyList<Any?>()
            }
            // Duplicate session ids are removed before the IN list is sized. Messages from
            // sessions 3, 3 and 5 give [3, 5], so the size is 2.
            val sessionIds = messages.map { it.sessionId }.distinct()
            val builder = z.e_2.b("SELECT id FROM ChatSessionLocal WHERE id IN (")
            pa.c_2.b(builder, sessionIds.size)
            val sql = builder.append(")").toString()
            val existing = fd.e_2.s(dao.db, true, false, TransactionLambda(20, sql, sessionIds)) as Iterable<*>
            val existingIds = existing.toHashSet()
            val validMessages = ArrayList<MessageLocal>()
            for (message in messages) {
                // Keeps the input order and drops messages whose session row is gone.
                if (existingIds.contains(message.sessionId)) {
                    validMessages.add(message)
                }
            }
            // If no message survives, the write call is skipped.
            if (validMessages.isEmpty()) {
                return emptyList<Any?>()
            }
            return fd.e_2.s(dao.db, false, true, TransactionLambda(19, dao, validMessages))
        }
    }

    suspend fun getMessagesByImage(image: ContentTypeLocal.Image): Any? {
        val query = DaoLambda(this, image)
        return fd.e_2.s(db, true, false, query)
    }

    suspend fun getMessageById(id: Long): Any? {
        val query = MessageQueryLambda(id, this)
        return fd.e_2.s(db, true, false, query)
    }

    suspend fun insertMessage(message: MessageLocal): Any? {
        val block = SuspendDaoLambda(this, message, null, 3)
        return fd.e_2.r(db, block)
    }

    suspend fun insertMessages(messages: ArrayList<MessageLocal>): Any? {
        val block = SuspendDaoLambda(this, messages, null, 4)
        return fd.e_2.r(db, block)
    }
}
