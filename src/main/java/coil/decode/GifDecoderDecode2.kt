/*
 * Implements one zero-argument callback whose invoke picks one of many unrelated actions by an
 * integer id and casts the stored target to the type that action needs. Two branches do real work.
 * Id 0 turns GIF bytes into an animated drawable through Movie. Id 15 decodes a still image with
 * BitmapFactory in two passes: it first reads the bounds and EXIF orientation from peeked copies
 * of one buffered source, then decodes with a computed config, sample size and density scale and
 * fixes the orientation. The other ids hide progress, change screens, read stored values or build
 * payment objects, so each id must be paired with a target of the matching type.
 */
package coil.decode

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Movie
import android.graphics.Picture
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import androidx.appcompat.widget.TooltipPopup
import androidx.exifinterface.media.ExifInterface
import androidx.paging.HintHandler
import androidx.room.RoomDatabase
import ca.teldemex.teldemex.activity.PackActivity
import ca.teldemex.teldemex.activity.SelectAdditionalRoomServiceActivity
import ca.teldemex.teldemex.activity.SelectDatePreferenceActivity
import ca.teldemex.teldemex.activity.SelectRoomActivity
import ca.teldemex.teldemex.activity.SignInActivity
import ca.teldemex.teldemex.activity.SignUpActivity
import ca.teldemex.teldemex.activity.SignUpConfirmationCodeActivity
import ca.teldemex.teldemex.activity.SignUpMissingEmailActivity
import ca.teldemex.teldemex.activity.SignUpNameActivity
import ca.teldemex.teldemex.presenter.`ExploreListPresenter$onStart$1`
import ca.teldemex.teldemex.presenter.SignUpUserTypePresenter
import ca.teldemex.teldemex.presenter.WorkerRequestListPresenter
import ca.teldemex.teldemex.presenter.`WorkerRequestListPresenter$onStart$1`
import coil.ImageLoader
import coil.compose.AsyncImagePainter
import coil.disk.DiskLruCache
import coil.drawable.MovieDrawable
import coil.request.RequestService
import coil.size.Size
import coil.transform.PixelOpacity
import coil.util._Bitmaps
import coil.util._GifUtils
import coil.util._Utils
import com.google.android.material.button.MaterialButton
import com.google.zxing.oned.UPCAWriter
import com.ramcosta.composedestinations.scope.AnimatedDestinationScopeImpl
import com.stripe.android.PaymentConfiguration
import com.stripe.android.camera.framework.util.FrameRateTracker
import com.stripe.android.cards.CardAccountRangeSource
import com.stripe.android.cards.DefaultCardAccountRangeRepository
import com.stripe.android.core.networking.ApiRequest
import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor
import com.stripe.android.core.storage.SharedPreferencesStorage
import com.stripe.android.googlepaylauncher.DefaultGooglePayRepository
import com.stripe.android.identity.`IdentityActivity$starterArgs$2`
import com.stripe.android.identity.viewmodel.BottomSheetViewModel
import com.stripe.android.identity.viewmodel.IdentityViewModel
import com.stripe.android.link.account.LinkStore_Factory
import com.stripe.android.networking.PaymentAnalyticsEvent
import com.stripe.android.networking.PaymentAnalyticsRequestFactory
import com.stripe.android.networking.StripeApiRepository
import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountContract
import com.stripe.android.uicore.image.DrawablePainter
import com.stripe.android.uicore.image.`DrawablePainter$callback$2$1`
import io.intercom.android.sdk.utilities.coil.RoundedCornersAnimatedTransformation
import io.sentry.Baggage
import io.sentry.Dsn
import io.sentry.SentryClient
import io.sentry.SentryThreadFactory
import io.sentry.Stack
import io.sentry.TracesSampler
import kotlin.jvm.internal.Lambda
import kotlin.math.roundToInt
import kotlin.ranges.hideProgress
import kotlinx.coroutines.CompletableDeferredImpl
import kotlinx.coroutines.flow.update
import okhttp3.`Cache$CacheResponseBody$1`
import okio.buffer
import org.json.JSONObject

/**
 * Zero-argument callback shared by several call sites; [classId] selects the action run on [target].
 */
class `GifDecoder$decode$2`(
    @JvmField val target: Any?,
    @JvmField val classId: Int,
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Returns DecodeResult, Unit or a plain value, depending on the branch. Any id not listed
     * below falls to the last branch and is treated as a deferred to complete. A target of the
     * wrong type for its id throws ClassCastException at the cast.
     */
    override fun invoke(): Any? = when (classId) {
        0 -> {
            val decoder = target as GifDecoder
            val source = decoder.source
            // The source is wrapped before buffering, and use closes the stream whether or not
            // Movie.decodeStream succeeds.
            val movie = FrameDelayRewritingSource(source.source()).buffer().use {
                Movie.decodeStream(it.inputStream())
            }

            // A null movie or one with a zero width or height fails here with
            // IllegalStateException, before any drawable is built.
            check(movie != null && movie.width() > 0 && movie.height() > 0) {
                "Failed to decode GIF."
            }

            // Compute the final bitmap configuration that should be used to decode the GIF.
            val options = decoder.options
            val config = when {
                // RGB_565 has no alpha channel, so it is chosen only when the movie reports itself
                // opaque and the options allow it. A hardware config is replaced by ARGB_8888
                // because hardware bitmaps are immutable.
                movie.isOpaque && options.allowRgb565 -> Bitmap.Config.RGB_565
                _GifUtils.isHardware(options.config) -> Bitmap.Config.ARGB_8888
                else -> options.config
            }

            val drawable = MovieDrawable(movie, config, options.scale)
            val parameters = options.parameters

            // Double check that the number of times to repeat the GIF is valid.
            val repeatCount = parameters.value<Int>("coil#repeat_count") ?: -1
            require(repeatCount >= -1) { "Invalid repeatCount: $repeatCount" }
            drawable.repeatCount = repeatCount

            // Register any animation listeners.
            val onStart = parameters.value<() -> Unit>("coil#animation_start_callback")
            val onEnd = parameters.value<() -> Unit>("coil#animation_end_callback")
            // A callback is added when at least one listener is present, and the helper is passed
            // the null for the missing one.
            if (onStart != null || onEnd != null) {
                drawable.callbacks.add(_GifUtils.animatable2CompatCallbackOf(onStart, onEnd))
            }

            // Apply an animated transformation, if one was requested.
            val transformation = parameters.value<RoundedCornersAnimatedTransformation>("coil#animated_transformation")
            val drawableMovie = drawable.movie
            // The transformation draws once into a Picture the size of the movie. The opacity it
            // returns is stored on the drawable, and software scaling is switched on so the
            // recorded picture is applied.
            if (transformation != null && drawableMovie.width() > 0 && drawableMovie.height() > 0) {
                val picture = Picture()
                drawable.pixelOpacity = transformation.transform(
                    picture.beginRecording(drawableMovie.width(), drawableMovie.height())
                )
                picture.endRecording()
                drawable.animatedTransformationPicture = picture
                drawable.isSoftwareScalingEnabled = true
            } else {
                // Without a transformation, all three fields are reset so that no earlier picture
                // or opacity setting remains on the drawable.
                drawable.animatedTransformationPicture = null
                drawable.pixelOpacity = PixelOpacity.UNCHANGED
                drawable.isSoftwareScalingEnabled = false
            }

            // Forces a redraw so the repeat count, listeners and transformation set above take
            // effect.
            drawable.invalidateSelf()
            // The false flag marks the result as not sampled, since Movie decodes at full size.
            DecodeResult(drawable, false)
        }
        1 -> {
            (target as `ExploreListPresenter$onStart$1`).invoke()
            Unit
        }
        2 -> {
            (target as ImageLoader.Builder).loadRequestRoomServiceList()
            Unit
        }
        3 -> {
            val client = target as SentryClient
            (client.options as SelectAdditionalRoomServiceActivity?)?.let {
                it.binding.continueButton.hideProgress()
            }
            val intent = Intent(client.options as SelectAdditionalRoomServiceActivity?, PackActivity::class.java)
            intent.putExtra("extra_request_id", client.transport as String?)
            (client.options as SelectAdditionalRoomServiceActivity?)?.startActivity(intent)
            Unit
        }
        4 -> {
            val popup = target as TooltipPopup
            (popup.mContext as SelectDatePreferenceActivity?)?.let {
                it.binding.continueButton.hideProgress()
            }
            (popup.mContext as SelectDatePreferenceActivity?)?.setResult(Activity.RESULT_OK, Intent())
            (popup.mContext as SelectDatePreferenceActivity?)?.finish()
            Unit
        }
        5 -> {
            val service = target as RequestService
            (service.imageLoader as SelectRoomActivity?)?.let {
                it.binding.continueButton.hideProgress()
            }
            val intent = Intent(service.imageLoader as SelectRoomActivity?, SelectAdditionalRoomServiceActivity::class.java)
            intent.putExtra("extra_request_id", service.systemCallbacks as String?)
            (service.imageLoader as SelectRoomActivity?)?.startActivity(intent)
            Unit
        }
        6 -> {
            ((target as RequestService).imageLoader as SignInActivity?)?.let {
                (it.binding.insteadOfLabel as MaterialButton).hideProgress()
            }
            Unit
        }
        7 -> {
            ((target as Baggage).keyValues as SignUpConfirmationCodeActivity?)?.hideContinueProgress()
            Unit
        }
        8 -> {
            ((target as TracesSampler).options as SignUpMissingEmailActivity?)?.hideContinueProgress()
            Unit
        }
        9 -> {
            ((target as DiskLruCache.Editor).entry as SignUpNameActivity?)?.hideContinueProgress()
            Unit
        }
        10 -> {
            ((target as HintHandler.State).prepend as SignUpActivity?)?.hideContinueProgress()
            Unit
        }
        11 -> {
            (target as SignUpUserTypePresenter).view?.hideContinueProgress()
            Unit
        }
        12 -> {
            (target as WorkerRequestListPresenter).loadList()
            Unit
        }
        13 -> {
            (target as `WorkerRequestListPresenter$onStart$1`).invoke()
            Unit
        }
        // Returns the painter's current request without changing it.
        14 -> (target as AsyncImagePainter).request
        15 -> {
            val options = BitmapFactory.Options()
            val decoder = target as BitmapFactoryDecoder
            val source = decoder.source
            // Wraps the source so that read errors are recorded instead of swallowed by BitmapFactory.
            val safeSource = `Cache$CacheResponseBody$1`(source.source())
            val bufferedSource = safeSource.buffer()

            // Read the image's dimensions.
            options.inJustDecodeBounds = true
            // peek reads from a copy of the buffer, so the bytes consumed here are still there for
            // the EXIF read and the full decode. Because inJustDecodeBounds is set, only outWidth,
            // outHeight, outMimeType and the related fields are filled and no bitmap is returned.
            BitmapFactory.decodeStream(bufferedSource.peek().inputStream(), null, options)
            (safeSource.`this$0` as Exception?)?.let { throw it }
            options.inJustDecodeBounds = false

            // Read the image's EXIF data.
            val outMimeType = options.outMimeType
            // Ordinal 0 never reads EXIF, 1 reads it only for MIME types in
            // RESPECT_PERFORMANCE_MIME_TYPES, and 2 always reads it. A null MIME type under
            // ordinal 1 skips the read.
            val readExif = when (decoder.exifOrientationPolicy.ordinal) {
                0 -> false
                1 -> outMimeType != null && outMimeType in RESPECT_PERFORMANCE_MIME_TYPES
                2 -> true
                else -> throw NoWhenBranchMatchedException()
            }
            val exifData = if (readExif) {
                val exifInterface = ExifInterface(ExifInterfaceInputStream(bufferedSource.peek().inputStream()))
                val orientation = exifInterface.getAttributeInt("Orientation", 1)
                // Tags 2, 4, 5 and 7 are the mirrored EXIF orientations. For example, tag 4 gives
                // flipped with 180 degrees, and tag 6 gives not flipped with 90 degrees. A missing
                // tag defaults to 1, which means no change.
                val isFlipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                val rotationDegrees = when (exifInterface.getAttributeInt("Orientation", 1)) {
                    3, 4 -> 180
                    5, 8 -> 270
                    6, 7 -> 90
                    else -> 0
                }
                ExifData(isFlipped, rotationDegrees)
            } else {
                ExifData.NONE
            }
            (safeSource.`this$0` as Exception?)?.let { throw it }

            // Always create immutable bitmaps as they have better performance.
            options.inMutable = false

            val decoderOptions = decoder.options
            // inPreferredColorSpace exists only on API 26 and above, and it is set only when the
            // options name a color space.
            if (Build.VERSION.SDK_INT >= 26) {
                decoderOptions.colorSpace?.let { options.inPreferredColorSpace = it }
            }
            options.inPremultiplied = decoderOptions.premultipliedAlpha

            // Compute the bitmap config to decode with.
            val rotationDegrees = exifData.rotationDegrees
            val isFlipped = exifData.isFlipped
            var config = decoderOptions.config
            // Flipping or rotating later draws this bitmap onto a software Canvas, so a null or
            // hardware config is replaced with ARGB_8888 first.
            if ((isFlipped || rotationDegrees > 0) && (config == null || _Bitmaps.isHardware(config))) {
                config = Bitmap.Config.ARGB_8888
            }
            // RGB_565 is used only for JPEG, since that format has no alpha and drops nothing in
            // the smaller config.
            if (decoderOptions.allowRgb565 && config == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
                config = Bitmap.Config.RGB_565
            }
            // If the image itself decodes as RGBA_F16 on API 26 or above, that config is kept
            // unless HARDWARE was requested, so the wide-range data is not reduced.
            options.inPreferredConfig = if (Build.VERSION.SDK_INT >= 26 &&
                options.outConfig == Bitmap.Config.RGBA_F16 &&
                config != Bitmap.Config.HARDWARE
            ) {
                Bitmap.Config.RGBA_F16
            } else {
                config
            }

            // Compute the sample size and density scaling.
            val metadata = source.metadata
            val context = decoderOptions.context
            val size = decoderOptions.size
            // A resource decoded at its original size uses BitmapFactory's normal density scaling,
            // from the resource's density to the display's density.
            if (metadata is ResourceMetadata && size == Size.ORIGINAL) {
                options.inSampleSize = 1
                options.inScaled = true
                options.inDensity = metadata.density
                options.inTargetDensity = context.resources.displayMetrics.densityDpi
            } else if (options.outWidth > 0 && options.outHeight > 0) {
                // For 90 or 270 degree rotations the width and height are swapped, so the target
                // is compared with the image as it will be shown.
                val srcWidth = if (rotationDegrees == 90 || rotationDegrees == 270) options.outHeight else options.outWidth
                val srcHeight = if (rotationDegrees == 90 || rotationDegrees == 270) options.outWidth else options.outHeight
                val scale = decoderOptions.scale
                val dstWidth = if (size == Size.ORIGINAL) srcWidth else _Utils.toPx(size.width, scale)
                val dstHeight = if (size == Size.ORIGINAL) srcHeight else _Utils.toPx(size.height, scale)

                // Example: a 4000x3000 source and a 1000x1000 target give highestOneBit(4)=4 and
                // highestOneBit(3)=2. Ordinal 0 takes 2 and ordinal 1 takes 4. When the source is
                // smaller than the target, the quotient is 0, highestOneBit gives 0, and
                // coerceAtLeast raises the result to 1.
                val widthSampleSize = Integer.highestOneBit(srcWidth / dstWidth)
                val heightSampleSize = Integer.highestOneBit(srcHeight / dstHeight)
                val sampleSize = when (scale.ordinal) {
                    0 -> minOf(widthSampleSize, heightSampleSize)
                    1 -> maxOf(widthSampleSize, heightSampleSize)
                    else -> throw NoWhenBranchMatchedException()
                }.coerceAtLeast(1)
                options.inSampleSize = sampleSize

                // Continuing the example with sample size 2, the decoded size is 2000x1500. That
                // gives scales 0.5 and about 0.667. Ordinal 0 takes the larger one, so both sides
                // reach the target, and ordinal 1 takes the smaller one, so both sides fit inside
                // it.
                val widthScale = dstWidth / (srcWidth / sampleSize.toDouble())
                val heightScale = dstHeight / (srcHeight / sampleSize.toDouble())
                var scaleFactor = when (scale.ordinal) {
                    0 -> maxOf(widthScale, heightScale)
                    1 -> minOf(widthScale, heightScale)
                    else -> throw NoWhenBranchMatchedException()
                }
                // When an inexact size is allowed, the image is never scaled up, so a factor above
                // 1 becomes 1 and no scaling happens.
                if (decoderOptions.allowInexactSize && scaleFactor > 1.0) {
                    scaleFactor = 1.0
                }

                options.inScaled = scaleFactor != 1.0
                if (options.inScaled) {
                    if (scaleFactor > 1.0) {
                        // BitmapFactory scales by inTargetDensity/inDensity. Putting Int.MAX_VALUE
                        // on one side keeps the ratio as precise as possible. For a factor of 0.5,
                        // the target density is about 1073741824 against Int.MAX_VALUE.
                        options.inDensity = (Int.MAX_VALUE / scaleFactor).roundToInt()
                        options.inTargetDensity = Int.MAX_VALUE
                    } else {
                        options.inDensity = Int.MAX_VALUE
                        options.inTargetDensity = (Int.MAX_VALUE * scaleFactor).roundToInt()
                    }
                }
            } else {
                // If the bounds read gave no size, the image is decoded at full size without
                // scaling.
                options.inSampleSize = 1
                options.inScaled = false
            }

            // Decode the bitmap.
            val decodedBitmap = bufferedSource.use {
                // use closes the buffered source after the full decode, which is the last read
                // from it.
                BitmapFactory.decodeStream(it.inputStream(), null, options)
            }
            (safeSource.`this$0` as Exception?)?.let { throw it }
            // A null bitmap here means BitmapFactory could not decode the data. The message
            // explains this, since the stream itself did not fail.
            var bitmap: Bitmap = checkNotNull(decodedBitmap) {
                "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not " +
                    "decode the image data read from the input source (e.g. network, disk, or " +
                    "memory) as it's not encoded as a valid image format."
            }

            // Fix the incorrect density created by overloading inDensity/inTargetDensity.
            bitmap.density = context.resources.displayMetrics.densityDpi

            // Apply any EXIF transformations.
            if (isFlipped || rotationDegrees > 0) {
                // The flip and the rotation both happen around the bitmap's center. mapRect then
                // finds where the result lands, and the translation moves its top-left corner back
                // to 0,0. Example: a 400x300 image rotated 90 degrees maps to left 50 and top -50,
                // so it is shifted by (-50, 50) into a 300x400 output.
                val matrix = Matrix()
                val centerX = bitmap.width / 2f
                val centerY = bitmap.height / 2f
                if (isFlipped) {
                    matrix.postScale(-1f, 1f, centerX, centerY)
                }
                if (rotationDegrees > 0) {
                    matrix.postRotate(rotationDegrees.toFloat(), centerX, centerY)
                }

                val rect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                matrix.mapRect(rect)
                if (rect.left != 0f || rect.top != 0f) {
                    matrix.postTranslate(-rect.left, -rect.top)
                }

                val outBitmap = if (rotationDegrees == 90 || rotationDegrees == 270) {
                    // A null config on the decoded bitmap falls back to ARGB_8888 for the output.
                    Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                } else {
                    Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                }

                Canvas(outBitmap).drawBitmap(bitmap, matrix, ExifUtils.PAINT)
                // The decoded bitmap is recycled once it has been drawn, because only the rotated
                // copy is returned.
                bitmap.recycle()
                bitmap = outBitmap
            }

            // The flag is true when the image was downsampled or density-scaled, meaning it is
            // smaller or larger than the source.
            DecodeResult(
                BitmapDrawable(context.resources, bitmap),
                options.inSampleSize > 1 || options.inScaled
            )
        }
        16 -> `DrawablePainter$callback$2$1`(target as DrawablePainter, 3)
        17 -> {
            val scope = target as AnimatedDestinationScopeImpl
            // Builds the destination's arguments from the back-stack entry's argument bundle.
            scope.destination.argsFrom(scope.navBackStackEntry.arguments)
        }
        // Returns -1 when the JSON has no "timestamp" value that can be read as a long.
        18 -> (target as JSONObject).optLong("timestamp", -1L)
        // The tracker is named after the target's simple class name, and a null target throws
        // NullPointerException.
        19 -> FrameRateTracker(target!!.javaClass.simpleName)
        20 -> {
            val container = RoomDatabase.MigrationContainer(2)
            val threadFactory = SentryThreadFactory(container)
            val dsn = target as Dsn
            val appContext = dsn.publicKey as Context

            // Looks up the publishable key once and reports whether it was found as an analytics
            // event. A missing key is reported with the literal "pk_undefined".
            val publishableKey = runCatching {
                PaymentConfiguration.getInstance(appContext).publishableKey
            }
            publishableKey.onSuccess {
                dsn.fireAnalyticsEvent(PaymentAnalyticsEvent.CardMetadataPublishableKeyAvailable, it)
            }
            if (publishableKey.exceptionOrNull() != null) {
                dsn.fireAnalyticsEvent(PaymentAnalyticsEvent.CardMetadataPublishableKeyUnavailable, "pk_undefined")
            }

            // The remote range source uses the key when the lookup succeeded; otherwise a source
            // is built without any key. Both the source and the repository share the same
            // container.
            val remoteSource: CardAccountRangeSource = if (publishableKey.isSuccess) {
                val key = publishableKey.getOrThrow()
                TooltipPopup(
                    StripeApiRepository(appContext, { key }),
                    ApiRequest.Options(key),
                    container,
                    DefaultAnalyticsRequestExecutor(),
                    PaymentAnalyticsRequestFactory(appContext, key)
                )
            } else {
                UPCAWriter(18)
            }

            DefaultCardAccountRangeRepository(threadFactory, remoteSource, Stack(19), container)
        }
        // Opens the "stripe_shared_prefs" preferences from the storage's context.
        21 -> (target as SharedPreferencesStorage).context.getSharedPreferences("stripe_shared_prefs", 0)
        // True only when the configured publishable key begins with "pk_live".
        22 -> ((target as LinkStore_Factory).get() as PaymentConfiguration).publishableKey.startsWith("pk_live")
        23 -> target as Int
        24 -> {
            val repository = target as DefaultGooglePayRepository
            // Creates a payments client for the environment stored on the repository.
            repository.paymentsClientFactory.create(repository.environment)
        }
        25 -> {
            (target as BottomSheetViewModel)._bottomSheetState.update { BottomSheetViewModel.INITIAL_STATE }
            Unit
        }
        26 -> {
            (target as `IdentityActivity$starterArgs$2`).invoke()
            Unit
        }
        27 -> {
            (target as IdentityViewModel)._isTfLiteInitialized.postValue(true)
            Unit
        }
        28 -> (target as CollectBankAccountContract.Args).publishableKey
        else -> (target as CompletableDeferredImpl<*>).makeCompleting(Unit)
    }
}
