package ab

import app.reflect.PrivateAccess
import com.facebook.appevents.aam.MetadataIndexer
import com.facebook.appevents.ml.ModelManager

/** Runnables merged by R8: 0 is ModelManager's and 14 MetadataIndexer's enable work (the library's own lambdas). */
class c_2(private val kind: Int) : Runnable {
    override fun run() {
        val owner = if (kind == 14) MetadataIndexer::class.java else ModelManager::class.java
        PrivateAccess.call(null, owner, "enable\$lambda-0", arrayOf())
    }
}
