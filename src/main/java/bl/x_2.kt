package bl

import androidx.sqlite.SQLiteConnection
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CategoryLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.PersonaTagLocal

/**
 * The cache's reads run on a Room connection, by [kind]: 6 counts the characters a user created
 * ([arg] is the user's id), 9 lists the cached categories, 12 the cached persona tags.
 */
class x_2(val arg: Int, val kind: Int) : (SQLiteConnection) -> Any? {
    constructor(kind: Int) : this(0, kind)

    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        6 -> connection.prepare("SELECT COUNT(*) FROM CharacterLocal WHERE idUserCustom = ?").use {
            it.bindLong(1, arg.toLong())
            if (it.step()) it.getLong(0).toInt() else 0
        }
        9 -> connection.prepare("SELECT id, name, createdAt FROM CategoryLocal").use { statement ->
            buildList {
                while (statement.step()) {
                    add(CategoryLocal(statement.getLong(0).toInt(), if (statement.isNull(1)) null else statement.getText(1), statement.getLong(2)))
                }
            }
        }
        else -> connection.prepare("SELECT id, name, createdAt FROM PersonaTagLocal").use { statement ->
            buildList {
                while (statement.step()) {
                    add(PersonaTagLocal(statement.getLong(0).toInt(), if (statement.isNull(1)) null else statement.getText(1), statement.getLong(2)))
                }
            }
        }
    }
}
