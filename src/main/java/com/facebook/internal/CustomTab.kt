/*
 * Packs many unrelated callback, factory and helper roles into one class. The constructor used
 * fixes `classId`, and `uri` holds the single object that role works on, so every method casts
 * `uri` to the type it expects and fails on an instance built for another role. Methods that
 * implement a shared interface member (build, then, notifyListener, onFailure, toString) branch on
 * `classId`; the others assume the caller picked a matching instance. The roles include Glide
 * loader and fetcher factories, a stream-to-file encoder, a small WriteLock pool, Play services
 * connection, task and listener callbacks, a map projection call and a dialog URI builder. The
 * only state shared across members is the per-tracking-type status map: its two setters, toString
 * and the companion parser all use the same string encoding.
 */
package com.facebook.internal

import android.app.Application
import android.app.Service
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.graphics.Point
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import androidx.appcompat.widget.TooltipPopup
import androidx.camera.camera2.internal.`Camera2CameraImpl$$ExternalSyntheticOutline0`
import androidx.compose.ui.input.pointer.util.VelocityTracker1D
import androidx.compose.ui.text.font.AndroidFontLoader
import androidx.media3.common.BasePlayer
import androidx.multidex.ZipUtil
import ca.teldemex.teldemex.util.ModifierKt
import coil.memory.RealWeakMemoryCache
import coil.network.HttpException
import coil.request.RequestService
import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher
import com.bumptech.glide.load.data.StreamAssetPathFetcher
import com.bumptech.glide.load.engine.Engine
import com.bumptech.glide.load.engine.EngineJob
import com.bumptech.glide.load.engine.cache.DiskCacheWriteLocker.WriteLock
import com.bumptech.glide.load.engine.executor.GlideExecutor
import com.bumptech.glide.load.model.AssetUriLoader
import com.bumptech.glide.load.model.ByteBufferEncoder
import com.bumptech.glide.load.model.FileLoader
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.UriLoader
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader
import com.bumptech.glide.manager.RequestManagerFragment
import com.bumptech.glide.manager.RequestManagerTreeNode
import com.bumptech.glide.util.pool.FactoryPools
import com.facebook.FacebookSdk
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.ListenerHolder
import com.google.android.gms.common.api.internal.ListenerHolders
import com.google.android.gms.common.api.internal.zaaa
import com.google.android.gms.common.api.internal.zabz
import com.google.android.gms.common.internal.zzah
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate
import com.google.android.gms.common.wrappers.Wrappers
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.dynamic.zah
import com.google.android.gms.dynamite.DynamiteModule
import com.google.android.gms.internal.base.zaa
import com.google.android.gms.internal.location.zzau
import com.google.android.gms.internal.tflite.zzi
import com.google.android.gms.internal.tflite.zzm
import com.google.android.gms.internal.tflite.zzp
import com.google.android.gms.internal.tflite.zzr
import com.google.android.gms.internal.tflite.zzu
import com.google.android.gms.internal.tflite_java.zze
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.zzat
import com.google.android.gms.maps.internal.zzbu
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.zzav
import com.google.android.gms.maps.zzaw
import com.google.android.gms.measurement.internal.zzai
import com.google.android.gms.measurement.internal.zzgb
import com.google.android.gms.measurement.internal.zzgd
import com.google.android.gms.measurement.internal.zzgy
import com.google.android.gms.measurement.internal.zzhf
import com.google.android.gms.measurement.internal.zzho
import com.google.android.gms.measurement.internal.zziq
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.zza
import com.google.android.gms.tflite.dynamite.NativeInitializationHandle
import com.google.android.gms.tflite.dynamite.zzc
import com.google.android.gms.tflite.dynamite.zzd
import com.google.android.gms.tflite.dynamite.zzf
import io.sentry.util.LogUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.EnumMap
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

// classId chooses which behaviour each multi-purpose member uses.
class CustomTab(@JvmField var uri: Any?, @JvmField val classId: Int) : FactoryPools.Factory<Any>,
    ModelLoaderFactory<Any?, Any?>, AssetUriLoader.AssetFetcherFactory<Any?>, Encoder<Any?>,
    UriLoader.LocalUriFetcherFactory<Any?>, RequestManagerTreeNode, zabz, ListenerHolder.Notifier<Any?>,
    SuccessContinuation<Any?, Any?>, OnFailureListener, Continuation<Any?, Any?>, OnSuccessListener<Any?>,
    OnCanceledListener {

    /**
     * Same as the primary constructor with the two arguments swapped; the third argument is
     * dropped, so only `uri` and `classId` are stored.
     */
    constructor(classId: Int, uri: Any?, ignored: Any?) : this(uri, classId)

    /**
     * Fixes `classId` at 24 and keeps the wrapper itself as `uri`.
     */
    constructor(uri: IObjectWrapper) : this(uri, 24) {
        zzah.checkNotNull(uri)
    }

    /**
     * Builds a dialog URI into `uri` with `classId` 0, using an empty Bundle when none is given.
     * Example: s = "join_tournament" gives host fb.gg and path /dialog/join_tournament. s = "feed"
     * uses the dialog authority with the path "<graph api version>/dialog/feed".
     */
    constructor(bundle: Bundle?, s: String) : this(null, 0) {
        val requireBundle = bundle ?: Bundle()
        // Each value is turned into one of the two dialog names below, and any other value throws,
        // so `uris` ends up holding only those names.
        val values = `Camera2CameraImpl$$ExternalSyntheticOutline0`.values(2)
        val uris = ArrayList<String>(values.size)
        for (i in values) {
            uris.add(
                when (i) {
                    1 -> "context_choose"
                    2 -> "join_tournament"
                    else -> throw NullPointerException()
                }
            )
        }
        uri = if (uris.contains(s)) {
            Utility.buildUri("fb.gg", "/dialog/$s", requireBundle)
        } else {
            Utility.buildUri(
                Validate.getDialogAuthority(),
                FacebookSdk.getGraphApiVersion().toString() + "/dialog/" + s,
                requireBundle
            )
        }
    }

    /**
     * Copies the given map into a new EnumMap, so later writes through the zza setters never touch
     * the caller's map.
     */
    constructor(map: EnumMap<zziq.zza, zzai>) : this(null, 25) {
        val enumMap: EnumMap<zziq.zza, zzai> = EnumMap(zziq.zza::class.java)
        uri = enumMap
        enumMap.putAll(map)
    }

    /**
     * Uses `classId` 4 and stores a font loader built from the context as `uri`.
     */
    constructor(context: Context) : this(null, 4) {
        uri = AndroidFontLoader(context, 2, false)
    }

    /**
     * The same number sets both `classId` and the object `uri` starts with. 6 feeds FileLoader in
     * build. 25 starts the empty status map. 28 gives a latch of count 1 that any one of
     * onSuccess, onFailure or onCanceled opens. Any unlisted number gets the ArrayDeque that offer
     * and obtain use.
     */
    constructor(i: Int) : this(null, i) {
        run {
            uri = when (i) {
                6 -> ByteBufferEncoder(7)
                9 -> com.google.android.gms.tasks.zza(4)
                11 -> ConcurrentHashMap<Any, Any>()
                25 -> EnumMap<zziq.zza, zzai>(zziq.zza::class.java)
                28 -> CountDownLatch(1)
                else -> ArrayDeque<Any>()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun build(factory: MultiModelLoaderFactory): ModelLoader<Any?, Any?> {
        // Case 5 needs an AssetManager in `uri` and passes this instance as the fetcher factory,
        // so buildFetcher is what later makes fetchers. Case 8 does the same for build(Uri). Every
        // other id treats `uri` as zza.
        return when (classId) {
            5 -> AssetUriLoader(0, uri as AssetManager, this)
            6 -> FileLoader(uri as ByteBufferEncoder, 2)
            8 -> UriLoader(this)
            else -> HttpGlideUrlLoader(uri as zza)
        } as ModelLoader<Any?, Any?>
    }

    @Suppress("UNCHECKED_CAST")
    override fun buildFetcher(from: AssetManager, element: String): DataFetcher<Any?> {
        // Ignores `uri` entirely; each call builds a fresh fetcher for the given asset path.
        return StreamAssetPathFetcher(from, element, 1) as DataFetcher<Any?>
    }

    @Suppress("UNCHECKED_CAST")
    override fun build(uri: Uri): DataFetcher<Any?> {
        // The `uri` parameter shadows the field, so `this.uri` must be the ContentResolver and the
        // parameter is the content to fetch.
        return FileDescriptorLocalUriFetcher(this.uri as ContentResolver, uri, 0) as DataFetcher<Any?>
    }

    override fun create(): Any {
        // Reading the default factory makes sure EngineJob is initialized.
        EngineJob.DEFAULT_FACTORY
        // `uri` must be a TooltipPopup whose fields already hold the executors, listeners and
        // pool. Each field is cast to the type EngineJob needs, and a field of the wrong type
        // throws here.
        val builder = uri as TooltipPopup
        val diskCacheExecutor = builder.mContext as GlideExecutor
        val engineJobListener = builder.mTmpDisplayFrame as Engine
        val resourceListener = builder.mTmpAnchorPos as Engine
        val sourceExecutor = builder.mContentView as GlideExecutor
        val sourceUnlimitedExecutor = builder.mMessageView as GlideExecutor
        val animationExecutor = builder.mLayoutParams as GlideExecutor
        val pool = builder.mTmpAppPos as RequestService
        // The argument order differs from the order the fields are read: the four executors come
        // first, then the two Engine listeners, then the pool.
        return EngineJob<Any>(
            diskCacheExecutor,
            sourceExecutor,
            sourceUnlimitedExecutor,
            animationExecutor,
            engineJobListener,
            resourceListener,
            pool
        )
    }

    override fun encode(data: Any?, file: File, options: Options): Boolean {
        // Copies the whole stream into the file through a 65536-byte buffer taken from the pool in
        // `uri`. The input stream is never closed here; that is left to the caller.
        val inputStream = data as InputStream
        val arrayPool = uri as VelocityTracker1D
        val byteArray = arrayPool.get(ByteArray::class.java, 65536) as ByteArray
        var success = false
        var fos: OutputStream? = null
        try {
            fos = FileOutputStream(file)
            while (true) {
                val read = inputStream.read(byteArray)
                if (read == -1) {
                    break
                }
                fos.write(byteArray, 0, read)
            }
            // Closing inside the try means a failed flush on close counts as a failure. The second
            // close in finally has no effect on an already closed stream.
            fos.close()
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            if (fos != null) {
                try {
                    fos.close()
                } catch (e: IOException) {
                    // Ignored.
                }
            }
            // The buffer goes back to the pool on every path, including exceptions other than
            // IOException, which still propagate to the caller.
            arrayPool.put(byteArray)
        }
        // True only when every read chunk was written and the stream closed without an
        // IOException.
        return success
    }

    /**
     * Flips `zal` on each suspension while holding `zam`. When `zal` is false, it is set true and
     * the cause goes to `zad.onConnectionSuspended`. When it is already true, it is reset and
     * zaaa.zan gets the cause instead.
     */
    override fun zac(cause: Int) {
        val client: zaaa = uri as zaaa
        client.zam.lock()

        try {
            if (client.zal) {
                client.zal = false
                zaaa.zan(client, cause)
            } else {
                client.zal = true

                client.zad.onConnectionSuspended(cause)
            }
        } finally {
            client.zam.unlock()
        }
    }

    /**
     * Stores the result on the client and calls zaaa.zap under the same lock, so the store and the
     * call are never split by another callback.
     */
    override fun zaa(zak: ConnectionResult) {
        val client: zaaa = uri as zaaa
        client.zam.lock()

        try {
            client.zak = zak
            zaaa.zap(client)
        } finally {
            client.zam.unlock()
        }
    }

    /**
     * Same steps as the failure callback, but records RESULT_SUCCESS; the bundle is not read.
     */
    override fun zab(bundle: Bundle?) {
        val client: zaaa = uri as zaaa
        client.zam.lock()

        try {
            client.zak = ConnectionResult.RESULT_SUCCESS
            zaaa.zap(client)
        } finally {
            client.zam.unlock()
        }
    }

    fun zzc(): zzgb {
        // `uri` must be the Service; the zzk value is passed to zzho.zza before being returned.
        val logger = zzho.zza(uri as Service, null, null).zzk
        zzho.zza(logger)
        return logger
    }

    fun zza(level: Int, message: String, args: List<Any>, fromService: Boolean, isInternal: Boolean) {
        // The level is first turned into an ordinal, then mapped through the zzhf.zza table to the
        // index that picks a logger.
        val index = zzhf.zza[`Camera2CameraImpl$$ExternalSyntheticOutline0`.ordinal(level)]
        val host: BasePlayer = uri as zzgy
        // For index 2 and 3, `fromService` is checked before `isInternal`. Example: index 2 with
        // fromService false and isInternal true picks zzd, while fromService true picks zze
        // whatever isInternal is.
        val logger: zzgd = when (index) {
            1 -> {
                host.zzj().zzk
            }

            2 -> {
                if (fromService) {
                    host.zzj().zze
                } else if (!isInternal) {
                    host.zzj().zzf
                } else {
                    host.zzj().zzd
                }
            }

            3 -> {
                if (fromService) {
                    host.zzj().zzh
                } else if (!isInternal) {
                    host.zzj().zzi
                } else {
                    host.zzj().zzg
                }
            }

            4 -> {
                host.zzj().zzl
            }

            else -> {
                host.zzj().zzj
            }
        }

        // Up to three arguments are forwarded; with one or two the message goes last, with three
        // it goes first. With none or more than three, only the message is logged and the
        // arguments are dropped.
        when (args.size) {
            1 -> logger.zza(args.first(), message)
            2 -> logger.zza(args[0], args[1], message)
            3 -> logger.zza(message, args[0], args[1], args[2])
            else -> logger.zza(message)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun offer(lock: WriteLock) {
        // `uri` must be the ArrayDeque built by the Int constructor's default case.
        val deque = uri as ArrayDeque<WriteLock>
        synchronized(deque) {
            // Caps the pool at 10 entries; once ten are held, a returned lock is simply discarded.
            if (deque.size < 10) {
                deque.add(lock)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun obtain(): WriteLock {
        val deque = uri as ArrayDeque<WriteLock>
        // poll gives null on an empty pool, so a new WriteLock is made outside the synchronized
        // block instead of waiting for a return.
        return synchronized(deque) {
            deque.poll()
        } ?: WriteLock()
    }

    override fun onCanceled() {
        // Opens the latch built for id 28, releasing anything waiting on it.
        val countDownLatch = uri as CountDownLatch
        countDownLatch.countDown()
    }

    override fun onFailure(exception: Exception) {
        when (classId) {
            // For id 21 the exception is ignored, and only the entry keyed by `zzc` of the object
            // in `uri` is removed from zze.zza.
            21 -> {
                zze.zza.remove((uri as com.google.android.gms.tflite.java.zza).zzc)
            }
            else -> {
                // Every other id treats `uri` as the latch and opens it, the same as success and
                // cancellation.
                val countDownLatch = uri as CountDownLatch
                countDownLatch.countDown()
            }
        }
    }

    override fun onSuccess(obj: Any?) {
        val countDownLatch = uri as CountDownLatch
        countDownLatch.countDown()
    }

    @Suppress("UNCHECKED_CAST")
    override fun then(task: Task<Any?>): Any? {
        // Passes the task's outcome into the completion source in `uri`. The trySet calls leave an
        // already completed source unchanged instead of throwing, and the returned value is always
        // null.
        val taskCompletionSource = uri as TaskCompletionSource<Location?>
        if (task.isSuccessful) {
            val location = task.getResult() as Location?
            taskCompletionSource.trySetResult(location)
            return null
        }
        val exception = task.exception
        zzah.checkNotNull(exception)
        taskCompletionSource.trySetException(exception!!)
        return null
    }

    fun toScreenLocation(latLng: LatLng): Point {
        // Marshals the point into a request parcel, sends it with transaction code 2, and unwraps
        // the returned binder as the screen Point.
        zzah.checkNotNull(latLng)
        try {
            val delegate: zaa = uri as zzbu
            val data = delegate.zza_4()
            com.google.android.gms.internal.maps.zzc.zzd(data, latLng)
            val reply = delegate.zzJ(data, 2)
            val readStrongBinder = reply.readStrongBinder()
            val wrapper = ObjectWrapper.asInterface(readStrongBinder)
            // The reply parcel is recycled once the binder has been read, before the wrapped
            // object is unwrapped.
            reply.recycle()
            return ObjectWrapper.unwrap<Any?>(wrapper) as Point
        } catch (e: RemoteException) {
            // A remote failure is rethrown unchecked, wrapped in HttpException.
            throw HttpException(e, 0)
        }
    }

    fun onDelegateCreated(delegate: zzav) {
        // The delegate is stored before the queued actions run, so each action can already reach
        // it. The queue is then emptied and `zab` cleared, so nothing runs twice.
        val lifecycleHelper = uri as zzaw
        lifecycleHelper.zaa = delegate
        val pending = lifecycleHelper.zac as LinkedList<*>
        for (element in pending) {
            (element as zah).zab()
        }
        (lifecycleHelper.zac as LinkedList<*>).clear()
        lifecycleHelper.zab = null
    }

    override fun notifyListener(listener: Any?) {
        when (classId) {
            16 -> {
                val l = listener as zzu
                // Case 16 checks the install state: 3 and 5 finish the task with false, 4 finishes
                // it with true. Any other state returns with the listener still registered,
                // waiting for a later update.
                val installState = (uri as ModuleInstallStatusUpdate).zab
                val taskCompletionSource = l.zza
                val api: GoogleApi<*> = l.zzb
                // Example: state 3 skips both inner checks and reaches the false result. State 6
                // fails `!= 5` and returns without finishing the task.
                if (installState != 3) {
                    if (installState == 4) {
                        taskCompletionSource.trySetResult(true)
                        // Both finishing paths unregister this listener, using the key made from
                        // the listener and "zzu", so no later update reaches a completed task.
                        api.doUnregisterEventListener(
                            ListenerHolders.createListenerKey(
                                l,
                                "zzu"
                            )
                        )
                        return
                    }
                    if (installState != 5) {
                        return
                    }
                }
                taskCompletionSource.trySetResult(false)
                api.doUnregisterEventListener(
                    ListenerHolders.createListenerKey(
                        l,
                        "zzu"
                    )
                )
            }
            else -> {
                // Every other id reports the result in `uri` as a success, then calls the
                // listener's `zzb.onCanceled` once the location has been handed over.
                val l = listener as zzau
                val locationResult = uri as LocationResult
                try {
                    val callback: zzat = l.zza
                    val status = Status.RESULT_SUCCESS
                    val locations = locationResult.zzb
                    val size = locations.size
                    // The most recent location is the last one, or none for an empty result.
                    val location: Location? = if (size == 0) {
                        null
                    } else {
                        locations[size - 1] as Location
                    }
                    LogUtils.setResultOrApiException(status, location, callback.zza)
                } catch (e: RemoteException) {
                    // A remote failure while delivering the location is rethrown as an unchecked
                    // RuntimeException before `onCanceled` can run.
                    throw RuntimeException(e)
                }
                l.zzb.onCanceled()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun then(result: Any?): Task<Any?> {
        when (classId) {
            // Case 17 returns a completed task: successful with the stored response, or failed
            // with an internal-error ApiException when the reference is still empty.
            17 -> {
                val response = uri as AtomicReference<*>
                val task = if (response.get() != null) {
                    ModifierKt.forResult(response.get() as ModuleInstallResponse)
                } else {
                    val status = Status.RESULT_INTERNAL_ERROR
                    ModifierKt.forException(ApiException(status))
                }
                return task as Task<Any?>
            }
            else -> {
                val request = uri as zzp
                val application: Application = request.zzb
                val packageName = application.packageName
                // Stays null if the package information cannot be found.
                var packageInfo: PackageInfo? = null
                try {
                    // Requests the package info with flag 128. A missing package is swallowed,
                    // which leaves `versionName` null below.
                    packageInfo = Wrappers.packageManager(application).getPackageInfo(128, packageName)
                } catch (e: PackageManager.NameNotFoundException) {
                }
                val versionName = packageInfo?.versionName
                // A fixed table from `zzd` to the code sent with the request. 0 sends no code, 1
                // to 9 send one less, and 10 to 19 use the values listed. Any other `zzd` throws
                // NullPointerException.
                val moduleCode: Int? = when (request.zzd) {
                    0 -> null
                    1 -> 0
                    2 -> 1
                    3 -> 2
                    4 -> 3
                    5 -> 4
                    6 -> 5
                    7 -> 6
                    8 -> 7
                    9 -> 8
                    10 -> 15
                    11 -> 14
                    12 -> 16
                    13 -> 18
                    14 -> 9
                    15 -> 10
                    16 -> 11
                    17 -> 12
                    18 -> 13
                    19 -> 17
                    else -> throw NullPointerException()
                }
                val information = zzi(packageName, versionName, moduleCode)
                val minVersion = zzr.zza
                val module: RealWeakMemoryCache = zzr.zza(application, minVersion)
                // A null binder leaves `loader` null. A binder from the same process is used
                // directly through queryLocalInterface; otherwise it is wrapped in a proxy for the
                // named interface.
                val binder: IBinder? = (module.cache as DynamiteModule)
                    .instantiate("com.google.android.gms.tflite.dynamite.TfLiteDynamiteLoaderImpl")
                val loader: zzc? = if (binder == null) {
                    null
                } else {
                    val queryLocalInterface: IInterface? =
                        binder.queryLocalInterface("com.google.android.gms.tflite.dynamite.ITfLiteDynamiteLoader")
                    if (queryLocalInterface is zzc) {
                        queryLocalInterface
                    } else {
                        com.google.android.gms.tflite.dynamite.zza(
                            binder,
                            "com.google.android.gms.tflite.dynamite.ITfLiteDynamiteLoader",
                            5
                        )
                    }
                }
                zzr.zzb
                val moduleVersion = module.operationsSinceCleanUp
                // The loader call and its arguments depend on the version of the loaded module.
                val handle: Any? = if (moduleVersion < 221902000) {
                    if (moduleVersion >= 214812000L) {
                        val objectWrapper = ObjectWrapper(application)
                        val loaderStub: zaa = loader as com.google.android.gms.tflite.dynamite.zza
                        val parcelObtain = Parcel.obtain()
                        parcelObtain.writeInterfaceToken(loaderStub.zab)
                        parcelObtain.writeStrongBinder(objectWrapper)
                        // The 1 written before the parcelable marks it as present, which is the
                        // usual AIDL layout for an optional parcelable argument.
                        parcelObtain.writeInt(1)
                        information.writeToParcel(parcelObtain, 0)
                        val parcelZzb = loaderStub.zzb(parcelObtain, 3)
                        val wrapper = ObjectWrapper.asInterface(parcelZzb.readStrongBinder())
                        parcelZzb.recycle()
                        ObjectWrapper.unwrap<Any?>(wrapper)
                    } else {
                        val objectWrapper2 = ObjectWrapper(application)
                        val loaderStub: zaa = loader as com.google.android.gms.tflite.dynamite.zza
                        val parcelObtain2 = Parcel.obtain()
                        parcelObtain2.writeInterfaceToken(loaderStub.zab)
                        parcelObtain2.writeStrongBinder(objectWrapper2)
                        parcelObtain2.writeInt(1)
                        information.writeToParcel(parcelObtain2, 0)
                        // Modules older than 214812000 reply to transaction 2 with a long. That
                        // long is then combined with a separately created logger into zzm.
                        val parcelZzb2 = loaderStub.zzb(parcelObtain2, 2)
                        val readLong = parcelZzb2.readLong()
                        parcelZzb2.recycle()
                        // Loads the module a second time to instantiate the logger creator,
                        // resolving its binder the same way as the loader.
                        val binder2: IBinder? = (zzr.zza(application, minVersion).cache as DynamiteModule)
                            .instantiate("com.google.android.gms.tflite.dynamite.TfLiteLoggerCreator")
                        val loggerCreator: zzf? = if (binder2 == null) {
                            null
                        } else {
                            val queryLocalInterface2: IInterface? =
                                binder2.queryLocalInterface("com.google.android.gms.tflite.dynamite.ITfLiteLoggerCreator")
                            if (queryLocalInterface2 is zzf) {
                                queryLocalInterface2
                            } else {
                                zzd(
                                    binder2,
                                    "com.google.android.gms.tflite.dynamite.ITfLiteLoggerCreator",
                                    5
                                )
                            }
                        }
                        val objectWrapper3 = ObjectWrapper(application)
                        val creatorStub: zaa = loggerCreator as zzd
                        val parcelObtain3 = Parcel.obtain()
                        parcelObtain3.writeInterfaceToken(creatorStub.zab)
                        parcelObtain3.writeStrongBinder(objectWrapper3)
                        parcelObtain3.writeInt(1)
                        information.writeToParcel(parcelObtain3, 0)
                        val parcelZzb3 = creatorStub.zzb(parcelObtain3, 3)
                        val wrapper3 = ObjectWrapper.asInterface(parcelZzb3.readStrongBinder())
                        parcelZzb3.recycle()
                        val logger = ObjectWrapper.unwrap<Any?>(wrapper3)
                        zzm(readLong, logger)
                    }
                } else {
                    // Modules at 221902000 or newer take transaction 4, with the information and
                    // two zero ints written as numbered fields.
                    val objectWrapper5 = ObjectWrapper(application)
                    val loaderStub: zaa = loader as com.google.android.gms.tflite.dynamite.zza
                    val parcelObtain5 = Parcel.obtain()
                    parcelObtain5.writeInterfaceToken(loaderStub.zab)
                    parcelObtain5.writeStrongBinder(objectWrapper5)
                    parcelObtain5.writeInt(1)
                    // The value returned by ZipUtil.zza is handed back to ZipUtil.zzb after fields
                    // 1 to 3, so the two calls must stay paired around them.
                    val header = ZipUtil.zza(parcelObtain5, 20293)
                    ZipUtil.writeParcelable(parcelObtain5, 1, information, 0)
                    ZipUtil.zzc(parcelObtain5, 2, 4)
                    parcelObtain5.writeInt(0)
                    ZipUtil.zzc(parcelObtain5, 3, 4)
                    parcelObtain5.writeInt(0)
                    ZipUtil.zzb(parcelObtain5, header)
                    val parcelZzb5 = loaderStub.zzb(parcelObtain5, 4)
                    val wrapper5 = ObjectWrapper.asInterface(parcelZzb5.readStrongBinder())
                    parcelZzb5.recycle()
                    ObjectWrapper.unwrap<Any?>(wrapper5)
                }
                // Whichever branch ran, its result is wrapped in a NativeInitializationHandle and
                // returned as an already completed task.
                return ModifierKt.forResult(NativeInitializationHandle(handle)) as Task<Any?>
            }
        }
    }

    override fun toString(): String {
        return when (classId) {
            // Id 10 appends the fragment held in `uri`; ids other than 10 and 25 use the default
            // Object text.
            10 -> super.toString() + "{fragment=" + (uri as RequestManagerFragment) + "}"
            25 -> {
                // Encodes the status map as "1" followed by one `zzl` char per tracking type, in
                // declaration order, with missing entries written as UNSET. With n types the
                // result is always n + 1 chars long.
                val builder = StringBuilder("1")
                for (trackingType in zziq.zza.values()) {
                    var status = (uri as EnumMap<*, *>)[trackingType] as zzai?
                    if (status == null) {
                        status = zzai.UNSET
                    }
                    builder.append(status.zzl)
                }
                builder.toString()
            }
            else -> super.toString()
        }
    }

    fun zza(trackingType: zziq.zza, code: Int) {
        // Both -20 and 0 map to API, and any unlisted code, such as 10, stores UNSET rather than
        // leaving the previous value.
        val status = when (code) {
            -30 -> zzai.TCF
            -20 -> zzai.API
            -10 -> zzai.MANIFEST
            0 -> zzai.API
            30 -> zzai.INITIALIZATION
            else -> zzai.UNSET
        }
        @Suppress("UNCHECKED_CAST") (uri as EnumMap<zziq.zza, zzai>)[trackingType] = status
    }

    fun zza(trackingType: zziq.zza, status: zzai) {
        // Overwrites the entry for this tracking type with the given status, with no mapping step.
        @Suppress("UNCHECKED_CAST") (uri as EnumMap<zziq.zza, zzai>)[trackingType] = status
    }

    companion object {
        @JvmStatic
        fun zza(encoded: String): CustomTab {
            val enumMap: EnumMap<zziq.zza, zzai> = EnumMap(zziq.zza::class.java)
            // A string with no more chars than there are tracking types, or one without the
            // leading '1', yields an empty map. Extra trailing chars beyond the count are ignored.
            if (encoded.length <= zziq.zza.values().size || encoded[0] != '1') {
                return CustomTab(25)
            }

            // Char i sets tracking type i - 1, because index 0 holds the leading '1'.
            for (i in 1 until zziq.zza.values().size + 1) {
                val trackingType = zziq.zza.values()[i - 1]
                val statusCode = encoded[i]
                var status = zzai.UNSET
                // A char that matches no status's `zzl` leaves that type as UNSET, so unknown
                // codes never throw.
                for (possibleStatus in zzai.values()) {
                    if (possibleStatus.zzl == statusCode) {
                        status = possibleStatus
                        break
                    }
                }

                enumMap[trackingType] = status
            }

            return CustomTab(enumMap)
        }
    }
}
