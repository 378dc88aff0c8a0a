/*
 * Turns the result of a Parse cloud function call into a call on one of the two values captured at
 * construction, chosen by the integer classId. Each branch casts first and second to what it
 * expects (mostly a success lambda and an error lambda, in either order), reads obj in its own
 * shape (map, list or string) and calls one of them. Branch 1 instead drives worker sign-up: it
 * logs Intercom events and chains a fetch of the user's "stripeCustomer" into a
 * SettingsPresenterGetCallback. A classId whose first and second don't match its branch fails only
 * at runtime, inside done.
 */
package ca.teldemex.teldemex.usecase

import android.util.Log
import ca.teldemex.teldemex.model.OrderPrice
import ca.teldemex.teldemex.model.RequestRoomService
import ca.teldemex.teldemex.model.UserArea
import ca.teldemex.teldemex.model.VerificationSessionStarter
import ca.teldemex.teldemex.model.VerificationSessionStatus
import ca.teldemex.teldemex.presenter.SettingsPresenterGetCallback
import ca.teldemex.teldemex.presenter.SignUpWorkerPresenter
import com.google.android.gms.maps.model.LatLng
import com.parse.FunctionCallback
import com.parse.GetCallback
import com.parse.ParseException
import com.parse.ParseGeoPoint
import com.parse.ParseUser
import io.intercom.android.sdk.Intercom

/**
 * Parse cloud function callback shared by several call sites; [classId] selects how the
 * result is handled and what the captured [first] and [second] values are.
 */
@Suppress("UNCHECKED_CAST")
class CloudFunctionCallback(
    val classId: Int,
    val first: Any?,
    val second: Any?
) : FunctionCallback<Any?> {

    /**
     * Gets either a result in obj or a non-null parseException, and the when on classId picks how
     * to read them. Generic casts such as HashMap<String, Any?> or List<Map<String, Any>> check
     * only the raw class, so a wrong entry type shows up later, where that entry is read.
     */
    override fun done(obj: Any?, parseException: ParseException?) {
        when (classId) {
            // Here first is the success lambda and second the error lambda, and obj is not read;
            // only a null parseException counts as success.
            0 -> {
                val onSuccess = first as () -> Unit
                val onError = second as (ParseException) -> Unit
                if (parseException == null) {
                    onSuccess()
                } else {
                    onError(parseException)
                }
            }
            1 -> {
                // A null obj casts to null; a non-map obj throws here before any view is told.
                val response = obj as HashMap<String, Any?>?
                val signUpWorkerPresenter = first as SignUpWorkerPresenter
                val parseUser = second as ParseUser
                if (parseException == null) {
                    // A null response and a response without "id" both leave businessId null,
                    // which falls through to the "business id error" below.
                    val businessId = response?.get("id") as String?
                    if (businessId != null) {
                        Intercom.client().logEvent("worker_createWorkerModeSuccess")
                        val stripeCustomer = parseUser.getParseObject("stripeCustomer")
                        // A user who chose the worker type in this session has the "stripeCustomer"
                        // that FinishSignUp gave it on the server only: the user is fetched for it.
                        // A user still without one gets the callback's error.
                        val callback = SettingsPresenterGetCallback(1, businessId, signUpWorkerPresenter)
                        // fetchInBackground returns Unit, so the outer ?: runs only when
                        // stripeCustomer is null. Then the user is fetched, and if the fetched
                        // user or its "stripeCustomer" is still null, callback gets the fetch
                        // error or, failing that, a new OTHER_CAUSE exception.
                        stripeCustomer?.fetchInBackground(callback) ?: parseUser.fetchInBackground(GetCallback<ParseUser> { user, e ->
                            user?.getParseObject("stripeCustomer")?.fetchInBackground(callback)
                                ?: callback.done(null, e ?: ParseException(ParseException.OTHER_CAUSE, "stripe customer error"))
                        })
                        // Returning skips the error handling below, so hiding progress and showing
                        // errors on this path are left to callback.
                        return
                    }
                    // This path hides the continue progress before reporting; the parseException
                    // path below calls handleError only.
                    signUpWorkerPresenter.view?.hideContinueProgress()
                    signUpWorkerPresenter.view?.handleError(ParseException(ParseException.OTHER_CAUSE, "business id error"))
                } else {
                    // The Intercom event carries the exception message, or an empty string when
                    // the message is null.
                    val eventData = HashMap<String, Any>()
                    val message = parseException.message
                    eventData["error"] = message ?: ""
                    Intercom.client().logEvent("worker_createWorkerModeError", eventData)
                    signUpWorkerPresenter.view?.handleError(parseException)
                }
            }
            // Branches 2 to 5 handle the result the same way as branch 0: success first, error
            // second, obj ignored.
            2 -> {
                val onSuccess = first as () -> Unit
                val onError = second as (ParseException) -> Unit
                if (parseException == null) {
                    onSuccess()
                } else {
                    onError(parseException)
                }
            }
            3 -> {
                val onSuccess = first as () -> Unit
                val onError = second as (ParseException) -> Unit
                if (parseException == null) {
                    onSuccess()
                } else {
                    onError(parseException)
                }
            }
            4 -> {
                val onSuccess = first as () -> Unit
                val onError = second as (ParseException) -> Unit
                if (parseException == null) {
                    onSuccess()
                } else {
                    onError(parseException)
                }
            }
            5 -> {
                val onSuccess = first as () -> Unit
                val onError = second as (ParseException) -> Unit
                if (parseException == null) {
                    onSuccess()
                } else {
                    onError(parseException)
                }
            }
            // With no exception, a null result throws NullPointerException from done through
            // promoCode!! instead of reaching onError.
            6 -> {
                val promoCode = obj as String?
                val onSuccess = first as (String) -> Unit
                val onError = second as (ParseException) -> Unit
                if (parseException == null) {
                    onSuccess(promoCode!!)
                } else {
                    onError(parseException)
                }
            }
            // The order is swapped here: first is the error lambda and second the success lambda.
            // A null conversationId without an exception calls neither lambda.
            7 -> {
                val conversationId = obj as String?
                val onError = first as (ParseException) -> Unit
                val onSuccess = second as (String) -> Unit
                if (parseException == null) {
                    if (conversationId != null) {
                        onSuccess(conversationId)
                    }
                } else {
                    onError(parseException)
                }
            }
            // Error lambda first, success lambda second; obj is not read.
            8 -> {
                val onError = first as (ParseException) -> Unit
                val onSuccess = second as () -> Unit
                if (parseException != null) {
                    onError(parseException)
                } else {
                    onSuccess()
                }
            }
            9 -> {
                val onSuccess = first as () -> Unit
                val onError = second as (ParseException) -> Unit
                if (parseException == null) {
                    onSuccess()
                } else {
                    onError(parseException)
                }
            }
            // Success needs a non-null map, but none of its entries is read. A null result without
            // an exception becomes an OTHER_CAUSE exception for onError.
            10 -> {
                val deleted = obj as HashMap<String, Any?>?
                val onError = first as (ParseException) -> Unit
                val onSuccess = second as () -> Unit
                if (parseException != null) {
                    onError(parseException)
                } else if (deleted != null) {
                    onSuccess()
                } else {
                    onError(ParseException(ParseException.OTHER_CAUSE, "delete payment method error"))
                }
            }
            // Unlike branch 7, a null conversationId is passed on to onSuccess, and both outcomes
            // are logged under the tag "HASH".
            11 -> {
                val conversationId = obj as String?
                val onSuccess = first as (String?) -> Unit
                val onError = second as (ParseException) -> Unit
                if (parseException == null) {
                    Log.d("HASH", "requestConversationId: $conversationId")
                    onSuccess(conversationId)
                } else {
                    Log.d("HASH", "error.message: " + parseException.message)
                    onError(parseException)
                }
            }
            // servicePrice, taxePrice and totalPrice must be present as a Number, or done throws;
            // reductionPrice and feePrice may be absent and stay null. Number takes both integers
            // and decimals, so 12 and 12.5 both pass. OrderPrice gets feePrice before taxePrice.
            12 -> {
                val response = obj as HashMap<String, Any?>?
                val onSuccess = first as (OrderPrice) -> Unit
                val onError = second as (ParseException) -> Unit
                if (parseException == null) {
                    val prices = response!!
                    val servicePrice = prices["servicePrice"] as Number
                    val reductionPrice = prices["reductionPrice"] as Number?
                    val taxePrice = prices["taxePrice"] as Number
                    val totalPrice = prices["totalPrice"] as Number
                    val feePrice = prices["feePrice"] as Number?
                    onSuccess(OrderPrice(servicePrice, reductionPrice, feePrice, taxePrice, totalPrice))
                } else {
                    onError(parseException)
                }
            }
            // Reads the same price map as branch 12, with the same required and optional fields
            // and the same OrderPrice argument order.
            13 -> {
                val response = obj as HashMap<String, Any?>?
                val onSuccess = first as (OrderPrice) -> Unit
                val onError = second as (ParseException) -> Unit
                if (parseException == null) {
                    val prices = response!!
                    val servicePrice = prices["servicePrice"] as Number
                    val reductionPrice = prices["reductionPrice"] as Number?
                    val taxePrice = prices["taxePrice"] as Number
                    val totalPrice = prices["totalPrice"] as Number
                    val feePrice = prices["feePrice"] as Number?
                    onSuccess(OrderPrice(servicePrice, reductionPrice, feePrice, taxePrice, totalPrice))
                } else {
                    onError(parseException)
                }
            }
            // Error lambda first. Without an exception, obj must be a non-null list; a null result
            // throws at the cast.
            14 -> {
                val onError = first as (ParseException) -> Unit
                val onSuccess = second as (List<RequestRoomService>) -> Unit
                if (parseException != null) {
                    onError(parseException)
                } else {
                    val responses = obj as List<Map<String, Any>>
                    // Each element needs all four keys with the right types. One missing or
                    // mistyped entry throws and aborts the whole list, so onSuccess never sees a
                    // partial list.
                    val roomServices = responses.map { response ->
                        val requestRoomServiceId = response["requestRoomServiceId"] as String
                        val title = response["title"] as String
                        val titleFr = response["titleFr"] as String
                        val isDone = response["isDone"] as Boolean
                        RequestRoomService(requestRoomServiceId, title, titleFr, isDone)
                    }
                    onSuccess(roomServices)
                }
            }
            // A null result with no exception reaches onSuccess as an empty list.
            15 -> {
                val result = obj as List<Any?>?
                val onSuccess = first as (List<Any?>) -> Unit
                val onError = second as (ParseException) -> Unit
                if (parseException == null) {
                    onSuccess(result ?: emptyList())
                } else {
                    onError(parseException)
                }
            }
            16 -> {
                // A null result reaches here as JSONObject.NULL: no stored area.
                val response = obj as? HashMap<String, Any?>
                val onError = first as (ParseException) -> Unit
                val onSuccess = second as (UserArea?) -> Unit
                if (parseException != null) {
                    onError(parseException)
                } else if (response != null) {
                    // center[0] goes to ParseGeoPoint as latitude and center[1] as longitude, the
                    // same order LatLng uses for each area point.
                    val center = response["center"] as List<Double>
                    val areaArray = response["areaArray"] as HashMap<String, List<List<Double>>>
                    // totalSurface must arrive as an Int; a Long or Double value fails this cast.
                    val totalSurface = response["totalSurface"] as Int
                    val centerPoint = ParseGeoPoint(center[0], center[1])
                    // Area keys are numeric strings parsed with toInt, and a non-numeric key
                    // throws NumberFormatException. Example: "3" to [[45.5, -73.6]] gives Area(3,
                    // [LatLng(45.5, -73.6)]).
                    val areas = areaArray.map { (areaId, points) ->
                        UserArea.Area(areaId.toInt(), points.map { point -> LatLng(point[0], point[1]) })
                    }
                    onSuccess(UserArea(totalSurface, centerPoint, areas))
                } else {
                    onSuccess(null)
                }
            }
            // The error lambda takes Exception rather than ParseException, because it also gets
            // exceptions caught below; the list reaches onSuccess typed as Any?.
            17 -> {
                val messages = obj as List<Any?>?
                val onError = first as (Exception) -> Unit
                val onSuccess = second as (Any?) -> Unit
                if (parseException != null) {
                    onError(parseException)
                } else {
                    // The try also covers the `!!` on messages and onSuccess itself. A null
                    // result or an exception thrown by onSuccess ends
                    // up in onError.
                    try {
                        onSuccess(messages!!)
                    } catch (e: Exception) {
                        onError(e)
                    }
                }
            }
            // A null status with no exception throws at status!!. Strings other than the four
            // listed map to VERIFIED.
            18 -> {
                val status = obj as String?
                val onSuccess = first as (VerificationSessionStatus) -> Unit
                val onError = second as (ParseException) -> Unit
                if (parseException == null) {
                    val sessionStatus = when (status!!) {
                        "verified" -> VerificationSessionStatus.VERIFIED
                        "requires_input" -> VerificationSessionStatus.REQUIRES_INPUT
                        "canceled" -> VerificationSessionStatus.CANCELED
                        "processing" -> VerificationSessionStatus.PROCESSING
                        else -> VerificationSessionStatus.VERIFIED
                    }
                    onSuccess(sessionStatus)
                } else {
                    onError(parseException)
                }
            }
            // Error lambda first, success lambda second; obj is not read.
            19 -> {
                val onError = first as (ParseException) -> Unit
                val onSuccess = second as () -> Unit
                if (parseException != null) {
                    onError(parseException)
                } else {
                    onSuccess()
                }
            }
            // Same check as branch 10: a null result without an exception goes to onError as
            // OTHER_CAUSE, here with an empty message.
            20 -> {
                val deleted = obj as HashMap<String, Any?>?
                val onError = first as (ParseException) -> Unit
                val onSuccess = second as () -> Unit
                if (parseException != null) {
                    onError(parseException)
                } else if (deleted != null) {
                    onSuccess()
                } else {
                    onError(ParseException(ParseException.OTHER_CAUSE, ""))
                }
            }
            // Error lambda first, success lambda second; obj is not read.
            21 -> {
                val onError = first as (ParseException) -> Unit
                val onSuccess = second as () -> Unit
                if (parseException != null) {
                    onError(parseException)
                } else {
                    onSuccess()
                }
            }
            // second is cast only on the success path, so a wrong type there shows only when the
            // call succeeds.
            22 -> {
                val onError = first as (ParseException) -> Unit
                if (parseException != null) {
                    onError(parseException)
                } else {
                    (second as () -> Unit)()
                }
            }
            // Both snake_case keys must be present as strings; a null response or a missing key
            // throws from done.
            23 -> {
                val response = obj as HashMap<String, Any?>?
                val onSuccess = first as (VerificationSessionStarter) -> Unit
                val onError = second as (ParseException) -> Unit
                if (parseException == null) {
                    val session = response!!
                    val verificationSessionId = session["verification_session_id"] as String
                    val ephemeralKeySecret = session["ephemeral_key_secret"] as String
                    onSuccess(VerificationSessionStarter(verificationSessionId, ephemeralKeySecret))
                } else {
                    onError(parseException)
                }
            }
            // Error lambda first, success lambda second; obj is not read.
            24 -> {
                val onError = first as (ParseException) -> Unit
                val onSuccess = second as () -> Unit
                if (parseException != null) {
                    onError(parseException)
                } else {
                    onSuccess()
                }
            }
            else -> {
                // Any classId without its own branch is handled like branch 0, so it needs success
                // first and error second.
                val onSuccess = first as () -> Unit
                val onError = second as (ParseException) -> Unit
                if (parseException == null) {
                    onSuccess()
                } else {
                    onError(parseException)
                }
            }
        }
    }
}
