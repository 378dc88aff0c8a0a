/*
 * Receives incoming map callback transactions over Binder and forwards each one to an app-side
 * listener. One class serves seven listener kinds. Each constructor passes the listener's
 * interface descriptor to the superclass and records a kind tag plus the listener. zza then
 * switches on that tag, reads the transaction's arguments from the parcel, calls the listener and
 * writes a no-exception reply. For marker, polygon and polyline clicks it first asks the clicked
 * delegate for the object wrapped in it, then opens a detail screen or a bottom sheet.
 */
package com.google.android.gms.maps

import android.content.Intent
import android.graphics.Bitmap
import android.os.Parcel
import android.os.RemoteException

import androidx.media3.extractor.text.cea.`CeaDecoder$$ExternalSyntheticLambda0`

import ca.teldemex.teldemex.activity.BaseActivity
import ca.teldemex.teldemex.activity.EditAreaActivity
import ca.teldemex.teldemex.activity.EditLineActivity
import ca.teldemex.teldemex.activity.RequestDetailActivity
import ca.teldemex.teldemex.fragment.AreaBottomSheetFragment
import ca.teldemex.teldemex.fragment.ExploreMapFragment

import coil.network.HttpException

import com.google.android.gms.common.internal.zzah
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.base.zaa
import com.google.android.gms.internal.base.zab
import com.google.android.gms.internal.maps.zzab
import com.google.android.gms.internal.maps.zzad
import com.google.android.gms.internal.maps.zzae
import com.google.android.gms.internal.maps.zzag
import com.google.android.gms.internal.maps.zzaj
import com.google.android.gms.maps.internal.zzg
import com.parse.ParseObject

import io.sentry.SentryEnvelope

import java.util.HashMap

class zzc : zab {

    /**
     * Kind tag fixed by the constructor: 0 info window click, 1 map ready, 2 map loaded, 3 polygon
     * click, 4 polyline click, 5 snapshot ready, 6 camera move, which is handled by the else
     * branch.
     */
    @JvmField
    val `$r8$classId`: Int

    /**
     * Listener object; zza casts it back to the type its kind tag implies.
     */
    @JvmField
    val zza: Any

    /**
     * Returns true only after calling the listener and writing a no-exception reply. Any code the
     * kind does not accept returns false and leaves reply untouched.
     */
    override fun zza(code: Int, data: Parcel, reply: Parcel): Boolean {
        val callback = zza
        when (`$r8$classId`) {
            0 -> {
                if (code == 1) {
                    // A null binder yields a null marker. A binder from the same process returns
                    // its local interface; otherwise a proxy is built over the binder with the
                    // marker descriptor.
                    val marker = data.readStrongBinder()?.let { binder ->
                        binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate") as? zzad
                            ?: zzab(binder, "com.google.android.gms.maps.model.internal.IMarkerDelegate", 3)
                    }
                    com.google.android.gms.internal.maps.zzc.zzc(data)
                    // A null marker fails here, before any listener code runs.
                    zzah.checkNotNull(marker)
                    // The info window listener is a lambda whose captured f$0 must be an
                    // ExploreMapFragment; any other host makes this cast throw.
                    val fragment = (callback as `CeaDecoder$$ExternalSyntheticLambda0`).`f$0` as ExploreMapFragment
                    val presenter = fragment.presenter
                    // Transaction 30 returns the object wrapped in the marker delegate
                    val wrapped = try {
                        val proxy: zaa = marker as zzab
                        val result = proxy.zzJ(proxy.zza_4(), 30)
                        val wrapper = ObjectWrapper.asInterface(result.readStrongBinder())
                        // The reply parcel is recycled once its binder has been read, because
                        // unwrapping only needs the wrapper.
                        result.recycle()
                        ObjectWrapper.unwrap(wrapper)
                    } catch (e: RemoteException) {
                        // Remote failures surface as HttpException with code 0 rather than as
                        // RemoteException.
                        throw HttpException(e, 0)
                    }
                    // A tag that is missing or not a ParseObject gives a null request, so the
                    // intent carries a null request id.
                    val request = wrapped as? ParseObject
                    // When the presenter has no view, the context is null and the safe call below
                    // skips startActivity.
                    val intent = Intent(presenter.view?.context, RequestDetailActivity::class.java)
                    val requestId: String? = request?.objectId
                    intent.putExtra("extra_request_id", requestId)
                    presenter.view?.activity?.startActivity(intent)
                    reply.writeNoException()
                    return true
                }
                return false
            }
            1 -> {
                if (code == 1) {
                    val map = data.readStrongBinder()?.let { binder ->
                        binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate") as? zzg
                            ?: zzg(binder, "com.google.android.gms.maps.internal.IGoogleMapDelegate", 3)
                    }
                    com.google.android.gms.internal.maps.zzc.zzc(data)
                    // The map delegate is carried to onMapReady as the header of a SentryEnvelope.
                    val envelope = SentryEnvelope()
                    HashMap<Any, Any>()
                    HashMap<Any, Any>()
                    zzah.checkNotNull(map)
                    envelope.header = map
                    (callback as OnMapReadyCallback).onMapReady(envelope)
                    reply.writeNoException()
                    return true
                }
                return false
            }
            2 -> {
                if (code == 1) {
                    (callback as GoogleMap.OnMapLoadedCallback).onMapLoaded()
                    reply.writeNoException()
                    return true
                }
                return false
            }
            3 -> {
                if (code == 1) {
                    val polygon = data.readStrongBinder()?.let { binder ->
                        binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IPolygonDelegate") as? zzag
                            ?: zzae(binder, "com.google.android.gms.maps.model.internal.IPolygonDelegate", 3)
                    }
                    com.google.android.gms.internal.maps.zzc.zzc(data)
                    zzah.checkNotNull(polygon)
                    // For polygon clicks, f$0 must be an EditAreaActivity.
                    val activity = (callback as `CeaDecoder$$ExternalSyntheticLambda0`).`f$0` as EditAreaActivity
                    // Transaction 28 returns the object wrapped in the polygon delegate
                    val wrapped = try {
                        val proxy: zaa = polygon as zzae
                        val result = proxy.zzJ(proxy.zza_4(), 28)
                        val wrapper = ObjectWrapper.asInterface(result.readStrongBinder())
                        result.recycle()
                        ObjectWrapper.unwrap(wrapper)
                    } catch (e: RemoteException) {
                        throw HttpException(e, 0)
                    }
                    // The polygon's tag must be a non-null Int; a null tag or any other type makes
                    // this cast throw.
                    val value = wrapped as Int
                    // The bottom sheet is built from the tag value and the activity, then shown
                    // under the fragment's own tag.
                    val fragment = AreaBottomSheetFragment(value, activity)
                    fragment.show(activity.supportFragmentManager, fragment.tag)
                    reply.writeNoException()
                    return true
                }
                return false
            }
            4 -> {
                if (code == 1) {
                    val polyline = data.readStrongBinder()?.let { binder ->
                        binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IPolylineDelegate") as? zzaj
                            ?: com.google.android.gms.internal.maps.zzah(binder, "com.google.android.gms.maps.model.internal.IPolylineDelegate", 3)
                    }
                    com.google.android.gms.internal.maps.zzc.zzc(data)
                    zzah.checkNotNull(polyline)
                    // For polyline clicks, f$0 must be an EditLineActivity; it opens the same kind
                    // of bottom sheet as polygon clicks.
                    val activity = (callback as `CeaDecoder$$ExternalSyntheticLambda0`).`f$0` as EditLineActivity
                    // Transaction 28 returns the object wrapped in the polyline delegate
                    val wrapped = try {
                        val proxy: zaa = polyline as com.google.android.gms.internal.maps.zzah
                        val result = proxy.zzJ(proxy.zza_4(), 28)
                        val wrapper = ObjectWrapper.asInterface(result.readStrongBinder())
                        result.recycle()
                        ObjectWrapper.unwrap(wrapper)
                    } catch (e: RemoteException) {
                        throw HttpException(e, 0)
                    }
                    val value = wrapped as Int
                    val fragment = AreaBottomSheetFragment(value, activity)
                    fragment.show(activity.supportFragmentManager, fragment.tag)
                    reply.writeNoException()
                    return true
                }
                return false
            }
            5 -> {
                // The snapshot kind accepts two codes: 1 carries the bitmap inline and 2 carries
                // it behind an object wrapper.
                val lambda = callback as `CeaDecoder$$ExternalSyntheticLambda0`
                if (code != 1) {
                    if (code != 2) {
                        return false
                    }
                    // With code 2 the bitmap arrives as a wrapped object. Unwrapping may give
                    // null, which is passed on as is.
                    val wrapper = ObjectWrapper.asInterface(data.readStrongBinder())
                    com.google.android.gms.internal.maps.zzc.zzc(data)
                    lambda.onSnapshotReady(ObjectWrapper.unwrap(wrapper) as Bitmap?)
                } else {
                    val creator = Bitmap.CREATOR
                    // An int flag comes before the bitmap: 0 means no bitmap, so the listener gets
                    // null. Any other value makes Bitmap.CREATOR read the bitmap that follows.
                    val bitmap: Bitmap? = if (data.readInt() != 0) creator.createFromParcel(data) else null
                    com.google.android.gms.internal.maps.zzc.zzc(data)
                    lambda.onSnapshotReady(bitmap)
                }
                reply.writeNoException()
                return true
            }
            else -> {
                // Tag 6 lands here, and so does any tag not matched above; the listener is then
                // treated as a camera move listener.
                if (code == 1) {
                    (callback as GoogleMap.OnCameraMoveListener).onCameraMove()
                    reply.writeNoException()
                    return true
                }
                return false
            }
        }
    }

    constructor(callback: GoogleMap.OnMapLoadedCallback) : super("com.google.android.gms.maps.internal.IOnMapLoadedCallback", 3) {
        this.`$r8$classId` = 2
        this.zza = callback
    }

    constructor(callback: OnMapReadyCallback) : super("com.google.android.gms.maps.internal.IOnMapReadyCallback", 3) {
        this.`$r8$classId` = 1
        this.zza = callback
    }

    constructor(callback: GoogleMap.OnCameraMoveListener) : super("com.google.android.gms.maps.internal.IOnCameraMoveListener", 3) {
        this.`$r8$classId` = 6
        // The listener must also be a BaseActivity, or this cast throws while the stub is being
        // built.
        this.zza = callback as BaseActivity
    }

    /**
     * Without an extra argument, a lambda listener becomes an info window click listener with kind
     * 0.
     */
    constructor(callback: `CeaDecoder$$ExternalSyntheticLambda0`) : super("com.google.android.gms.maps.internal.IOnInfoWindowClickListener", 3) {
        this.`$r8$classId` = 0
        this.zza = callback
    }

    // The unused second parameter of the following constructors only selects the listener kind
    constructor(callback: `CeaDecoder$$ExternalSyntheticLambda0`, b: Byte) : super("com.google.android.gms.maps.internal.IOnPolygonClickListener", 3) {
        this.`$r8$classId` = 3
        this.zza = callback
    }

    constructor(callback: `CeaDecoder$$ExternalSyntheticLambda0`, c: Char) : super("com.google.android.gms.maps.internal.IOnPolylineClickListener", 3) {
        this.`$r8$classId` = 4
        this.zza = callback
    }

    /**
     * An Int argument selects the snapshot callback with kind 5, which zza routes to
     * onSnapshotReady.
     */
    constructor(callback: `CeaDecoder$$ExternalSyntheticLambda0`, i: Int) : super("com.google.android.gms.maps.internal.ISnapshotReadyCallback", 3) {
        this.`$r8$classId` = 5
        this.zza = callback
    }
}
