package app.createcharacter

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import android.os.Build
import binding.ViewBindingHost
import callbacks.ClickCallback
import calls.BoundCall
import com.bumptech.glide.f_2
import com.ralvitec.virtualcharacter.app.data.local.db.CacheDatabase
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.DataListCharacterResponse
import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.dialog.LoginGoogleVM
import com.ralvitec.virtualcharacter.app.presentation.iap.dialog.PurchaseGemDialog
import com.ralvitec.virtualcharacter.app.presentation.iap.subscription.SubscriptionFragment
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.login.LoginChatVM
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.preview.PreviewImageDialog
import com.ralvitec.virtualcharacter.app.presentation.main.create_character.CreateCharacterFragment
import com.ralvitec.virtualcharacter.app.presentation.main.dialog.LoginGoogleRetryVM
import com.ralvitec.virtualcharacter.app.presentation.main.discover.BottomSheetFilter
import com.ralvitec.virtualcharacter.app.presentation.main.discover.DiscoverFragment
import com.ralvitec.virtualcharacter.app.presentation.main.videoview.dialog.ErrorGenVideoDialog
import com.ralvitec.virtualcharacter.app.presentation.splash.language.LanguageFirstFragment
import com.ralvitec.virtualcharacter.app.presentation.splash.onboard.fullscreen.OnboardNativeFullFragment
import com.core.adslib.sdk.ads.AppOpenManager
import com.facebook.appevents.i_2
import com.google.android.gms.internal.ads.b0_2
import app.helpers.ActivityNavigator
import app.helpers.LanguageManager
import app.helpers.SessionStore
import connection.ConnectionHandle
import connection.StreamErrorCode
import app.discover.DiscoverEvent
import enqueue.ContinuationEnqueuer
import enqueue.WorkEnqueueHelper
import filesystem.ZipFileSystem
import filters.EntryFilter
import app.interop.DispatchHolder
import jobs.JobCancelHelper
import jobs.JobIds
import onboard2.OnboardPageFragment
import app.coroutines3.PathUtils
import sqlitehelper.DatabaseConfig
import sqlitehelper.DatabaseHelper
import statements.NotificationHelperBase
import tls.CertificateHolder
import workdb.DatabaseBuilder
import workimpl.SchedulerHelper
import workimpl.WorkContinuation
import workimpl.WorkManagerImpl
import zipsupport.ZipClassLoader
import zipsupport.ZipEntryInfo
import zipsupport.ZipFiles
import java.io.File
import java.io.IOException
import java.net.URI
import java.security.cert.X509Certificate
import java.util.Collections
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

/**
 * Runs one of several deferred actions on [photoFrom], chosen by [getLaunchBundle].
 */
class SwitchCallable(
    @JvmField val photoFrom: Any,
    @JvmField val getLaunchBundle: Int
) : ClickCallback {
    /**
     * Each code expects photoFrom to be of a specific type, and a mismatch throws
     * ClassCastException. Any code not listed, including negative ones, falls through to the
     * certificate branch.
     */
    override fun invoke(): Any? {
        return when (getLaunchBundle) {
            0 -> (photoFrom as CreateCharacterFragment).arguments?.getParcelable<DataListCharacterResponse>("edit_character_data")
            1 -> (photoFrom as DatabaseConfig).let { config ->
                val helper: SQLiteOpenHelper = if (config.name != null && config.useNoBackupDir) {
                    val file = File(config.context.getNoBackupFilesDir(), config.name)
                    DatabaseHelper(config.context, file.absolutePath, DispatchHolder(2), config.migrationContainer, config.allowDestructive)
                } else {
                    DatabaseHelper(config.context, config.name, DispatchHolder(2), config.migrationContainer, config.allowDestructive)
                }
                // Write-ahead logging is set before the helper is returned, so it applies when the
                // database first opens.
                helper.setWriteAheadLoggingEnabled(config.writeAheadLogging)
                helper
            }
            2 -> {
                val languageSelected =
                    (photoFrom as LanguageFirstFragment).viewModel.value.languageSelected.value
                // The activity is recreated only when the selection differs from the saved
                // language. This avoids recreating it again after the restart.
                if (languageSelected != null && languageSelected != LanguageManager.loadSavedLanguage()) {
                    LanguageManager.setLanguage(photoFrom.requireContext(), languageSelected)
                    val activity = photoFrom.requireActivity()
                    activity.recreate()
                }
            }
            3 -> {
                val connectionHandle = photoFrom as ConnectionHandle
                try {
                    connectionHandle.writer.writePing(2, 0, false)
                } catch (e: IOException) {
                    // A failed ping fails the whole connection, with PROTOCOL_ERROR as both error
                    // codes.
                    connectionHandle.failConnection(StreamErrorCode.PROTOCOL_ERROR, StreamErrorCode.PROTOCOL_ERROR, e)
                }
                Unit
            }
            4 -> LoginGoogleRetryVM.createCredentialManager(photoFrom as LoginGoogleRetryVM)
            5 -> AppOpenManager.createAppOpenAdResumed(photoFrom as AppOpenManager)
            6 -> {
                i_2.r(photoFrom as BottomSheetFilter)
                Unit
            }
            7 -> {
                (photoFrom as DiscoverFragment).getViewModel().onEvent(DiscoverEvent.Reload)
                Unit
            }
            8 -> {
                (photoFrom as OnboardNativeFullFragment).stepChannel.emit(true)
                Unit
            }
            // Returns 0 when "KEY_POS" is absent.
            9 -> (photoFrom as OnboardPageFragment).requireArguments().getInt("KEY_POS", 0)
            10 -> (photoFrom as ViewBindingHost).getLayoutInflater().let {
                photoFrom.inflateBinding(
                    it
                )
            }
            11 -> (photoFrom as SessionStore).context.getSharedPreferences("app_prefs", 0)
            // Classpath roots: plain resource directories plus every jar that carries a manifest.
            12 -> (photoFrom as ZipClassLoader).let { zipClassLoader ->
                val systemFileSystem = zipClassLoader.systemFileSystem
                val resources = Collections.list(zipClassLoader.classLoader.getResources(""))
                val directoryRoots = ArrayList<Pair<Any, Any>>()
                for (url in resources) {
                    // Only "file" URLs become directory roots. Other protocols are skipped.
                    val create = if (url.protocol == "file") {
                        Pair(systemFileSystem, PathUtils.toPath(File(url.toURI())))
                    } else {
                        null
                    }
                    if (create != null) directoryRoots.add(create)
                }
                val jarRoots = ArrayList<Pair<Any, Any>>()
                for (url in Collections.list(zipClassLoader.classLoader.getResources("META-INF/MANIFEST.MF"))) {
                    val urlString = url.toString()
                    var create: Pair<Any, Any>? = null
                    if (urlString.startsWith("jar:file:", false)) {
                        val indexOf = urlString.indexOf("!")
                        if (indexOf != -1) {
                            // Strips the leading "jar:" and everything from "!" on. For example,
                            // "jar:file:/a/b.jar!/META-INF/MANIFEST.MF" becomes "file:/a/b.jar".
                            val substring = urlString.substring(4, indexOf)
                            val zipPath = PathUtils.toPath(File(URI.create(substring)))
                            val predicate = EntryFilter(8)
                            val fileHandle = systemFileSystem.openReadOnly(zipPath)
                            val zipFileSystem = try {
                                // Scan backwards for the end of central directory record.
                                var scanOffset = fileHandle.size() - 22
                                if (scanOffset < 0L) {
                                    throw IOException("not a zip: size=" + fileHandle.size())
                                }
                                // The archive comment holds at most 65535 bytes, so the record can
                                // start no more than that far before the last possible position.
                                // Example: for a 100000-byte file, scanning runs from 99978 down
                                // to 34442.
                                val stopOffset = Math.max(scanOffset - 65536L, 0L)
                                var eocdRecord: b0_2? = null
                                var commentByteCount = 0
                                // The scan steps back one byte at a time and checks each offset
                                // for the record signature. It stops at the first match, so
                                // scanOffset then holds the record's position.
                                do {
                                    val source = f_2.c(fileHandle.source(scanOffset))
                                    try {
                                        if (source.readIntLe() == 101010256) {
                                            // Zip fields are unsigned, so the mask maps a signed
                                            // short to 0..65535. For example, a raw value of -1
                                            // becomes 65535.
                                            val diskNumber = source.readShortLe().toInt() and 0xffff
                                            val diskWithCentralDir = source.readShortLe().toInt() and 0xffff
                                            val entryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                            val totalEntryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                            // Archives spread over several disks are rejected. The
                                            // entry count on this disk must equal the total, and
                                            // both disk numbers must be 0.
                                            if (entryCount != totalEntryCount || diskNumber != 0 || diskWithCentralDir != 0) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            // Skips the 4-byte central directory size, which is
                                            // not needed here.
                                            source.skip(4L)
                                            // The offset is an unsigned 32-bit value. The mask
                                            // keeps offsets above 2 GiB from turning negative.
                                            val centralDirectoryOffset = source.readIntLe().toLong() and 0xffffffffL
                                            commentByteCount = source.readShortLe().toInt() and 0xffff
                                            eocdRecord = b0_2(entryCount, centralDirectoryOffset, commentByteCount)
                                            // Reading the comment fails if the file holds fewer
                                            // bytes than the declared comment length.
                                            source.readUtf8(commentByteCount.toLong())
                                            break
                                        }
                                    } finally {
                                        source.close()
                                    }
                                    scanOffset -= 1L
                                } while (scanOffset >= stopOffset)
                                // Reached when no signature was found anywhere between stopOffset
                                // and the end of the file.
                                var record: b0_2 = eocdRecord
                                    ?: throw IOException("not a zip: end of central directory signature not found")

                                // A zip64 locator, if present, replaces the record read above.
                                val zip64LocatorOffset = scanOffset - 20
                                if (zip64LocatorOffset > 0L) {
                                    f_2.c(fileHandle.source(zip64LocatorOffset)).use { locator ->
                                        if (locator.readIntLe() == 117853008) {
                                            val diskWithCentralDir = locator.readIntLe()
                                            val zip64EocdOffset = locator.readLongLe()
                                            // The total disk count must be exactly 1, so spanned
                                            // archives are rejected here as well.
                                            if (locator.readIntLe() != 1 || diskWithCentralDir != 0) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            f_2.c(fileHandle.source(zip64EocdOffset)).use { zip64Eocd ->
                                                val signature = zip64Eocd.readIntLe()
                                                if (signature != 101075792) {
                                                    throw IOException(
                                                        "bad zip: expected " + ZipFiles.toHex(101075792) +
                                                            " but was " + ZipFiles.toHex(signature)
                                                    )
                                                }
                                                // Skips the 8-byte record size and the two 2-byte
                                                // version fields.
                                                zip64Eocd.skip(12L)
                                                val diskNumber = zip64Eocd.readIntLe()
                                                val diskWithCentralDirStart = zip64Eocd.readIntLe()
                                                val entryCount = zip64Eocd.readLongLe()
                                                if (entryCount != zip64Eocd.readLongLe() || diskNumber != 0 || diskWithCentralDirStart != 0) {
                                                    throw IOException("unsupported zip: spanned")
                                                }
                                                // Skips the 8-byte central directory size.
                                                zip64Eocd.skip(8L)
                                                val centralDirectoryOffset = zip64Eocd.readLongLe()
                                                // The 64-bit count and offset replace the 16-bit and
                                                // 32-bit values, but the comment length still comes
                                                // from the classic record.
                                                record = b0_2(entryCount, centralDirectoryOffset, commentByteCount)
                                            }
                                        }
                                    }
                                }

                                val entries = ArrayList<ZipEntryInfo>()
                                f_2.c(fileHandle.source(record.b)).use { source ->
                                    val entryCount = record.a
                                    var index = 0L
                                    while (index < entryCount) {
                                        val entry = ZipFiles.readEntry(source)
                                        // Every local header must lie before the central
                                        // directory. Otherwise the archive is treated as corrupt.
                                        if (entry.offset >= record.b) {
                                            throw IOException("bad zip: local file header offset >= central directory offset")
                                        }
                                        // Only entries accepted by the filter are indexed, but
                                        // every entry is still read so the stream stays aligned.
                                        if (predicate.invoke(entry) as Boolean) {
                                            entries.add(entry)
                                        }
                                        index += 1L
                                    }
                                }
                                ZipFileSystem(zipPath, systemFileSystem, ZipFiles.buildIndex(entries))
                            } catch (e: Throwable) {
                                // On failure the handle is closed, and any close error is attached
                                // as suppressed so the original exception is the one rethrown.
                                try {
                                    fileHandle.close()
                                } catch (closeError: Throwable) {
                                    e.addSuppressed(closeError)
                                }
                                throw e
                            }
                            // On success the handle is closed after the file system is built, and
                            // errors from closing are ignored.
                            try {
                                fileHandle.close()
                            } catch (ignored: Throwable) {
                            }
                            create = Pair(zipFileSystem, ZipClassLoader.root)
                        }
                    }
                    if (create != null) jarRoots.add(create)
                }
                // Directory roots come before jar roots in the returned list.
                directoryRoots + jarRoots
            }

            13 -> LoginChatVM.provideCredentialManager(photoFrom as LoginChatVM)
            14 -> LoginGoogleVM.createCredentialRequest(photoFrom as LoginGoogleVM)
            15 -> (photoFrom as WorkContinuation).let {
                val implementation = it.workManager
                val hashSet = HashSet<String>()
                hashSet.addAll(it.ids)
                val all = WorkContinuation.getAllPrerequisites(it)
                // The continuation is rejected if any of its own ids also appears among its
                // prerequisites.
                var hasCycles = false
                val iterator = hashSet.iterator()
                while (true) {
                    if (!iterator.hasNext()) {
                        hashSet.removeAll(it.ids)
                        break
                    }
                    if (all.contains(iterator.next())) {
                        hasCycles = true
                        break
                    }
                }
                if (hasCycles) {
                    throw IllegalStateException("WorkContinuation has cycles ($it)")
                }
                val workDatabase = implementation.workDatabase
                val executor = implementation.executor
                var needsScheduling = false
                // The work rows and the continuation's enqueued state are written in a single
                // transaction. If either step throws, endTransaction rolls both back.
                workDatabase.beginTransaction()
                try {
                    WorkEnqueueHelper.enqueueWork(workDatabase, executor, it)
                    needsScheduling = ContinuationEnqueuer.enqueue(it)
                    workDatabase.setTransactionSuccessful()
                } finally {
                    workDatabase.endTransaction()
                }
                // Schedulers run only after the commit, and only when enqueueing reported new work
                // to schedule.
                if (needsScheduling) {
                    SchedulerHelper.schedule(executor, implementation.workDatabase, implementation.schedulers)
                }
            }
            16 -> (photoFrom as WorkManagerImpl).let {
                val workDatabase = it.workDatabase
                // On API 34 and above, every job from JobCancelHelper's scheduler is cancelled
                // first. Pending jobs from the context's scheduler are then cancelled one by one.
                if (Build.VERSION.SDK_INT >= 34) {
                    JobCancelHelper.getJobScheduler(it.context).cancelAll()
                }
                val jobScheduler =
                    it.context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler?
                val pendingJobs: java.util.ArrayList<JobInfo?>? =
                    JobIds.getPendingJobs(it.context, jobScheduler)
                if (pendingJobs != null && !pendingJobs.isEmpty()) {
                    val iterator = pendingJobs.iterator()
                    while (iterator.hasNext()) {
                        // This assumes getPendingJobs returns no null elements; a null element
                        // would throw here.
                        JobIds.cancel(jobScheduler, iterator.next()!!.id)
                    }
                }
                val workSpecDao = workDatabase.C()
                val database = workSpecDao.database
                // The update must not run inside a suspending transaction.
                database.assertNotSuspendingTransaction()
                val statementHolder = workSpecDao.updateStatement
                val acquire = statementHolder.acquire()
                try {
                    database.beginTransaction()
                    try {
                        acquire.executeUpdateDelete()
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                } finally {
                    // The statement goes back to its holder even if the update or the transaction
                    // throws.
                    statementHolder.release(acquire)
                }
                // Rescheduling happens only after the reset has been committed.
                SchedulerHelper.schedule(it.executor, workDatabase, it.schedulers)
            }
            // Returns 0 when there are no arguments or no reward.
            17 -> (photoFrom as PurchaseGemDialog).arguments?.getInt("GEM_REWARD") ?: 0
            18 -> (photoFrom as Runnable).run()
            19 -> (photoFrom as Callable<*>).call()
            20  ->(photoFrom as NotificationHelperBase).createNewStatement()
            // Returns an empty string when there are no arguments or no link.
            21->(photoFrom as PreviewImageDialog).arguments?.getString("KEY_LINK") ?: ""

            // A null element throws the same exception as reading an unset lateinit property.
            22 ->((photoFrom as Ref.ObjectRef<*>).element as CacheDatabase?)
                ?: throw UninitializedPropertyAccessException("lateinit property database has not been initialized")
            // ":memory:" opens a private in-memory SQLite database that is discarded when closed.
            23->(photoFrom as DatabaseBuilder).open(":memory:")
            24 ->(photoFrom as BoundCall).let { it.target.resolve(it.argument) }
            25 ->(photoFrom as List<*>)
            26 ->(photoFrom as ErrorGenVideoDialog).requireActivity().onBackPressedDispatcher.onBackPressed()
            27 ->(photoFrom as SubscriptionFragment).let { subscriptionFragment ->
                ActivityNavigator.openUrl(subscriptionFragment.requireContext(), "https://support.google.com/googleplay/answer/2479637")
                Unit
            }
            // Returns photoFrom unchanged.
            28 ->photoFrom
            else ->(photoFrom as CertificateHolder).certificates().map { it as X509Certificate }
        }
    }
}
