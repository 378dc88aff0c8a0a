/*
 * Drives the request detail screen. It holds the loaded Parse request and derives the current
 * user's role from it. It sets the title and the visible action buttons for that role and the
 * request's state. It also starts the cloud functions for pricing, starting, finishing, launching
 * and cancelling. Results come back through small index-keyed callback classes that hold this
 * presenter and update its view or refetch the request. Progress indicators are shown here under
 * string keys and hidden by those callbacks under the same keys. Most UI calls go through view?.
 * and are skipped when the view is null.
 */
package ca.teldemex.teldemex.presenter

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.AreaDetailActivity
import ca.teldemex.teldemex.activity.RequestDetailActivity
import ca.teldemex.teldemex.activity.RoomActivity
import ca.teldemex.teldemex.usecase.AnonymizeAddressUseCase
import ca.teldemex.teldemex.usecase.GetBetListForRequestUseCase
import ca.teldemex.teldemex.usecase.GetOverlayPhotoInRequestUseCase
import ca.teldemex.teldemex.usecase.GetRequestRoomListUseCase
import ca.teldemex.teldemex.usecase.GetRequestUseCase
import ca.teldemex.teldemex.usecase.HasAlreadyBetForRequestUseCase
import ca.teldemex.teldemex.usecase.SubscribeBetListUseCase
import ca.teldemex.teldemex.usecase.SubscribeRequestPhotoUseCase
import ca.teldemex.teldemex.usecase.SubscribeRequestUseCase
import ca.teldemex.teldemex.usecase.UpdateRequestStartDateEstimationUseCase

import com.bumptech.glide.Glide
import com.google.android.gms.location.FusedLocationProviderClient
import com.parse.ParseCloud
import com.parse.ParseGeoPoint
import com.parse.ParseObject
import com.parse.ParseUser

import io.intercom.android.sdk.Intercom

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

import kotlin.math.ceil

class RequestDetailPresenter(var view: RequestDetailActivity?) {
	/**
	 * Tells the shared date-estimation result handler whether the picked date accepts the request
	 * or updates its estimate.
	 */
	enum class EstimationDateRequest {
		ACCEPT_REQUEST,
		UPDATE_ESTIMATION_DATE
	}

	/**
	 * Set by RequestDetailCallback index 6 when exactly one bet exists for the request.
	 */
	var betId: String? = null

	/**
	 * Must be assigned before refreshButtons runs for a worker on an accepted request with
	 * location permission. Otherwise reading it throws UninitializedPropertyAccessException.
	 */
	lateinit var fusedLocationClient: FusedLocationProviderClient

	/**
	 * The loaded request that every getter and cloud call reads. When it is null, the cloud calls
	 * send a null requestId.
	 */
	var request: ParseObject? = null

	/**
	 * Must be set before refreshButtons takes the bet flow, before onTotalAreaClicked, and before
	 * the photo step of RequestDetailAction reads it. An unset value throws on access.
	 */
	lateinit var requestId: String

	/**
	 * Rebuilt by showWindow from the request's overlay photos.
	 */
	var facadePhotoUrlList: ArrayList<String> = arrayListOf()

	val subscribeRequestUseCase = SubscribeRequestUseCase()

	/**
	 * Exposed so RequestDetailCallback index 4 can subscribe to the request's photos.
	 */
	val subscribeRequestPhotoUseCase = SubscribeRequestPhotoUseCase()

	val getRequestUseCase = GetRequestUseCase()

	val getOverlayPhotoInRequestUseCase = GetOverlayPhotoInRequestUseCase()

	val updateStartDateEstimationUseCase = UpdateRequestStartDateEstimationUseCase()

	val getRequestRoomListUseCase = GetRequestRoomListUseCase()

	val hasAlreadyBetForRequestUseCase = HasAlreadyBetForRequestUseCase()

	val subscribeBetListUseCase = SubscribeBetListUseCase(GetBetListForRequestUseCase())

	val anonymizeAddressUseCase = AnonymizeAddressUseCase()

	/**
	 * Asks GetWorkerPrice for this request's price. RequestDetailFunctionCallback index 3 then
	 * hides the getPrice progress and shows the formatted result.
	 */
	fun getPrice() {
		view?.showProgress("getPrice")
		val params: Map<String, Any?> = hashMapOf (
			"requestId" to request?.objectId
		)

		ParseCloud.callFunctionInBackground("GetWorkerPrice", params, RequestDetailFunctionCallback(this, 3))
	}

	/**
	 * Registered while the presenter is constructed, because the Activity Result API requires
	 * registration before the activity is started. The presenter must therefore be created early.
	 * A null view leaves these launchers null, and later launches do nothing. An OK photo result
	 * starts or finishes the request through RequestDetailResultCallback index 0.
	 */
	val showSelectPhotoActivityResult: ActivityResultLauncher<Intent>? = view?.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), RequestDetailResultCallback(this, 0))

	/**
	 * An OK result from this launcher launches the request through RequestDetailResultCallback
	 * index 1.
	 */
	val showSelectDatePreferenceActivityResult: ActivityResultLauncher<Intent>? = view?.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), RequestDetailResultCallback(this, 1))

	/**
	 * Read by RequestDetailResultCallback index 2 to choose between accepting the request and
	 * updating its estimation. RequestDetailDialogListener switches it to UPDATE_ESTIMATION_DATE
	 * before opening the date picker.
	 */
	var estimationDateRequest: EstimationDateRequest = EstimationDateRequest.ACCEPT_REQUEST

	val getDateEstimationResult: ActivityResultLauncher<Intent>? = view?.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), RequestDetailResultCallback(this, 2))

	/**
	 * Formats the worker's estimated start as the day name, day and month, followed by a period of
	 * the day. Hours 6–11 give morning, 12–17 afternoon and 18–21 evening, and anything else gives
	 * night; e.g. 14:30 yields the afternoon string and 05:00 falls to night. Returns null when
	 * there is no request or no estimation.
	 */
	val workerStartDateEstimation: String?
		get() {
			val request = request
			if (request == null) {
				return null
			}
			val estimation: Date? = request.getDate("workerStartDateEstimation")
			if (estimation == null) {
				return null
			}
			val formatter = SimpleDateFormat("EEEE, d MMMM", Locale.getDefault())
			// Uses the same zone as the Calendar below, so the printed day and the hour bucket
			// agree.
			formatter.timeZone = TimeZone.getTimeZone("America/Toronto")
			val day = formatter.format(estimation)

			val cal = Calendar.getInstance()
			cal.timeZone = TimeZone.getTimeZone("America/Toronto")
			cal.time = estimation
			val hour = cal.get(Calendar.HOUR_OF_DAY)

			var timeOfTheDay: String? = null

			if (hour in 6..11) {
				timeOfTheDay = view?.getString(R.string.morning)
			} else if (hour in 12..17) {
				timeOfTheDay = view?.getString(R.string.afternoon)
			} else if (hour in 18..21) {
				timeOfTheDay = view?.getString(R.string.evening)
			} else {
				timeOfTheDay = view?.getString(R.string.night)
			}
			// With no view, the period is rendered as the text "null".
			return "${day}, ${timeOfTheDay}"
		}

	/**
	 * True only when the request's customer pointer has the current user's objectId. False when
	 * there is no request or no customer.
	 */
	val isCustomer: Boolean
		get() {
			val customer = request?.getParseUser("customer")
			return if (customer != null) {
				customer.objectId == ParseUser.getCurrentUser().objectId
			} else {
				false
			}
		}

	/**
	 * A worker browsing a pending request, meaning any non-customer while the state is pending.
	 */
	val isExploringWorker: Boolean
		get() {
			return if (request?.getString("state") == "pending") {
				!isCustomer
			} else {
				false
			}
		}

	/**
	 * Confirmed customer cancellation, sent with confirm = true and invoked by the cancel popups'
	 * confirm actions. RequestDetailFunctionCallback index 4 hides this progress key and closes
	 * the screen.
	 */
	fun cancelRequest() {
		view?.showProgress("CancelRequestCustomerConfirm")
		val params: Map<String, Any?> = hashMapOf(
			"requestId" to request?.objectId,
			"confirm" to true
		)

		ParseCloud.callFunctionInBackground("CancelRequestCustomer", params, RequestDetailFunctionCallback(this, 4))
	}

	/**
	 * Logs the finish with the request id, or an empty id when no request is loaded, then calls
	 * FinishRequest. RequestDetailAcceptCallback index 0 reuses the same map for its capture event
	 * and refetches the request.
	 */
	fun endRequest() {
		val parameters: HashMap<String, String> = hashMapOf(
			"id" to (request?.objectId ?: "")
		)
		Intercom.client().logEvent("worker_requestFinished", parameters)
		view?.showProgress("FinishRequest")
		val params: Map<String, Any?> = hashMapOf(
			"requestId" to request?.objectId
		)

		ParseCloud.callFunctionInBackground("FinishRequest", params, RequestDetailAcceptCallback(this, parameters, 0))
	}

	/**
	 * Called after an OK result from the date-preference screen. On success, index 2 refetches the
	 * request to pick up its new state.
	 */
	fun launchRequest() {
		view?.showProgress("LaunchRequest")
		val params: Map<String, Any?> = hashMapOf(
			"requestId" to request?.objectId
		)

		ParseCloud.callFunctionInBackground("LaunchRequest", params, RequestDetailFunctionCallback(this, 2))
	}

	/**
	 * Housekeeping services open the room list and ignore isLineExtra. Every other service, and
	 * any request without a service code, opens the area detail with the flag.
	 */
	fun onTotalAreaClicked(isLineExtra: Boolean) {
		val serviceCode = request?.getParseObject("service")?.getString("code")
		if (serviceCode != null) {
			when (serviceCode) {
				"housekeepingregular",
				"housekeepingdeepcleaning",
				"housekeepingdisasterstricked" -> {
					val intent = Intent(view, RoomActivity::class.java)
					intent.putExtra("extra_request_id", this.requestId)
					view?.startActivity(intent)
					// Returning here keeps the area screen from opening as well.
					return
				}
			}
		}

		val intent = Intent(view, AreaDetailActivity::class.java)
		intent.putExtra("extra_request_id", this.requestId)
		intent.putExtra("is_line_extra", isLineExtra)
		view?.startActivity(intent)
	}

	/**
	 * Opens the request's center in the maps app, except when the user is an exploring worker on a
	 * custom request. Nothing happens without a center point or when no installed app resolves the
	 * intent.
	 */
	fun openAddress() {
		 if (!this.isExploringWorker || request?.getParseObject("service")?.getString("code") != "customrequest") {
			val geopoint = request?.getParseGeoPoint("center")
			if (geopoint != null) {
				// The geo URI with 0,0 and a q query drops a labelled pin at the given
				// coordinates, e.g. q=1.5,2.5(location).
				val gmmIntentUri = Uri.parse("geo:0,0?q=${geopoint.latitude},${geopoint.longitude}(location)")
				val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
				mapIntent.setPackage("com.google.android.apps.maps")
				if (view?.packageManager?.let { mapIntent.resolveActivity(it) } != null) {
					view?.startActivity(mapIntent)
				}
			}
		}
	}

	/**
	 * Hides every action button first, then shows only those that fit the user's role and the
	 * request's state, so the result never depends on the previous call. Customers get a
	 * state-specific title. Non-customers always get the title with the customer's first name.
	 * Pending bet-flow requests also start asynchronous lookups whose callbacks set the bet
	 * buttons later.
	 */
	fun refreshButtons() {
		view?.showCancelButton(false)
		view?.showAcceptJobButton(false)
		view?.binding?.startJobButton?.visibility = View.GONE
		view?.binding?.distanceButton?.visibility = View.GONE
		view?.binding?.finishJobButton?.visibility = View.GONE

		view?.showReviewButton(false)
		view?.binding?.launchRequestButton?.visibility = View.GONE
		view?.binding?.moreButton?.visibility = View.GONE

		view?.binding?.sendPriceButton?.visibility = View.GONE
		view?.showSeeBetButton(false)
		view?.binding?.seeBetListButton?.visibility = View.GONE

		// Service flow: "bet" switches pending requests from direct acceptance to price offers.
		val flow = request?.getParseObject("service")?.getString("flow")

		if (this.isCustomer == true) {
			if (request?.getString("state") != null) {
				when (request?.getString("state")) {
					"pending" -> {
						view?.showCancelButton(true)
						view?.showTitle(view?.getString(R.string.request_detail_customer_title_pending))

						// Indexes 6 and 7 update the see-bet buttons or report errors as the bet
						// list changes.
						if (flow == "bet") {
							// Follow the bets sent for this request
							val id = this.requestId
							val didCallback = RequestDetailCallback(this, 6)
							val failCallback = RequestDetailCallback(this, 7)
							this.subscribeBetListUseCase.subscribe(id, didCallback, failCallback)
						}
					}
					"accepted" -> {
						val name = request?.getParseObject("worker2")?.getString("firstName")
						view?.showTitle(view?.getString(R.string.request_detail_customer_title_accepted, name))
						view?.showCancelButton(true)
						view?.showWorkerStartDateEstimation(workerStartDateEstimation)
					}
					"booked" -> {
						view?.showTitle(view?.getString(R.string.request_detail_customer_title_ready_to_use))
						view?.binding?.launchRequestButton?.visibility = View.VISIBLE
					}
					"started" -> {
						val name = request?.getParseObject("worker2")?.getString("firstName")
						view?.showTitle(view?.getString(R.string.request_detail_customer_title_started, name))
					}
					"ended" -> {
						val name = request?.getParseObject("worker2")?.getString("firstName")
						view?.showTitle(view?.getString(R.string.request_detail_customer_title_ended, name))
						// The review button appears only while the request has no customer review.
						if (request?.has("reviewFromCustomer") == false) {
							view?.showReviewButton(true)
						} else {
							view?.showReviewButton(false)
						}
					}
					"canceled" -> {
						view?.showTitle(view?.getString(R.string.request_detail_customer_title_cancelled))
					}
				}
			}
		} else {
			// Any non-customer is treated as the worker side here, including an exploring worker.
			val name = request?.getParseObject("customer2")?.getString("firstName")
			view?.showTitle(view?.getString(R.string.request_detail_worker_title, name))

			if (request?.getString("state") != null) {
				when (request?.getString("state")) {
					"pending" -> {
						// The send-price button text switches between send and resend through
						// callback index 8, depending on whether this worker already bet.
						if (flow == "bet") {
							// Display bet button
							view?.binding?.sendPriceButton?.visibility = View.VISIBLE
							val id = this.requestId
							val didCallback = RequestDetailCallback(this, 8)
							val failCallback = RequestDetailCallback(this, 9)
							this.hasAlreadyBetForRequestUseCase.execute(id, didCallback, failCallback)
						} else {
							view?.showAcceptJobButton(true)
						}
					}
					"accepted" -> {
						// The distance from the worker's last known location to the request center
						// goes on the distance button through callback index 10. Without location
						// permission the button shows the km string with "?".
						view?.binding?.distanceButton?.visibility = View.VISIBLE

						val didCallback = RequestDetailCallback(this, 10)

						if (view?.let { ContextCompat.checkSelfPermission(it, Manifest.permission.ACCESS_FINE_LOCATION) } == PackageManager.PERMISSION_GRANTED) {
							request?.getParseGeoPoint("center")?.let {
								val task = fusedLocationClient.lastLocation
								// Runs later, on success; a null last location leaves the button
								// text unchanged.
								task.addOnSuccessListener { location ->
									if (it != null) {
										if (location != null) {
											val workerGeoPoint = ParseGeoPoint(location.latitude, location.longitude)
											val home = it
											val distanceInKilometers = home.distanceInKilometersTo(workerGeoPoint)
											// The distance is ceiled to whole meters and, under
											// 1000 m, floored to the hundred: 0.456 km gives 456 m
											// and then "400 m", while 0.9999 km ceils to 1000 m
											// and shows "1.0". Under 10 km it keeps one decimal,
											// e.g. "3.3" for 3.26 km, and beyond that none, e.g.
											// "13" for 12.6 km. String.format uses the default
											// locale, so the decimal separator may be a comma.
											val distanceInMeters = ceil(distanceInKilometers * 1000).toInt()
											val distanceLabel = if (distanceInMeters < 1000) {
												val roundedDistance = (distanceInMeters / 100) * 100
												"$roundedDistance m"
											}
											else if (distanceInKilometers < 10.0)
												view?.getString(R.string.km, "%.1f".format(distanceInKilometers))
											else
												view?.getString(R.string.km, "%.0f".format(distanceInKilometers))

											didCallback(distanceLabel)
										}
									}
								}
							}
						} else {
							val distanceLabel = view?.getString(R.string.km, "?")
							didCallback(distanceLabel)
						}

						view?.binding?.startJobButton?.visibility = View.VISIBLE
						view?.binding?.moreButton?.visibility = View.VISIBLE
						view?.showWorkerStartDateEstimation(workerStartDateEstimation)
					}
					"started" -> {
						view?.binding?.finishJobButton?.visibility = View.VISIBLE

					}
					"ended" -> {
						if (request?.has("reviewFromWorker") == false) {
							view?.showReviewButton(true)
						} else {
							view?.showReviewButton(false)
						}
					}
					"canceled" -> {

					}
				}
			}
		}
	}

	/**
	 * Sets only the title, using the same customer titles as refreshButtons without touching
	 * buttons or subscriptions. On the worker side the title changes only for the assigned worker
	 * or an exploring worker.
	 */
	fun refreshTitle() {
		if (this.isCustomer) {
			if (request?.getString("state") != null) {
				when (request?.getString("state")) {
					"pending" -> {
						view?.showTitle(view?.getString(R.string.request_detail_customer_title_pending))
					}
					"accepted" -> {
						val name = request?.getParseObject("worker2")?.getString("firstName")
						view?.showTitle(view?.getString(R.string.request_detail_customer_title_accepted, name))
					}
					"booked" -> {
						view?.showTitle(view?.getString(R.string.request_detail_customer_title_ready_to_use))
					}
					"started" -> {
						val name = request?.getParseObject("worker2")?.getString("firstName")
						view?.showTitle(view?.getString(R.string.request_detail_customer_title_started, name))
					}
					"ended" -> {
						val name = request?.getParseObject("worker2")?.getString("firstName")
						view?.showTitle(view?.getString(R.string.request_detail_customer_title_ended, name))
					}
					"canceled" -> {
						view?.showTitle(view?.getString(R.string.request_detail_customer_title_cancelled))
					}
				}
			}
		} else {
			// Compares the "worker" pointer with the current user, and is false when the pointer
			// is absent.
			val isWorker = request?.getParseUser("worker")?.let { it.objectId == ParseUser.getCurrentUser().objectId } ?: false

			if (isWorker || this.isExploringWorker) {
				val name = request?.getParseObject("customer2")?.getString("firstName")
				view?.showTitle(view?.getString(R.string.request_detail_worker_title, name))
			}
		}
	}

	/**
	 * Shows the window icon, its label and the check photo button
	 */
	fun showWindow(service: ParseObject) {
		// Clear the previous photo urls
		this.facadePhotoUrlList.clear()

		// Load the overlay photos of the request
		val request = this.request
		// Without a request the list stays empty and the window views keep their previous
		// visibility.
		if (request != null) {
			val overlayPhoto = getOverlayPhotoInRequestUseCase.execute(request)
			this.facadePhotoUrlList = ArrayList(overlayPhoto.map{ it.url })
			val windowCount = request.getInt("windowCount")

			view?.let {
				val windowUrl = service.getParseFile("overlayIcon")?.url
				Glide.with(it).load(windowUrl).into(it.binding.windowPhotoIcon)
			}
			// The label reads like "3x " for a windowCount of 3.
			view?.let { it.binding.windowPhotoLabel.text = "${windowCount}x " }

			view?.let { it.binding.windowPhotoIcon.visibility = View.VISIBLE }
			view?.let { it.binding.windowPhotoLabel.visibility = View.VISIBLE }
			view?.let { it.binding.checkPhotoButton.visibility = View.VISIBLE }
		}
	}

	/**
	 * Logs the start, then calls StartRequest, and RequestDetailFunctionCallback index 0 swaps the
	 * progress and refetches. It is reached directly, or for photo jobs after the photo screen
	 * returns OK on an accepted request.
	 */
	fun startRequest() {
		val parameters: HashMap<String, String> = hashMapOf(
			"id" to (request?.objectId ?: "")
		)
		Intercom.client().logEvent("worker_requestStarted", parameters)

		view?.showProgress("StartRequest")
		val params: Map<String, Any?> = hashMapOf(
			"requestId" to request?.objectId
		)

		ParseCloud.callFunctionInBackground("StartRequest", params, RequestDetailFunctionCallback(this, 0))
	}
}
