package om

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement

/**
 * Library helpers under the name the decompiled files use: n is Room's getColumnIndexOrThrow, z is
 * fragment-ktx's setFragmentResult (result first, then the fragment and the request key).
 */
object b_2 {
    fun n(statement: SQLiteStatement, name: String): Int = getColumnIndexOrThrow(statement, name)

    fun z(result: Bundle, fragment: Fragment, requestKey: String) = fragment.setFragmentResult(requestKey, result)
}
