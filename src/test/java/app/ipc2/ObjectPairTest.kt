/*
 * Checks that ObjectPair.rethrowIfNotConstraintViolation returns for an SQLException whose message
 * names a UNIQUE failure or the codes 2067 or 1555, and throws for any other message.
 */
package app.ipc2

import android.database.SQLException
import org.junit.Assert.assertThrows
import org.junit.Test

/** The cache's upsert falls back to an update only on a uniqueness violation (DispatchLambda 19, 21). */
class ObjectPairTest {
    @Test
    fun onlyUniquenessViolationsAreLetThrough() {
        ObjectPair.rethrowIfNotConstraintViolation(SQLException("UNIQUE constraint failed: message.id"))
        ObjectPair.rethrowIfNotConstraintViolation(SQLException("error code 2067"))
        ObjectPair.rethrowIfNotConstraintViolation(SQLException("error code 1555"))
        assertThrows(SQLException::class.java) { ObjectPair.rethrowIfNotConstraintViolation(SQLException("disk I/O error")) }
        // SQLException() has a null message, which must also throw.
        assertThrows(SQLException::class.java) { ObjectPair.rethrowIfNotConstraintViolation(SQLException()) }
    }
}
