package app.callbacks

import aborting.AbortException
import adcache.AdStore
import adload.AdLoadListener
import adload.AdSlot
import adtypes.LoadedAd
import adtypes.RewardedAdWrapper
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.util.Log
import android.view.View
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.recyclerview.widget.j_2
import api.ApiCall
import api.ApiCallback
import api.ApiException
import api.ApiResponseHolder
import api.CallFuture
import apierrors.ApiExceptionHolder
import app.di.EmptyComponentImpl
import appset.AppSetClient
import appset.AppSetResultCallback
import appset.AppSetService
import appset.AppSetServiceConnection
import appset.ParcelHelper
import appsetid.AppSetIdClient
import appsetparams.AppSetRequestParams
import attributes.AttributeTranslators
import blocks.ScopedBlock
import checker.TypeChecker
import collecting.FlowSink
import com.bytedance.sdk.component.vDE.Is.Bm
import com.bytedance.sdk.component.vDE.Is.Eq
import com.bytedance.sdk.component.vDE.Is.sWS
import com.bytedance.sdk.component.vDE.Is.vDE_2
import com.facebook.internal.h0_2
import com.facebook.s_2
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.common.api.internal.k_2
import com.google.android.gms.common.api.internal.n0_2
import com.google.android.gms.internal.ads.mg0
import com.google.android.gms.internal.ads.pj0
import com.google.android.gms.internal.ads.ts
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.gson.p_2
import composition.CompositionLoader
import composition.LoadResult
import consent.ConsentSource
import consent.ConsentState
import consent.ValueSupplier
import consentwork.ConsentRunner
import construction.InstanceFactory
import coroutines.AwaitingContinuation
import coroutines.runScoped
import dagger.hilt.android.components.ViewWithFragmentComponent
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder
import database.SqlQuery
import database.SqlStatement
import defaults.DefaultFactory
import deserialization.DeserializationSettings
import deserialization.DeserializerComponents
import download.DownloadTask
import encoding.DataEncoder
import encoding.EncodingOptions
import enums.EnumOrdinals
import errors.ErrorSink
import fetching.UrlFetcher
import flows.ValueFlow
import flows.stateOf
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.Field
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.channels.FileChannel
import java.util.EnumMap
import java.util.zip.ZipInputStream
import jvmtypes.JvmBuiltInTypes
import loading.AnnotationLoader
import loading.FlexibleTypes
import logging.CacheLogger
import module.ModuleNode
import org.chromium.net.c_2
import packages.PackageProvider
import phenotype.ContextHolder
import platform.ClassPartsProvider
import platform.DeclarationFilter
import platform.PlatformDefaults
import profiles.InstallDiagnostics
import progress.ProgressListener
import progress.StepListener
import providers.AppSetIdRequest
import providers.ClassDataLookup
import querycache.PooledQuery
import serialization.BuiltInSerializer
import storage.Storage

/**
 * One object serves many unrelated callbacks. The constructor used fixes both kind and the runtime
 * type of target, and each method casts target to the type it expects, so calling a method meant
 * for another kind throws ClassCastException.
 */
class ResultDispatcher : SqlQuery, DataEncoder<InputStream>, InstanceFactory<Any?>, Eq,
    ViewWithFragmentComponentBuilder, AdLoadListener, OnUserEarnedRewardListener, ProgressListener,
    Continuation<Any?, Any?>, k_2<AppSetServiceConnection, TaskCompletionSource<Any?>>, c_2,
    ApiCallback<Any?>, StepListener, ValueSupplier, UserMessagingPlatform.OnConsentFormLoadFailureListener,
    ConsentInformation.OnConsentInfoUpdateSuccessListener, InstallDiagnostics {
    @JvmField
    var target: Any? = null
    @JvmField
    val kind: Int

    /**
     * The marker only selects this overload. Target stays null until it is set later.
     */
    constructor(marker: Byte, kind: Int) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(query: String) {
        this.kind = 1
        target = query
    }

    /**
     * Only the params are kept. accept writes them into the service request.
     */
    constructor(client: AppSetClient, params: AppSetRequestParams) {
        this.kind = 16
        target = params
    }

    /**
     * A null bundle becomes an empty one. Any ordinal other than 1 or 2 throws.
     */
    constructor(parameters: Bundle?, action: String) {
        this.kind = 5
        val bundle = parameters ?: Bundle()
        val ordinals = EnumOrdinals.values(2)
        val gamingActions = ArrayList<String>(ordinals.size)
        for (ordinal in ordinals) {
            val name = when (ordinal) {
                1 -> "context_choose"
                2 -> "join_tournament"
                else -> throw NullPointerException()
            }
            gamingActions.add(name)
        }
        // gaming actions are opened on the fb.gg host
        val uri: Uri = if (gamingActions.contains(action)) {
            h0_2.a(j_2.l("%s", "format(format, *args)", 1, arrayOf<Any?>("fb.gg")), bundle, "/dialog/" + action)
        } else {
            h0_2.a(com.facebook.internal.g_2.e(), bundle, s_2.d() + "/dialog/" + action)
        }
        target = uri
    }

    constructor(cacheWriter: CacheWriter, fetcher: UrlFetcher) {
        this.kind = 0
        target = cacheWriter
    }

    constructor(flag: Boolean) {
        this.kind = 12
        target = pj0(this, flag)
    }

    constructor(
        storageManager: Storage,
        moduleDescriptor: ModuleNode,
        classDataFinder: ClassDataLookup,
        annotationAndConstantLoader: AnnotationLoader,
        packageFragmentProvider: PackageProvider,
        notFoundClasses: ts,
        kotlinTypeChecker: TypeChecker,
        typeAttributeTranslators: AttributeTranslators
    ) {
        this.kind = 18
        // Deserialization errors go to the default sink. Built-ins other than the JVM ones fall
        // back to no extra class parts and to accepting all declarations.
        val errorReporter = ErrorSink.DEFAULT
        // JVM built-ins may supply their own class parts and declaration filter
        val jvmBuiltIns = moduleDescriptor.builtIns as? JvmBuiltInTypes
        val classPartsProvider: ClassPartsProvider = jvmBuiltIns?.settings() ?: PlatformDefaults.NO_CLASS_PARTS
        val declarationFilter: DeclarationFilter = jvmBuiltIns?.settings() ?: PlatformDefaults.ALL_DECLARATIONS
        target = DeserializerComponents(
            storageManager,
            moduleDescriptor,
            classDataFinder,
            annotationAndConstantLoader,
            packageFragmentProvider,
            errorReporter,
            FlexibleTypes.DEFAULT,
            emptyList(),
            notFoundClasses,
            classPartsProvider,
            declarationFilter,
            BuiltInSerializer.EXTENSIONS,
            kotlinTypeChecker,
            CacheWriter(storageManager, emptyList()),
            typeAttributeTranslators.translators,
            DeserializationSettings.ENUM_ENTRIES
        )
    }

    /**
     * Access checks are turned off once here, so later reflective reads through this field need no
     * further setup.
     */
    constructor(field: Field) {
        this.kind = 6
        target = field
        field.isAccessible = true
    }

    /**
     * One version counter per table, all starting at zero. A table's ID is its index in the array.
     */
    constructor(tableCount: Int) {
        this.kind = 29
        target = stateOf(IntArray(tableCount))
    }

    override fun Is(call: vDE_2, e: IOException) {
        DownloadTask.fail(target as DownloadTask, 30000, e.message)
    }

    /**
     * A null response fails with 30002. A non-success status fails with the response's own code
     * and message. A success without a body or stream falls through to 30003.
     */
    override fun Is(call: vDE_2, response: Bm?) {
        if (response == null) {
            DownloadTask.fail(target as DownloadTask, 30002, "response is empty")
            return
        }
        val task = target as DownloadTask
        var stream: InputStream? = null
        var body: sWS? = null
        try {
            task.isSuccessful = response.EM()
            if (!task.isSuccessful) {
                DownloadTask.fail(task, response.Eq(), response.eV())
                return
            }
            body = response.rJU()
            if (task.isSuccessful && body != null) {
                task.totalLength = body.Is() + task.startOffset
                stream = body.Eq()
            }
            if (stream != null) {
                val buffer = ByteArray(8192)
                var writePosition = task.startOffset
                var received = 0L
                var buffered = 0
                // Each read asks for at most 8192 - buffered bytes, so buffered never exceeds the
                // buffer size and a chunk fills before it is written.
                while (true) {
                    val read = stream.read(buffer, buffered, 8192 - buffered)
                    if (read == -1) {
                        break
                    }
                    buffered += read
                    received += read
                    // write out whenever 8 KiB have arrived or the expected range is complete
                    val flush = received % 8192L == 0L || received == task.totalLength - task.startOffset
                    task.progress.uQ()
                    task.progress.YWK()
                    if (flush) {
                        // Writes to the shared file happen under task.lock, and each write first
                        // seeks to this download's own position.
                        synchronized(task.lock) {
                            val file = task.randomAccessFile
                            val position = writePosition.toInt()
                            task.progress.uQ()
                            try {
                                file.seek(position.toLong())
                                file.write(buffer, 0, buffered)
                            } catch (ignored: Throwable) {
                            }
                            // The position advances even when the write throws, so later chunks
                            // still land at their own offsets.
                            writePosition += buffered
                        }
                        buffered = 0
                    }
                }
                task.progress.YWK()
                return
            }
            DownloadTask.fail(task, 30003, "input_stream is empty")
        } catch (e: Throwable) {
            DownloadTask.fail(task, 30001, e.message)
        } finally {
            // The download is finished only when it succeeded and the file length equals
            // totalLength, so a short stream never reaches finish.
            try {
                stream?.close()
                body?.close()
                response.close()
                if (task.isSuccessful && task.outputFile.length() == task.totalLength) {
                    DownloadTask.finish(task)
                }
            } catch (ignored: Throwable) {
            }
        }
    }

    /**
     * Only kind 24 returns a value. Every other kind installs a default factory if none is set and
     * then always throws.
     */
    override fun get(): Any? {
        when (kind) {
            24 -> {
                val source = target as ConsentSource
                return ConsentRunner(source.delegate as ConsentSource, 24)
            }
            else -> {
                if (ContextHolder.factory == null) {
                    ContextHolder.factory = DefaultFactory()
                }

                synchronized(ContextHolder.lock) {}

                throw IllegalStateException("Must call PhenotypeContext.setContext() first")
            }
        }
    }

    override fun onStepStarted(position: Int) {}

    override fun onStepProgress(position: Int, offset: Float) {}

    override fun onStepFinished(position: Int) {}

    /**
     * Arguments go into the parcel in a fixed order: the callback binder first, then the request
     * params. They are sent as transaction 2.
     */
    override fun accept(client: AppSetServiceConnection, source: TaskCompletionSource<Any?>) {
        val callback = AppSetResultCallback(source, 0)
        val service = client.getService() as AppSetService
        val params = target as AppSetRequestParams
        val parcel = service.m()
        parcel.writeStrongBinder(callback)
        ParcelHelper.writeParcelable(parcel, params)
        service.r(parcel, 2)
    }

    /**
     * Kind 1 holds raw SQL text; every other kind holds a pooled query.
     */
    override fun getSql(): String {
        return when (kind) {
            1 -> (target as String)
            else -> (target as PooledQuery).sql
        }
    }

    override fun onCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    @Throws(IOException::class)
    override fun f(): FileChannel {
        val parcelFileDescriptor = target as ParcelFileDescriptor
        // A stat size of -1 means the descriptor is not a regular file. It is closed before the
        // throw so it does not stay open.
        if (parcelFileDescriptor.statSize == -1L) {
            parcelFileDescriptor.close()
            throw IllegalArgumentException("Not a file: $parcelFileDescriptor")
        }
        return ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor).channel
    }

    override fun onResultReceived(diagnostic: Int, message: Any?) {
        var resultMessage = ""
        when (diagnostic) {
            1 -> resultMessage = "RESULT_INSTALL_SUCCESS"
            2 -> resultMessage = "RESULT_ALREADY_INSTALLED"
            3 -> resultMessage = "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> resultMessage = "RESULT_NOT_WRITABLE"
            5 -> resultMessage = "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> resultMessage = "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> resultMessage = "RESULT_IO_EXCEPTION"
            8 -> resultMessage = "RESULT_PARSE_EXCEPTION"
            10 -> resultMessage = "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> resultMessage = "RESULT_DELETE_SKIP_FILE_SUCCESS"
        }
        // Codes 6, 7 and 8 are logged as errors, with message cast to Throwable. An unknown code
        // logs an empty string, but its code is still stored on the receiver.
        if (diagnostic == 7 || diagnostic == 8 || diagnostic == 6) {
            Log.e("ProfileInstaller", resultMessage, message as Throwable?)
        } else {
            Log.d("ProfileInstaller", resultMessage)
        }
        (target as ProfileInstallReceiver).resultCode = diagnostic
    }

    /**
     * EnumMap needs the key class at runtime. Only the first type argument is used, and it must be
     * a plain Class rather than a wildcard or another parameterized type.
     */
    override fun construct(): Any? {
        val jsonType = target as Type
        if (jsonType !is ParameterizedType) {
            throw p_2("Invalid EnumMap type: $jsonType")
        }
        val typeArguments = jsonType.actualTypeArguments[0]
        if (typeArguments !is Class<*>) {
            throw p_2("Invalid EnumMap type: $jsonType")
        }
        // the key type is only known at runtime; the cast is unchecked and erased
        @Suppress("UNCHECKED_CAST")
        return EnumMap<Thread.State, Any?>(typeArguments as Class<Thread.State>)
    }

    /**
     * A kind 1 query is a plain SQL string with no arguments to bind.
     */
    override fun bindTo(statement: SqlStatement) {
        when (kind) {
            1 -> return
            else -> {
                val query = target as PooledQuery
                val length = query.bindingTypes.size
                // Statement bind indices start at 1, so slot 0 of each binding array is never
                // read. Types 3 and 4 must have a non-null value at that index. Any other type
                // code leaves the index unbound.
                for (index in 1 until length) {
                    when (query.bindingTypes[index]) {
                        1 -> statement.bindLong(index, query.longBindings[index])
                        2 -> statement.bindDouble(index, query.doubleBindings[index])
                        3 -> statement.bindString(index, query.stringBindings[index]!!)
                        4 -> statement.bindBlob(index, query.blobBindings[index]!!)
                        5 -> statement.bindNull(index)
                    }
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun collect(collector: FlowSink): Nothing {
        (target as ValueFlow<IntArray>).collect(collector)
    }

    /**
     * The 64 KiB buffer is borrowed from the pool in target, and the finally block always returns
     * it, including when inputStream is null and the read throws.
     */
    override fun encode(inputStream: InputStream?, destination: File, options: EncodingOptions): Boolean {
        val buffer: ByteArray = (target as mg0).c(65536, ByteArray::class.java) as ByteArray
        var outputStream: OutputStream? = null
        var success = false
        try {
            outputStream = FileOutputStream(destination)
            var read: Int
            while (inputStream!!.read(buffer).also { read = it } != -1) {
                outputStream.write(buffer, 0, read)
            }
            outputStream.close()
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            if (outputStream != null) {
                try {
                    // On success the stream is already closed. This second close is harmless, and
                    // any IOException from it is dropped.
                    outputStream.close()
                } catch (unused: IOException) {}
            }
            (target as mg0).g(buffer)
        }
        return success
    }

    /**
     * The input is read as zip when the content type names a zip type, or when the key without its
     * query string ends in ".lottie"; for example, "a.lottie?v=2" is checked as "a.lottie". A null
     * content type is read as JSON.
     */
    @Throws(IOException::class)
    fun fromInputStream(
        context: Context,
        cacheKey: String,
        inputStream: InputStream,
        contentType: String?,
        fileExtension: String?
    ): LoadResult {
        val cacheWriter: CacheWriter = target as CacheWriter
        var result: LoadResult
        val mimeType = contentType ?: "application/json"
        val cacheKind: CacheKind

        if (mimeType.contains("application/zip") ||
            mimeType.contains("application/x-zip") ||
            mimeType.contains("application/x-zip-compressed") ||
            cacheKey.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()[0].endsWith(".lottie")
        ) {
            CacheLogger.debug()
            cacheKind = CacheKind.ZIP
            // When an extension is given, the stream is first copied to a temp cache file and
            // parsed from that file. Otherwise it is parsed straight from the stream and nothing
            // is cached.
            if (fileExtension != null) {
                val file = cacheWriter.writeTempCacheFile(cacheKey, inputStream, cacheKind)
                result = CompositionLoader.fromZip(
                    context,
                    ZipInputStream(FileInputStream(file)),
                    cacheKey
                )
            } else {
                result = CompositionLoader.fromZip(context, ZipInputStream(inputStream), null)
            }
        } else {
            CacheLogger.debug()
            cacheKind = CacheKind.JSON
            if (fileExtension != null) {
                val file = cacheWriter.writeTempCacheFile(cacheKey, inputStream, cacheKind)
                result = CompositionLoader.fromJson(
                    FileInputStream(file.absolutePath),
                    cacheKey
                )
            } else {
                result = CompositionLoader.fromJson(inputStream, null)
            }
        }
        // The ".temp" suffix is removed only after a successful parse. A failed rename is only
        // logged, and the parsed result is still returned.
        if (fileExtension != null && result.value != null) {
            val filename = CacheWriter.filenameForUrl(cacheKey, cacheKind, true)
            val file = File(cacheWriter.parentDir(), filename)
            val renamedFile =
                file.absolutePath.replace(".temp", "")
            val newFile = File(renamedFile)
            val renamed = file.renameTo(newFile)

            newFile.toString()
            CacheLogger.debug()
            if (!renamed) {
                CacheLogger.warn(
                    "Unable to rename cache file " +
                            file.absolutePath + " to " + newFile.absolutePath + "."
                )
            }
        }
        return result
    }

    /**
     * Copy-on-write with compare-and-set. The array in the flow is never mutated; a new array
     * replaces it, and the loop retries if another writer got in first. IDs outside the array are
     * ignored. An empty set changes nothing and emits nothing.
     */
    fun incrementTableVersions(tableIds: Set<Int>) {
        if (!tableIds.isEmpty()) {
            @Suppress("UNCHECKED_CAST")
            val versions = target as ValueFlow<IntArray>
            var current: IntArray
            var updated: IntArray
            do {
                current = versions.value
                updated = IntArray(current.size)
                for (index in current.indices) {
                    updated[index] = if (tableIds.contains(index)) current[index] + 1 else current[index]
                }
            } while (!versions.compareAndSet(current, updated))
        }
    }

    suspend fun runUntilAborted(limit: Int, action: (Any?) -> Any?) {
        try {
            runScoped(ScopedBlock(this, limit, action, null))
        } catch (e: AbortException) {
            // only swallow the abort raised for this dispatcher
            if (e.owner !== this) {
                throw e
            }
        }
    }

    /**
     * The loaded ad is stored under its slot key and replaces any ad already stored for that key.
     */
    override fun onAdLoaded() {
        val holder = target as n0_2
        val tabStripUiController = (holder.d as AdStore)
        tabStripUiController.ads[(holder.c as AdSlot).key] = holder.b as LoadedAd
    }

    /**
     * A form that fails to load is reported to the listener as a dismissal, carrying the load
     * error.
     */
    override fun onConsentFormLoadFailure(e: FormError?) {
        (target as ConsentForm.OnConsentFormDismissedListener).onConsentFormDismissed(e)
    }

    override fun onConsentInfoUpdateSuccess() {
        val holder = target as ConsentState
        // The flag is cleared under the same lock used by other readers of the consent state.
        synchronized(holder.lock) { holder.updating = false }
    }

    /**
     * Kind 21 completes a future; every other kind resumes a coroutine. An unsuccessful response
     * is delivered as an ApiException that wraps the response, not as a body.
     */
    override fun onResponse(call: ApiCall<Any?>, response: ApiResponseHolder<Any?>) {
        when (kind) {
            21 -> {
                val future = target as CallFuture<Any?>
                val apiResponse = response
                if (apiResponse.raw.isSuccessful) {
                    future.complete(apiResponse.body)
                } else {
                    future.completeExceptionally(ApiException(apiResponse))
                }
            }
            else -> {
                val continuation = target as AwaitingContinuation<Any?>
                val apiResponse = response
                if (apiResponse.raw.isSuccessful) {
                    continuation.resumeWith(Result.success(apiResponse.body))
                } else {
                    continuation.resumeWith(Result.failure(ApiException(apiResponse)))
                }
            }
        }
    }

    /**
     * Transport failures go to the same target as in onResponse, always as an exceptional
     * completion.
     */
    override fun onFailure(call: ApiCall<Any?>, error: Throwable) {
        when (kind) {
            21 -> {
                val future = target as CallFuture<Any?>
                future.completeExceptionally(error)
            }
            else -> {
                val continuation = target as AwaitingContinuation<Any?>
                continuation.resumeWith(Result.failure(error))
            }
        }
    }

    override fun onUserEarnedReward(item: RewardItem?) {
        (target as RewardedAdWrapper).rewardCallback.onUserEarnedReward()
    }

    override fun build(): ViewWithFragmentComponent {
        com.bumptech.glide.c_2.b(target as View?, View::class.java)
        return EmptyComponentImpl()
    }

    /**
     * Stores the view and returns this builder so the calls can be chained before build.
     */
    override fun view(view: View): ViewWithFragmentComponentBuilder {
        this.target = view
        return this
    }

    /**
     * A successful or cancelled task passes through unchanged. A failure is replaced only for the
     * status codes handled below; any other failure is returned as the original task.
     */
    override fun then(task: Task<Any?>): Any? {
        val holder = target as AppSetIdRequest
        var result: Any? = task
        if (task.isSuccessful || task.isCanceled) {
            return result
        }
        val exception = task.exception
        if (exception is ApiExceptionHolder) {
            val statusCode = (exception as ApiExceptionHolder)
            val i = statusCode.status.statusCode
            // these status codes are retried through the app set client
            if (i == 43001 || i == 43002 || i == 43003 || i == 17) {
                result = (holder.client as AppSetIdClient).appSetIdInfo
            } else if (i == 43000) {
                result = Tasks.forException<Any?>(Exception("Failed to get app set ID due to an internal error. Please try again later."))
            } else if (i == 15) {
                result = Tasks.forException<Any?>(Exception("The operation to get app set ID timed out. Please try again later."))
            }
        }
        return result
    }
}
