/*
 * SwitchCallable holds a target object and an integer selector, and invoke() casts the target to
 * the type that the selector expects and performs one action on it. The result comes back as Any?.
 * Branches that only cause an effect yield Unit, while the others return the value they read or
 * build. The only shared state is the two fields. A caller must pair each selector with an object
 * of the matching type, or the cast throws ClassCastException.
 */
package app.createcharacter

import androidx.credentials.CredentialManager
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.ralvitec.virtualcharacter.app.presentation.base.BaseActivity as ViewBindingHost
import callbacks.ClickCallback
import calls.BoundCall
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
import app.helpers.ActivityNavigator
import app.helpers.LanguageManager
import app.helpers.SessionStore
import okhttp3.internal.http2.Http2Connection
import app.discover.DiscoverEvent
import onboard2.OnboardPageFragment
import app.notification.NotificationHelperBase
import androidx.sqlite.SQLiteDriver as DatabaseBuilder
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.EnqueueRunnable
import okhttp3.Handshake as CertificateHolder
import okio.FileSystem
import okio.Path.Companion.toOkioPath
import okio.Path.Companion.toPath
import okio.openZip
import java.io.File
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
     * Any selector outside 0 to 28 falls through to the last branch. That branch treats the target
     * as a TLS handshake and returns its peer certificates cast to X509Certificate, so a non-X.509
     * certificate also throws ClassCastException.
     */
    override fun invoke(): Any? {
        return when (getLaunchBundle) {
            // Yields null both when the fragment has no arguments and when nothing is stored under
            // that key.
            0 -> (photoFrom as CreateCharacterFragment).arguments?.getParcelable<DataListCharacterResponse>("edit_character_data")
            // androidx.sqlite's framework open helper for a configuration (its lazy delegate).
            1 -> FrameworkSQLiteOpenHelperFactory().create(photoFrom as SupportSQLiteOpenHelper.Configuration)
            2 -> {
                val languageSelected =
                    (photoFrom as LanguageFirstFragment).languageFragmentVM.languageSelected.value
                // Nothing happens when no language was picked or the pick equals the saved one, so
                // choosing the current language does not rebuild the activity.
                if (languageSelected != null && languageSelected != LanguageManager.loadSavedLanguage()) {
                    // The language is applied before recreate() so that it is already in place
                    // when the activity rebuilds.
                    LanguageManager.setLanguage(photoFrom.requireContext(), languageSelected)
                    val activity = photoFrom.requireActivity()
                    activity.recreate()
                }
                // An explicit Unit keeps each effect-only branch yielding a value of the when
                // expression's Any? type.
                Unit
            }
            3 -> {
                // OkHttp's degraded ping (2): a failed ping fails the whole connection with
                // PROTOCOL_ERROR, which Http2Connection.writePing does itself.
                (photoFrom as Http2Connection).writePing(false, 2, 0)
                Unit
            }
            // The CredentialManager is built from the view model's Application context rather than
            // from an activity.
            4 -> CredentialManager.create((photoFrom as LoginGoogleRetryVM).getApplication<android.app.Application>())
            5 -> (photoFrom as AppOpenManager).getAdResumed()
            6 -> {
                i_2.r(photoFrom as BottomSheetFilter)
                Unit
            }
            7 -> {
                (photoFrom as DiscoverFragment).viewModel.onEvent(DiscoverEvent.Reload)
                Unit
            }
            8 -> {
                (photoFrom as OnboardNativeFullFragment).stepChannel.trySend(true)
                Unit
            }
            // requireArguments() throws IllegalStateException when the fragment has no arguments,
            // and the position defaults to 0 when the key is absent.
            9 -> (photoFrom as OnboardPageFragment).requireArguments().getInt("KEY_POS", 0)
            // The binding is inflated with the activity's own LayoutInflater.
            10 -> (photoFrom as ViewBindingHost<*>).getLayoutInflater().let {
                photoFrom.inflateBinding(
                    it
                )
            }
            // Mode 0 is Context.MODE_PRIVATE, so the preferences file is readable only by this
            // app.
            11 -> (photoFrom as SessionStore).context.getSharedPreferences("app_prefs", 0)
            // Classpath roots of okio's resource file system for a class loader: plain resource
            // directories plus every jar that carries a manifest, opened with okio's own zip reader.
            12 -> (photoFrom as ClassLoader).let { classLoader ->
                val directoryRoots = ArrayList<Pair<Any, Any>>()
                // Only URLs with the file protocol become directory roots, and other protocols are
                // skipped.
                for (url in Collections.list(classLoader.getResources(""))) {
                    if (url.protocol == "file") {
                        directoryRoots.add(Pair(FileSystem.SYSTEM, File(url.toURI()).toOkioPath()))
                    }
                }
                val jarRoots = ArrayList<Pair<Any, Any>>()
                for (url in Collections.list(classLoader.getResources("META-INF/MANIFEST.MF"))) {
                    val urlString = url.toString()
                    // substring(4, indexOf) drops the leading "jar:". For example,
                    // "jar:file:/a/b.jar!/META-INF/MANIFEST.MF" becomes "file:/a/b.jar", which
                    // URI.create can turn into a File.
                    if (urlString.startsWith("jar:file:", false)) {
                        val indexOf = urlString.indexOf("!")
                        if (indexOf != -1) {
                            val zipPath = File(URI.create(urlString.substring(4, indexOf))).toOkioPath()
                            // Each jar is mounted at its own root "/", so paths inside it resolve
                            // from the archive's top level.
                            jarRoots.add(Pair(FileSystem.SYSTEM.openZip(zipPath), "/".toPath()))
                        }
                    }
                }
                // Directory roots come before jar roots in the returned list.
                directoryRoots + jarRoots
            }
            13 -> CredentialManager.create((photoFrom as LoginChatVM).getApplication<android.app.Application>())
            14 -> LoginGoogleVM.createCredentialRequest(photoFrom as LoginGoogleVM)
            // WorkManager's enqueue of a continuation: rejected when it has cycles, its work rows
            // written in one transaction, then the schedulers run (EnqueueRunnable).
            15 -> EnqueueRunnable.enqueue(photoFrom as WorkContinuationImpl)
            // WorkManager's rescheduling after a force stop: every job cancelled, then the
            // eligible work scheduled again.
            16 -> (photoFrom as WorkManagerImpl).rescheduleEligibleWork()
            // The value falls back to 0 when the dialog has no arguments; Bundle.getInt itself
            // also returns 0 for a missing key.
            17 -> (photoFrom as PurchaseGemDialog).arguments?.getInt("GEM_REWARD") ?: 0
            18 -> (photoFrom as Runnable).run()
            19 -> (photoFrom as Callable<*>).call()
            20  ->(photoFrom as NotificationHelperBase).createNewStatement()
            // A missing arguments bundle or a missing link both become an empty string.
            21->(photoFrom as PreviewImageDialog).arguments?.getString("KEY_LINK") ?: ""

            // A null element means the holder was never filled. This throws the same exception
            // Kotlin uses for an uninitialized lateinit property.
            22 ->((photoFrom as Ref.ObjectRef<*>).element as CacheDatabase?)
                ?: throw UninitializedPropertyAccessException("lateinit property database has not been initialized")
            // ":memory:" asks the SQLite driver for a database held only in memory, with no
            // backing file.
            23->(photoFrom as DatabaseBuilder).open(":memory:")
            // The bound target is resolved with the argument stored alongside it.
            24 ->(photoFrom as BoundCall).let { it.target.resolve(it.argument) }
            // The cast checks only that the target is a List and returns it unchanged.
            25 ->(photoFrom as List<*>)
            // The back press goes through the activity's dispatcher, so any registered callbacks
            // run before the default handling.
            26 ->(photoFrom as ErrorGenVideoDialog).requireActivity().onBackPressedDispatcher.onBackPressed()
            // A fixed help-page address is passed to ActivityNavigator.openUrl along with the
            // fragment's context.
            27 ->(photoFrom as SubscriptionFragment).let { subscriptionFragment ->
                ActivityNavigator.openUrl(subscriptionFragment.requireContext(), "https://support.google.com/googleplay/answer/2479637")
                Unit
            }
            // The target is returned as is, without any cast.
            28 ->photoFrom
            else ->(photoFrom as CertificateHolder).peerCertificates.map { it as X509Certificate }
        }
    }
}
