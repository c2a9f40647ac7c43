/*
 * Adapts callbacks from many unrelated libraries onto one class: each constructor stores a
 * collaborator in target and a number in kind, and each interface method casts target to the type
 * that callback needs and acts on it. The callbacks cover streaming a download response into a
 * DownloadTask's file, binding SQL arguments, completing futures or continuations from API calls,
 * copying streams to files, parsing cached Lottie compositions, bumping table version counters,
 * and forwarding ad, consent and profile-installer events. An instance only serves the callbacks
 * that match what its constructor stored; any other method fails with ClassCastException when it
 * casts target. Only zza, sql, argCount, bindTo, onResponse and onFailure read kind, to choose
 * between the types they accept.
 */
package app.callbacks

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
import app.reflect.PrivateAccess
import attributes.AttributeTranslators
import blocks.ScopedBlock
import checker.TypeChecker
import collecting.FlowSink
import com.bytedance.sdk.component.vDE.Is.Bm
import com.bytedance.sdk.component.vDE.Is.Eq
import com.bytedance.sdk.component.vDE.Is.sWS
import com.bytedance.sdk.component.vDE.Is.vDE_2
import com.facebook.FacebookSdk
import com.facebook.internal.ServerProtocol
import com.facebook.internal.Utility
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
import deserialization.DeserializerComponents
import download.DownloadTask
import encoding.DataEncoder
import encoding.EncodingOptions
import fetching.UrlFetcher
import flows.ValueFlow
import kotlinx.coroutines.flow.MutableStateFlow
import java.io.File
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.AdditionalClassPartsProvider
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilter
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupTracker
import kotlin.reflect.jvm.internal.impl.load.kotlin.JavaFlexibleTypeDeserializer
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmProtoBufUtil
import kotlin.reflect.jvm.internal.impl.resolve.sam.SamConversionResolverImpl
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ContractDeserializer
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationConfiguration
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ErrorReporter
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.JvmEnumEntriesDeserializationSupport
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.LocalClassifierTypeSettings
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
import logging.CacheLogger
import module.ModuleNode
import org.chromium.net.c_2
import packages.PackageProvider
import platform.ClassPartsProvider
import platform.DeclarationFilter
import profiles.InstallDiagnostics
import progress.StepListener
import providers.AppSetIdRequest
import providers.ClassDataLookup
import querycache.PooledQuery
import storage.Storage

class ResultDispatcher : SqlQuery, DataEncoder<InputStream>, InstanceFactory<Any?>, Eq,
    ViewWithFragmentComponentBuilder, AdLoadListener, OnUserEarnedRewardListener,
    Continuation<Any?, Any?>, k_2<AppSetServiceConnection, TaskCompletionSource<Any?>>, c_2,
    ApiCallback<Any?>, StepListener, ValueSupplier, UserMessagingPlatform.OnConsentFormLoadFailureListener,
    ConsentInformation.OnConsentInfoUpdateSuccessListener, InstallDiagnostics {
    /**
     * Starts null and is assigned only by the constructors and by view(); every override casts it
     * without checking, so it must already hold the type that override expects, e.g. a
     * DownloadTask before either Is callback runs.
     */
    @JvmField
    var target: Any? = null
    /**
     * The typed constructors fix it (String 1, CacheWriter 0, Bundle 5, Field 6, Boolean 12,
     * AppSet 16, deserializer 18, table count 29); the (target, kind) constructor lets the caller
     * choose it freely.
     */
    @JvmField
    val kind: Int

    /**
     * Leaves target null, so a method that casts it needs it set first, e.g. by view() before
     * build().
     */
    constructor(marker: Byte, kind: Int) {
        this.kind = kind
    }

    /**
     * The caller must pair kind with a matching target, e.g. 21 with a CallFuture so onResponse
     * completes it instead of treating it as a continuation, or 24 with a ConsentSource for zza.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * A plain SQL string: kind 1 makes sql return it unchanged, argCount report 0 and bindTo bind
     * nothing.
     */
    constructor(query: String) {
        this.kind = 1
        target = query
    }

    /**
     * Only the request params are kept; accept() later sends them to the connected app set
     * service.
     */
    constructor(client: AppSetClient, params: AppSetRequestParams) {
        this.kind = 16
        target = params
    }

    /**
     * Stores a Facebook dialog Uri for action; a null parameters bundle is replaced by an empty
     * one so buildUri always receives a Bundle.
     */
    constructor(parameters: Bundle?, action: String) {
        this.kind = 5
        val bundle = parameters ?: Bundle()
        // Ordinals 1 and 2 map to the two gaming action names below; the else branch could throw
        // only for other ordinals, so the list always ends up with exactly these two names.
        val ordinals = intArrayOf(1, 2)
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
            Utility.buildUri(String.format("%s", "fb.gg"), "/dialog/" + action, bundle)
        } else {
            // Other actions go to the SDK's dialog authority with the Graph API version prefixed
            // to the path, e.g. action share gives the path <version>/dialog/share.
            Utility.buildUri(ServerProtocol.getDialogAuthority(), FacebookSdk.getGraphApiVersion() + "/dialog/" + action, bundle)
        }
        target = uri
    }

    /**
     * Keeps only the cache writer; fromInputStream later reaches its private methods through
     * reflection to write, name and rename cache files.
     */
    constructor(cacheWriter: CacheWriter, fetcher: UrlFetcher) {
        this.kind = 0
        target = cacheWriter
    }

    /**
     * kind is assigned before this is passed to pj0, so the object it receives already reports
     * kind 12; target stays null until pj0 returns.
     */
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
        // With the no-op error reporter and lookup tracker, deserialization problems and lookups
        // are not recorded anywhere.
        val errorReporter = ErrorReporter.DO_NOTHING
        // JVM built-ins may supply their own class parts and declaration filter
        val jvmBuiltIns = moduleDescriptor.builtIns as? JvmBuiltInTypes
        // When present, the same customizer object serves as both providers; otherwise the
        // defaults add no class parts (None) and filter out no declarations (All).
        val classPartsProvider: ClassPartsProvider = jvmBuiltIns?.customizer ?: AdditionalClassPartsProvider.None.INSTANCE
        val declarationFilter: DeclarationFilter = jvmBuiltIns?.customizer ?: PlatformDependentDeclarationFilter.All.INSTANCE
        val contracts: ContractDeserializer.Companion = ContractDeserializer.Companion
        // Arguments are positional and must follow the DeserializerComponents constructor order;
        // the empty lists supply no extra class descriptor factories and no SAM-with-receiver
        // resolvers.
        target = DeserializerComponents(
            storageManager,
            moduleDescriptor,
            DeserializationConfiguration.Default.INSTANCE,
            classDataFinder,
            annotationAndConstantLoader,
            packageFragmentProvider,
            LocalClassifierTypeSettings.Default.INSTANCE,
            errorReporter,
            LookupTracker.DO_NOTHING.INSTANCE,
            JavaFlexibleTypeDeserializer.INSTANCE,
            emptyList(),
            notFoundClasses,
            contracts.getDEFAULT(),
            classPartsProvider,
            declarationFilter,
            JvmProtoBufUtil.INSTANCE.getEXTENSION_REGISTRY(),
            kotlinTypeChecker,
            SamConversionResolverImpl(storageManager, emptyList()),
            typeAttributeTranslators.translators,
            JvmEnumEntriesDeserializationSupport.INSTANCE
        )
    }

    constructor(field: Field) {
        this.kind = 6
        target = field
        // Opening access once here means every later reflective use of target skips the
        // accessibility check.
        field.isAccessible = true
    }

    constructor(tableCount: Int) {
        this.kind = 29
        // One counter per table, all starting at zero; incrementTableVersions replaces the whole
        // array and collect observes it, so tableCount decides which table ids can ever be bumped.
        target = MutableStateFlow(IntArray(tableCount))
    }

    /**
     * A failure before any response: the task is failed with code 30000 and the exception text,
     * and nothing is read or written.
     */
    override fun Is(call: vDE_2, e: IOException) {
        DownloadTask.fail(target as DownloadTask, 30000, e.message)
    }

    /**
     * Streams the response body into the task's random-access file starting at task.startOffset,
     * in writes of at most 8192 bytes. A null response fails with 30002, a response whose EM() is
     * false fails with response.Eq() and response.eV(), a missing stream fails with 30003, and any
     * throw fails with 30001.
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
                // totalLength is an end offset in the file, not a byte count: with startOffset
                // 1000 and body.Is() of 10000 it becomes 11000, which the finally block compares
                // with the file length.
                task.totalLength = body.Is() + task.startOffset
                stream = body.Eq()
            }
            if (stream != null) {
                val buffer = ByteArray(8192)
                var writePosition = task.startOffset
                var received = 0L
                // buffered counts bytes waiting in buffer; received counts every byte read from
                // this response so far.
                var buffered = 0
                while (true) {
                    // Each read appends after the bytes already buffered and never past the
                    // buffer's end.
                    val read = stream.read(buffer, buffered, 8192 - buffered)
                    if (read == -1) {
                        break
                    }
                    // While writes happen only at multiples of 8192, buffered equals received mod
                    // 8192, so the buffer is full exactly when received hits a multiple. Example
                    // with startOffset 1000 and 10000 expected bytes: the first write puts 8192
                    // bytes at offset 1000, the last puts 1808 bytes at 9192.
                    buffered += read
                    received += read
                    // write out whenever 8 KiB have arrived or the expected range is complete
                    val flush = received % 8192L == 0L || received == task.totalLength - task.startOffset
                    task.progress.uQ()
                    task.progress.YWK()
                    if (flush) {
                        // The seek and the write happen as one step with respect to any other code
                        // synchronized on task.lock.
                        synchronized(task.lock) {
                            val file = task.randomAccessFile
                            task.progress.uQ()
                            try {
                                file.seek(writePosition)
                                file.write(buffer, 0, buffered)
                            } catch (e: Throwable) {
                                DownloadTask.fail(task, 30001, e.message)
                                // Returning here still runs the finally block, which closes the
                                // stream, body and response.
                                return
                            }
                            // The position advances after each written chunk, so later chunks
                            // land at their own offsets.
                            writePosition += buffered
                        }
                        // Reset so the next reads refill the buffer from index 0.
                        buffered = 0
                    }
                }
                // End of stream; whether the download counts as finished is decided in the finally
                // block, not here.
                task.progress.YWK()
                return
            }
            // Reached when the response succeeded but gave no stream, including when rJU()
            // returned null.
            DownloadTask.fail(task, 30003, "input_stream is empty")
        } catch (e: Throwable) {
            DownloadTask.fail(task, 30001, e.message)
        } finally {
            try {
                stream?.close()
                body?.close()
                response.close()
                // Only an exact match of file length and totalLength calls finish, so a short or
                // failed transfer never does; an exception while closing is swallowed and also
                // skips finish.
                if (task.isSuccessful && task.outputFile.length() == task.totalLength) {
                    DownloadTask.finish(task)
                }
            } catch (ignored: Throwable) {
            }
        }
    }

    /**
     * Each kind 24 call builds a new ConsentRunner around the delegate of the stored
     * ConsentSource, so nothing is shared between calls.
     */
    override fun zza(): Any? {
        when (kind) {
            24 -> {
                val source = target as ConsentSource
                return ConsentRunner(source.delegate as ConsentSource, 24)
            }
            // PhenotypeContext.get(): throws "Must call PhenotypeContext.setContext() first"
            else -> return com.google.android.gms.internal.fido.zzae.zza()
        }
    }

    /**
     * Step events are accepted and ignored.
     */
    override fun onStepStarted(position: Int) {}

    override fun onStepProgress(position: Int, offset: Float) {}

    override fun onStepFinished(position: Int) {}

    override fun accept(client: AppSetServiceConnection, source: TaskCompletionSource<Any?>) {
        // This method never completes source itself; it only hands it to the callback built here.
        val callback = AppSetResultCallback(source, 0)
        val service = client.getService() as AppSetService
        // target must be the params stored by the AppSetClient constructor.
        val params = target as AppSetRequestParams
        // the service proxy writes the params and the callback binder into its parcel and sends it
        service.zzc(params, callback)
    }

    /**
     * kind 1 means target is the raw SQL string; any other kind expects a PooledQuery.
     */
    override val sql: String
        get() = when (kind) {
            1 -> (target as String)
            else -> (target as PooledQuery).sql
        }

    override val argCount: Int
        get() = when (kind) {
            1 -> 0
            else -> (target as PooledQuery).argCount
        }

    /**
     * The same fixed line is logged for every diagnostic; code and data are not inspected.
     */
    override fun onDiagnosticReceived(code: Int, data: Any?) {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Opens the descriptor held in target as a read channel. statSize is -1 when the descriptor is
     * not a regular file, such as a pipe or socket; that case closes the descriptor before
     * throwing, so it is not left open.
     */
    @Throws(IOException::class)
    override fun f(): FileChannel {
        val parcelFileDescriptor = target as ParcelFileDescriptor
        if (parcelFileDescriptor.statSize == -1L) {
            parcelFileDescriptor.close()
            throw IllegalArgumentException("Not a file: $parcelFileDescriptor")
        }
        // The auto-close stream takes over the descriptor: closing the returned channel closes the
        // stream and with it the descriptor.
        return ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor).channel
    }

    /**
     * Maps the installer's result code to a name, logs it, and records the code on the receiver in
     * target. Codes 6, 7 and 8 are logged as errors with message as the Throwable, so message must
     * then be a Throwable or null or the cast throws. Codes without a name, such as 9, log an
     * empty message at debug level.
     */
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
        if (diagnostic == 7 || diagnostic == 8 || diagnostic == 6) {
            Log.e("ProfileInstaller", resultMessage, message as Throwable?)
        } else {
            Log.d("ProfileInstaller", resultMessage)
        }
        (target as ProfileInstallReceiver).resultCode = diagnostic
    }

    /**
     * Creates an empty EnumMap for a Gson type such as EnumMap<Color, String>, where the first
     * type argument, Color, is the key class. A raw EnumMap type, or a first argument that is not
     * a plain Class such as a wildcard, throws p_2 naming the type.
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
     * Binds the pooled query's arguments onto statement. bindingTypes is private in PooledQuery
     * and read by reflection; SQL bind indices start at 1, so slot 0 is skipped. Example: argCount
     * 2 with a bindingTypes array of size 5 binds indices 1 and 2 only.
     */
    override fun bindTo(statement: SqlStatement) {
        when (kind) {
            // A raw string carries no arguments, matching argCount 0.
            1 -> return
            else -> {
                val query = target as PooledQuery
                val bindingTypes = PrivateAccess.get(query, PooledQuery::class.java, "bindingTypes") as IntArray
                // The bound is the smaller of the array size and argCount + 1, so a shorter array
                // ends the loop early instead of overrunning it.
                val length = minOf(bindingTypes.size, query.argCount + 1)
                for (index in 1 until length) {
                    // Type codes 1 to 5 select long, double, string, blob and null; any other code
                    // leaves that index unbound. String and blob slots must be non-null or the !!
                    // throws.
                    when (bindingTypes[index]) {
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

    /**
     * Forwards collection of the table-version arrays to the flow in target. The Nothing return
     * type means this only ends by throwing, for example when the coroutine is cancelled.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun collect(collector: FlowSink): Nothing {
        (target as ValueFlow<IntArray>).collect(collector)
    }

    /**
     * Copies inputStream into destination, truncating any existing file, through a 65536-byte
     * array obtained from target and handed back to it in finally on every path. Returns true only
     * if the copy and the first close both succeed; an IOException yields false and is logged only
     * when debug logging is enabled for the tag, while other exceptions propagate after the array
     * is handed back. inputStream itself is left open.
     */
    override fun encode(inputStream: InputStream, destination: File, options: EncodingOptions): Boolean {
        val buffer: ByteArray = (target as mg0).get(65536, ByteArray::class.java)
        var outputStream: OutputStream? = null
        var success = false
        try {
            outputStream = FileOutputStream(destination)
            var read: Int
            while (inputStream.read(buffer).also { read = it } != -1) {
                outputStream.write(buffer, 0, read)
            }
            // Closing inside try lets a failure while flushing on close count as a failed copy;
            // the second close in finally then does nothing.
            outputStream.close()
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close()
                } catch (unused: IOException) {}
            }
            (target as mg0).put(buffer)
        }
        return success
    }

    /**
     * Parses a downloaded animation into a LoadResult, choosing zip or JSON handling, with a null
     * contentType treated as JSON. When fileExtension is non-null the stream is first written to a
     * temp cache file and that file is parsed instead, and after a successful parse the temp file
     * is renamed.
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

        // The key is cut at its first ? before the suffix test, so a key like anim.lottie?v=2 is
        // handled as zip even when the content type names JSON.
        if (mimeType.contains("application/zip") ||
            mimeType.contains("application/x-zip") ||
            mimeType.contains("application/x-zip-compressed") ||
            cacheKey.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()[0].endsWith(".lottie")
        ) {
            CacheLogger.debug("Handling zip response.")
            cacheKind = CacheKind.ZIP
            if (fileExtension != null) {
                // Writing the temp file consumes inputStream, so parsing has to read the file
                // rather than the original stream.
                val file = writeTempCacheFile(cacheWriter, cacheKey, inputStream, cacheKind)
                result = CompositionLoader.fromZipStreamSync(
                    context,
                    ZipInputStream(FileInputStream(file)),
                    cacheKey
                )
            } else {
                // Without a file extension no cache file is written and the rename below is
                // skipped; the loader receives a null key.
                result = CompositionLoader.fromZipStreamSync(context, ZipInputStream(inputStream), null)
            }
        } else {
            CacheLogger.debug("Received json response.")
            cacheKind = CacheKind.JSON
            if (fileExtension != null) {
                val file = writeTempCacheFile(cacheWriter, cacheKey, inputStream, cacheKind)
                result = CompositionLoader.fromJsonInputStreamSync(
                    FileInputStream(file.absolutePath),
                    cacheKey
                )
            } else {
                result = CompositionLoader.fromJsonInputStreamSync(inputStream, null)
            }
        }
        // Only a parse that produced a value renames the temp file; after a failed parse it stays
        // where writeTempCacheFile put it.
        if (fileExtension != null && result.value != null) {
            // Both the cached file's name (from filenameForUrl with the flag true) and its
            // directory (from parentDir) come from private members reached by reflection.
            val filename = PrivateAccess.call(
                null, CacheWriter::class.java, "filenameForUrl",
                arrayOf(String::class.java, CacheKind::class.java, Boolean::class.javaPrimitiveType!!), cacheKey, cacheKind, true
            ) as String
            val file = File(PrivateAccess.call(cacheWriter, CacheWriter::class.java, "parentDir", arrayOf()) as File, filename)
            val renamedFile =
                file.absolutePath.replace(".temp", "")
            val newFile = File(renamedFile)
            val renamed = file.renameTo(newFile)

            CacheLogger.debug("Copying temp file to real file (" + newFile + ")")
            // A failed rename is only logged; the parsed result is returned either way.
            if (!renamed) {
                CacheLogger.warning(
                    "Unable to rename cache file " +
                            file.absolutePath + " to " + newFile.absolutePath + "."
                )
            }
        }
        return result
    }

    /**
     * Adds one to the version of each table whose index is in tableIds, retrying until
     * compareAndSet accepts the new array, and each retry rebuilds from the freshly read value.
     * Example: versions [0, 3, 5] with ids {1, 2, 7} give [0, 4, 6]; id 7 lies beyond the array
     * and is ignored. An empty set writes nothing.
     */
    fun incrementTableVersions(tableIds: Set<Int>) {
        if (!tableIds.isEmpty()) {
            @Suppress("UNCHECKED_CAST")
            val versions = target as ValueFlow<IntArray>
            var current: IntArray
            var updated: IntArray
            do {
                current = versions.value
                // A fresh array each attempt leaves the array the flow currently holds unchanged
                // for anyone already reading it.
                updated = IntArray(current.size)
                for (index in current.indices) {
                    updated[index] = if (tableIds.contains(index)) current[index] + 1 else current[index]
                }
            } while (!versions.compareAndSet(current, updated))
        }
    }

    @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
    suspend fun runUntilAborted(limit: Int, action: (Any?) -> Any?) {
        try {
            runScoped(ScopedBlock(this, limit, action, null))
        } catch (e: aborting.AbortException) {
            // only swallow the abort raised for this dispatcher
            if (e.owner !== this) {
                throw e
            }
        }
    }

    /**
     * Stores the holder's loaded ad in the store's loadedAds map under the slot's key; a later
     * load for the same key replaces the earlier entry.
     */
    override fun onAdLoaded() {
        val holder = target as n0_2
        val tabStripUiController = (holder.d as AdStore)
        tabStripUiController.loadedAds[(holder.c as AdSlot).key] = holder.b as LoadedAd
    }

    /**
     * A form that fails to load is reported through the dismissed listener along with the error,
     * so that listener handles both outcomes.
     */
    override fun onConsentFormLoadFailure(e: FormError?) {
        (target as ConsentForm.OnConsentFormDismissedListener).onConsentFormDismissed(e)
    }

    override fun onConsentInfoUpdateSuccess() {
        val holder = target as ConsentState
        // The flag is cleared under holder.lock so it stays consistent with any code that reads or
        // sets it under the same lock.
        synchronized(holder.lock) { holder.updating = false }
    }

    /**
     * kind 21 completes a CallFuture; any other kind resumes a coroutine continuation. A response
     * that is not successful becomes an ApiException carrying the response, so the waiting caller
     * fails instead of receiving an error body.
     */
    override fun onResponse(call: ApiCall<Any?>, response: ApiResponseHolder<Any?>) {
        when (kind) {
            21 -> {
                val future = target as CallFuture<Any?>
                val apiResponse = response
                if (apiResponse.isSuccessful) {
                    future.complete(apiResponse.body())
                } else {
                    future.completeExceptionally(ApiException(apiResponse))
                }
            }
            else -> {
                val continuation = target as AwaitingContinuation<Any?>
                val apiResponse = response
                if (apiResponse.isSuccessful) {
                    continuation.resumeWith(Result.success(apiResponse.body()))
                } else {
                    continuation.resumeWith(Result.failure(ApiException(apiResponse)))
                }
            }
        }
    }

    /**
     * Same split by kind as onResponse; the error is passed on unchanged.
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

    /**
     * view() must run first: checkBuilderRequirement throws IllegalStateException when target
     * holds no View.
     */
    override fun build(): ViewWithFragmentComponent {
        dagger.internal.Preconditions.checkBuilderRequirement(target as View?, View::class.java)
        return EmptyComponentImpl()
    }

    /**
     * Stores the view for build() and returns this so the calls can be chained.
     */
    override fun view(view: View): ViewWithFragmentComponentBuilder {
        this.target = view
        return this
    }

    /**
     * Replaces selected app set ID failures. A successful or cancelled task, a failure whose
     * exception is not an ApiExceptionHolder, and any status code not listed below all return the
     * original task unchanged. Status 43000 and 15 become failed tasks with readable messages; for
     * example, status 15 yields a task failing with the timed-out message.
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
                // The client sits in the private field zzb of the request and is read by
                // reflection; its appSetIdInfo takes the place of the failed task.
                result = (PrivateAccess.get(holder, AppSetIdRequest::class.java, "zzb") as AppSetIdClient).appSetIdInfo
            } else if (i == 43000) {
                result = Tasks.forException<Any?>(Exception("Failed to get app set ID due to an internal error. Please try again later."))
            } else if (i == 15) {
                result = Tasks.forException<Any?>(Exception("The operation to get app set ID timed out. Please try again later."))
            }
        }
        return result
    }

    /** Lottie's NetworkCache.writeTempCacheFile, which the library keeps package-private. */
    private fun writeTempCacheFile(cacheWriter: CacheWriter, cacheKey: String, stream: InputStream, kind: CacheKind): File =
        PrivateAccess.call(
            cacheWriter, CacheWriter::class.java, "writeTempCacheFile",
            arrayOf(String::class.java, InputStream::class.java, CacheKind::class.java), cacheKey, stream, kind
        ) as File
}
