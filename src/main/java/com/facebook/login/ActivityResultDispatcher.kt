/*
 * Routes activity results from many registered launchers through one callback class. Each instance
 * holds a target object and a classId, and onActivityResult casts both the target and the incoming
 * value to the types that classId expects before handing the result on. The cases cover address
 * autocomplete, photo picking with upload through Parse, Google Pay through Stripe's launchers,
 * bank account collection, 3DS2 challenge results, identity verification and an Intercom sheet. A
 * classId must be paired with the matching target and launcher, because a mismatch throws
 * ClassCastException when the result arrives. No state is kept beyond the two constructor values.
 */
package com.facebook.login

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.camera.view.`PreviewView$1$$ExternalSyntheticLambda2`
import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.NewSelectAddressActivity
import ca.teldemex.teldemex.presenter.RecapPresenterLaunchGooglePayCallback
import ca.teldemex.teldemex.presenter.SelectPhotoPresenter
import ca.teldemex.teldemex.presenter.SignUpUserTypePresenter
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.contract.ApiTaskResult
import com.google.android.libraries.places.widget.Autocomplete
import com.parse.ParseException
import com.parse.ParseFile
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import com.stripe.android.googlepaylauncher.GooglePayLauncherActivity
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncherActivity
import com.stripe.android.identity.IdentityActivity
import com.stripe.android.identity.`IdentityActivity$onCreate$2`
import com.stripe.android.identity.`IdentityActivity$onCreate$3`
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.model.StripeIntent
import com.stripe.android.payments.PaymentFlowResult
import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountForInstantDebitsResult
import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountResultInternal
import com.stripe.android.payments.core.analytics.ErrorReporter
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionActivity
import com.stripe.android.paymentsheet.`FormHelper$Companion$create$1`
import com.stripe.android.stripe3ds2.transaction.ChallengeResult
import com.stripe.android.view.ActivityHost
import io.intercom.android.sdk.activities.IntercomSheetActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.random.Random
import kotlinx.coroutines.launch
import org.json.JSONObject

// Shared result callback; classId selects which registered handler runs.
class ActivityResultDispatcher constructor(
    private val target: Any,
    private val classId: Int
) : ActivityResultCallback<Any?> {

    /**
     * Wraps a one-argument function as the target with classId 9. Case 9 casts that function to
     * (Uri) -> Unit and passes it the Uri from the returned Intent.
     */
    constructor(function: Function1<*, *>) : this(function, 9)

    /**
     * Dispatches on classId alone. The value is whatever the launcher's contract produced, such as
     * an ActivityResult, a Uri, a List<Uri> or a Google Pay task result, and each branch casts it
     * without checking.
     */
    override fun onActivityResult(value: Any?) {
        when (classId) {
            0 -> (target as `IdentityActivity$onCreate$2`).invoke(value as ActivityResult)
            // The target is a Compose MutableState holding a handler function. Reading value at
            // delivery time means the function stored most recently receives the result, not the
            // one present at registration.
            1 -> ((target as MutableState<*>).value as (Any?) -> Unit).invoke(value)

            2 -> {
                val activity = target as NewSelectAddressActivity
                val activityResult = value as ActivityResult
                // Only an OK result that carries an Intent is turned into a Place. A cancelled
                // search or a missing Intent leaves the activity untouched, and this check is what
                // makes the !! below hold.
                if (activityResult.resultCode == Activity.RESULT_OK
                    && activityResult.data != null
                ) {
                    val intent = activityResult.data
                    val place = Autocomplete.getPlaceFromIntent(intent!!)
                    activity.askPlaceName(place)
                }
            }

            3 -> {
                val uriList = value as List<Uri>
                val presenter = target as SelectPhotoPresenter
                // Picks above the limit are trimmed rather than refused. With a limit of 5 and 7
                // selected URIs the toast appears and take(5) keeps the first five; with 3 URIs
                // there is no toast and all three are saved.
                if (uriList.size > presenter.getPhotoLimit()) {
                    Toast.makeText(presenter.view,
                        presenter.view?.getString(
                            R.string.select_photo_maximum_number_reached_error,
                            presenter.photoMaximumNumberForWorker
                        ),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                presenter.savePhotoResult(uriList.take(presenter.getPhotoLimit()))
            }

            4 -> {
                val uri = value as Uri?
                val presenter = target as SignUpUserTypePresenter
                // Handle the returned Uri
                if (uri != null) {
                    // The photo is copied into the app's files directory under a name built from a
                    // random Int, so 42 gives 42.jpg. The same File object is later wrapped by
                    // ParseFile and handed to the save callback.
                    var file = File(presenter.view?.getFilesDir(), Random.nextInt().toString() + ".jpg")
                    var fos: FileOutputStream?
                    val filename = file.absolutePath
                    // The picked Uri is read through the content resolver. If the view is gone the
                    // stream is null, decodeStream yields no bitmap and nothing is compressed.
                    val inputStream = presenter.view?.contentResolver?.openInputStream(uri)
                    val bitmap = BitmapFactory.decodeStream(inputStream)
                    fos = null
                    try {
                        fos = FileOutputStream(filename)
                        // Quality 10 on the 0–100 JPEG scale trades image detail for a much
                        // smaller upload. An item that is no picture leaves the file empty, and
                        // its upload fails.
                        bitmap?.compress(Bitmap.CompressFormat.JPEG, 10, fos)
                    } catch (e: IOException) {
                        // A photo that could not be written is reported, not uploaded.
                        presenter.view?.handleError(ParseException(e))
                        // Returning here skips the upload, while the finally block below still
                        // closes both streams.
                        return
                    } finally {
                        // Closing errors are only printed, so a failed close never stops the
                        // upload that follows.
                        try {
                            fos?.close()
                            inputStream?.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                    // The upload starts only after the output stream is closed, so the JPEG bytes
                    // are on disk when ParseFile takes the file. saveInBackground reports
                    // completion to a callback built from file, presenter and parseFile.
                    val parseFile = ParseFile(file)
                    parseFile.saveInBackground(`PreviewView$1$$ExternalSyntheticLambda2`(file, presenter, parseFile, 6))


                } else {
                    // A null Uri means the picker closed without a choice. Only a debug log line
                    // records it.
                    Log.d("PhotoPicker", "No media selected")
                }
            }

            5 -> {
                val activity = target as GooglePayLauncherActivity
                val result = value as ApiTaskResult<PaymentData>

                when (val statusCode = result.status.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        // On success the PaymentData JSON becomes Stripe
                        // PaymentMethodCreateParams. The view model then confirms the Stripe
                        // intent with an ActivityHost carrying this activity and its status bar
                        // color.
                        result.result
                            ?.let { paymentData ->
                                val createParams = PaymentMethodCreateParams.createFromGooglePay(
                                    JSONObject(paymentData.toJson())
                                )
                                val hostView = ActivityHost(
                                    activity,
                                    activity.window?.statusBarColor
                                )
                                activity.viewModel.confirmStripeIntent(
                                    createParams,
                                    hostView
                                )
                            }
                            ?: run {
                                // A success status without PaymentData is reported as unexpected
                                // and emitted as Failed, so the launcher still receives a result.
                                activity.errorReporter.report(
                                    ErrorReporter.UnexpectedErrorEvent.GOOGLE_PAY_MISSING_INTENT_DATA
                                )
                                activity.viewModel._googleResult.tryEmit(
                                    GooglePayLauncher.Result.Failed(RuntimeException("Google Pay missing result data."))
                                )
                            }
                    }

                    // Cancellation is emitted as Canceled without any error report.
                    CommonStatusCodes.CANCELED -> activity.viewModel._googleResult.tryEmit(
                        GooglePayLauncher.Result.Canceled
                    )

                    else -> {
                        val errorCode = statusCode.toString()
                        // A null status message becomes an empty string, so status 8 with no
                        // message yields "Google Pay failed with error 8: ".
                        val errorMessage = result.status.statusMessage.orEmpty()

                        // Only the status code and message are attached to the report, under the
                        // keys status_code and status_message.
                        activity.errorReporter.report(
                            errorEvent = ErrorReporter.ExpectedErrorEvent.GOOGLE_PAY_FAILED,
                            additionalNonPiiParams = mapOf(
                                "status_message" to errorMessage,
                                "status_code" to errorCode
                            )
                        )

                        activity.viewModel._googleResult.tryEmit(
                            GooglePayLauncher.Result.Failed(
                                RuntimeException(
                                    "Google Pay failed with error $errorCode: $errorMessage"
                                )
                            )
                        )
                    }
                }
            }

            6 -> {
                val result = value as GooglePayPaymentMethodLauncher.Result
                val recapPresenter = target as RecapPresenterLaunchGooglePayCallback

                when (result) {
                        is GooglePayPaymentMethodLauncher.Result.Completed -> {
                            val paymentMethod = result.paymentMethod
                            // The Stripe payment method is copied into the app's own
                            // PaymentMethod. A missing id, brand or last4 becomes an empty string,
                            // a missing expiry month or year becomes 1, and the flag false and the
                            // type google_pay are fixed. It is stored on the presenter before
                            // proceedPayment is called.
                            recapPresenter.presenter.paymentMethod = ca.teldemex.teldemex.model.PaymentMethod(paymentMethod.id ?: "", paymentMethod.card?.brand?.displayName ?: "", paymentMethod.card?.last4 ?: "", paymentMethod.card?.expiryMonth?.toInt() ?: 1, paymentMethod.card?.expiryYear?.toInt() ?: 1, false, "google_pay")
                            recapPresenter.presenter.proceedPayment()
                        }
                        // A cancel leaves the presenter unchanged and shows nothing.
                        GooglePayPaymentMethodLauncher.Result.Canceled -> {
                            // User canceled the operation
                        }
                        is GooglePayPaymentMethodLauncher.Result.Failed -> {
                            // Operation failed
                            val errorException = ParseException(result.errorCode, "GooglePayPaymentMethodLauncher.Result.Failed")
                            // The launcher's integer error code becomes the ParseException code,
                            // so the view's ParseException handling displays the failure.
                            recapPresenter.presenter.view?.handleError(errorException)
                        }
                    }
            }

            7 -> {
                val activity = target as GooglePayPaymentMethodLauncherActivity
                val result = value as ApiTaskResult<PaymentData>

                when (val statusCode = result.status.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        // Success hands the PaymentData to onGooglePayResult inside the activity's
                        // lifecycleScope, so that work is cancelled if the activity is destroyed
                        // before it finishes.
                        result.result?.let { paymentData ->
                            activity.lifecycleScope.launch {
                                activity.onGooglePayResult(paymentData)
                            }
                        } ?: run {
                            activity.errorReporter.report(
                                ErrorReporter.UnexpectedErrorEvent.GOOGLE_PAY_MISSING_INTENT_DATA
                            )

                            // Here the result is assigned to _googleResult.value rather than
                            // emitted. A success that lacks data is reported with error code 1.
                            activity.viewModel._googleResult.value =
                                GooglePayPaymentMethodLauncher.Result.Failed(
                                    1,
                                    RuntimeException("Google Pay failed with missing data.")
                                )
                        }
                    }

                    CommonStatusCodes.CANCELED -> {
                        activity.viewModel._googleResult.value =
                            GooglePayPaymentMethodLauncher.Result.Canceled
                    }

                    else -> {
                        val errorCode = statusCode.toString()
                        val errorMessage = result.status.statusMessage.orEmpty()

                        activity.errorReporter.report(
                            errorEvent = ErrorReporter.ExpectedErrorEvent.GOOGLE_PAY_FAILED,
                            additionalNonPiiParams = mapOf(
                                "status_message" to errorMessage,
                                "status_code" to errorCode
                            )
                        )

                        // Status codes map to the launcher's error codes: NETWORK_ERROR gives 3,
                        // DEVELOPER_ERROR gives 2 and every other failure gives 1.
                        activity.viewModel._googleResult.value =
                            GooglePayPaymentMethodLauncher.Result.Failed(
                                when (statusCode) {
                                    CommonStatusCodes.NETWORK_ERROR -> 3
                                    CommonStatusCodes.DEVELOPER_ERROR -> 2
                                    else -> 1
                                },
                                RuntimeException(
                                    "Google Pay failed with error $errorCode: $errorMessage"
                                )
                            )
                    }
                }
            }

            8 -> {
                // The returned ActivityResult is not read. Its arrival only makes the activity
                // observe the verification page again, with two handlers built from the activity.
                val _result = value as ActivityResult
                val activity = target as IdentityActivity
                activity.identityViewModel.observeForVerificationPage(
                    activity,
                    `IdentityActivity$onCreate$3`(activity, 1),
                    `IdentityActivity$onCreate$3`(activity, 2)
                )
            }

            9 -> {
                val result = value as ActivityResult
                val onResult = target as (Uri) -> Unit
                // Nothing is called when the Intent or its data Uri is missing. Otherwise the
                // function from the secondary constructor receives that Uri.
                if (result.data != null) {
                    result.data!!.data?.let { onResult(it) }
                }
            }

            10 -> {
                val result = value as CollectBankAccountResultInternal
                val onResult = target as `FormHelper$Companion$create$1`
                // Internal bank-account results are translated into instant-debits results, and
                // the translated value is passed to the target in every case.
                onResult.invoke(
                    when (result) {
                        is CollectBankAccountResultInternal.Cancelled -> {
                            CollectBankAccountForInstantDebitsResult.Cancelled
                        }
                        is CollectBankAccountResultInternal.Completed -> {
                            val response = result.response

                            val intent: StripeIntent? = response.intent
                            // A completed session still fails when no StripeIntent was returned or
                            // when instantDebitsData is null. Only when both are present does
                            // Completed carry the intent, payment method id, last4 and bank name.
                            if (intent == null) {
                                CollectBankAccountForInstantDebitsResult.Failed(
                                    IllegalArgumentException(
                                        "StripeIntent not set for this session"
                                    )
                                )
                            } else {
                                val instantDebitsData = response.instantDebitsData
                                if (instantDebitsData == null) {
                                    CollectBankAccountForInstantDebitsResult.Failed(
                                        IllegalArgumentException("instant debits data cannot be null")
                                    )
                                } else {
                                    CollectBankAccountForInstantDebitsResult.Completed(
                                        intent,
                                        instantDebitsData.paymentMethodId,
                                        instantDebitsData.last4,
                                        instantDebitsData.bankName
                                    )
                                }
                            }
                        }
                        is CollectBankAccountResultInternal.Failed -> {
                            // The original error is passed through unchanged.
                            CollectBankAccountForInstantDebitsResult.Failed(
                                result.error
                            )
                        }
                    }
                )
            }

            11 -> {
                val result = value as ChallengeResult
                val function1 = target as `IdentityActivity$onCreate$2`
                // The challenge result is forwarded unchanged to the target function.
                function1.invoke(result)
            }

            12 -> {
                val unvalidatedResult = value as PaymentFlowResult.Unvalidated
                val activity = target as Stripe3ds2TransactionActivity
                // The unvalidated flow result is handed straight to the activity, which finishes
                // with it. No validation happens here.
                activity.finishWithResult(unvalidatedResult)
            }

            else -> {
                // Every classId not matched above lands here, including negative values and
                // numbers beyond 12. In that case the target must be an IntercomSheetActivity and
                // the value an ActivityResult.
                val result = value as ActivityResult
                val activity = target as IntercomSheetActivity
                IntercomSheetActivity.`$r8$lambda$BhEYrO1u8hCzyDpFqs5cH8_5oSI`(activity, result)
            }
        }
    }
}
