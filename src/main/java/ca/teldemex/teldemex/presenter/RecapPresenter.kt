package ca.teldemex.teldemex.presenter

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.animation.`EnterExitTransitionKt$$ExternalSyntheticLambda0`
import androidx.compose.material.toStringWithPrice
import androidx.core.app.NavUtils
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.multidex.ZipUtil
import androidx.transition.`Transition$1`
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.EditLineActivity
import ca.teldemex.teldemex.activity.MainActivity
import ca.teldemex.teldemex.activity.RecapActivity
import ca.teldemex.teldemex.model.OrderPrice
import ca.teldemex.teldemex.model.PackPrice
import ca.teldemex.teldemex.model.PaymentMethod
import ca.teldemex.teldemex.model.RequestRoom
import ca.teldemex.teldemex.model.Room
import ca.teldemex.teldemex.model.ServiceCheck
import ca.teldemex.teldemex.usecase.`CreateOrderUseCase$$ExternalSyntheticLambda1`
import ca.teldemex.teldemex.usecase.`DeleteFileUseCase$$ExternalSyntheticLambda0`
import ca.teldemex.teldemex.util.AnalyticsHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.`Option$1`
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.facebook.`GraphRequest$Companion`
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.parse.ParseCloud
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseUser
import com.stripe.android.PaymentRelayContract
import com.stripe.android.identity.`IdentityActivity$onCreate$2`
import kotlin.ranges.showProgress
import okhttp3.internal.connection.Exchange
import unnamed.newLatLngZoom
import java.util.Date
import java.util.Locale

/**
 * Presenter for the recap screen. The view may be null, so every UI step is skipped when it is,
 * while stored state is still updated.
 */
class RecapPresenter(var view: RecapActivity?): PackAdapterPresenter {
    class RecapState {
        /**
         * The five steps of the recap flow. Only showNext moves between them, and refreshPayButton
         * checks for statePay.
         */
        class ShowPack: ZipUtil() {
            companion object {
                @JvmField val stateInitial = ShowPack()
                @JvmField val stateSinglePack = ShowPack()
                @JvmField val statePay = ShowPack()
                @JvmField val stateConfirm = ShowPack()
                @JvmField val stateShowPack = ShowPack()
            }
        }
    }

    companion object {
        @JvmStatic
        fun getRoomLabel(separator: String, rooms: List<Room>, requestRooms: List<RequestRoom>): String {
            var label = ""
            for (room in rooms) {
                // The count is the number of RequestRoom entries with this room's id. Rooms with
                // none are left out.
                val selectedRooms = requestRooms.filter { it.roomId == room.id }
                if (selectedRooms.isNotEmpty()) {
                    if (Locale.getDefault().language == "fr") {
                        label = label + selectedRooms.size + "x " + room.titleFr + separator
                        continue
                    }
                    label = label + selectedRooms.size + "x " + room.title + separator
                }
            }
            // Drops the trailing separator. Example: A with 2 requests and B with 0, separator
            // "\n", gives "2x A\n" and then "2x A". If no room matches, the result is "".
            return label.dropLast(separator.length)
        }

        @JvmStatic
        fun getServiceCheckLabel(separator: String, checks: List<ServiceCheck>): String {
            var label = ""
            for (check in checks) {
                label = label + (if (Locale.getDefault().language == "fr") check.nameFr else check.name) + separator
            }
            // Same trailing-separator removal. An empty list gives "".
            return label.dropLast(separator.length)
        }
    }

    /**
     * Starts at stateInitial. Only showNext changes it.
     */
    var currentState: ZipUtil = RecapState.ShowPack.stateInitial
    var availableRoomArray: List<Room> = ArrayList()
    var serviceCheckArray: List<ServiceCheck> = ArrayList()
    var requestRoomArray: List<RequestRoom> = ArrayList()
    val getRequestPhotoListUseCase = `Option$1`()
    lateinit var getMainMethodPaymentUseCase: `Transition$1`
    val getPaymentMethodResult: ActivityResultLauncher<*>?
    val getAddPaymentMethodResult: ActivityResultLauncher<*>?

    init {
        // registerForActivityResult must be called before the activity reaches STARTED, so this
        // presenter has to be built while the activity is being created. This result always
        // reloads the payment method, whatever the result code.
        getPaymentMethodResult = view?.registerForActivityResult(PaymentRelayContract(4)) {
            loadPayment()
        }
        // Reloads only on RESULT_OK, so a cancelled add-payment screen keeps the current method.
        getAddPaymentMethodResult = view?.registerForActivityResult(PaymentRelayContract(4)) {
            if (it.resultCode == Activity.RESULT_OK) {
                loadPayment()
            }
        }
    }

    var request: ParseObject? = null
    var paymentMethod: PaymentMethod? = null
    var isGooglePayReady = false
    lateinit var googlePayPaymentMethodLauncher: Exchange
    var mapReady = false
    var windowCount = 0
    var betId: String? = null

    var orderPrice: OrderPrice? = null
    var selectedServicePack: PackPrice? = null
    var savePromotionCodeId: String? = null
    var savePromotionCode: String? = null
    var requestId: String? = null
    var remark = ""

    fun proceedPayment() {
        // Analytics
        val analytics = mapOf(
            "date" to Date().time.toString(),
            "email" to (ParseUser.getCurrentUser()?.email ?: "")
        )
        AnalyticsHelper.track("create_request", analytics)

        // Read once, so the callbacks hide the same progress indicator that was shown here, even
        // if paymentMethod changes before the call returns.
        val isFromGooglePay = paymentMethod?.walletType == "google_pay"
        if (isFromGooglePay) {
            view?.binding?.also { binding ->
                (binding.googlePayLayoutButton.editTextPopup as RelativeLayout).visibility = View.GONE
                binding.googlePayLoadingButton.isVisible = true
                binding.googlePayLoadingButton.showProgress()
            }
        } else {
            view?.binding?.payButton?.showProgress()
        }

        // A bet takes precedence: with betId set, the order is created for the bet and the
        // selected pack is ignored.
        request?.also { request ->
            betId?.also { betId ->
                val success: () -> Unit = {
                    view?.also {
                        if (isFromGooglePay) {
                            it.hideGooglePayProgress()
                        } else {
                            it.hidePayProgress()
                        }
                    }
                    launchMainActivity()
                }
                val error: (ParseException) -> Unit = { exception ->
                    view?.also {
                        if (isFromGooglePay) {
                            it.hideGooglePayProgress()
                        } else {
                            it.hidePayProgress()
                        }
                    }
                    view?.handleError(exception)
                }
                val params = hashMapOf<String, Any?>(
                    "betId" to betId,
                    "paymentMethodId" to paymentMethod?.id
                )
                ParseCloud.callFunctionInBackground(
                    "CreateOrderForBet", params,
                    `CreateOrderUseCase$$ExternalSyntheticLambda1`(9, success, error)
                )
            } ?: run {
                // Without a bet, a selected pack is required, and this throws otherwise.
                val selectedServicePack = selectedServicePack
                    ?: throw IllegalStateException("no selected service pack to create order")
                val success: () -> Unit = {
                    view?.also {
                        if (isFromGooglePay) {
                            it.hideGooglePayProgress()
                        } else {
                            it.hidePayProgress()
                        }
                    }
                    launchMainActivity()
                }
                val error: (ParseException) -> Unit = { exception ->
                    view?.also {
                        if (isFromGooglePay) {
                            it.hideGooglePayProgress()
                        } else {
                            it.hidePayProgress()
                        }
                    }
                    view?.handleError(exception)
                }
                // The remark is trimmed before saving, so leading and trailing blanks never reach
                // the request.
                request.put("remark", remark.trim())
                // the order itself is created once the remark has been saved
                request.saveInBackground(
                    `EnterExitTransitionKt$$ExternalSyntheticLambda0`(
                        request, selectedServicePack, savePromotionCodeId, paymentMethod?.id, error, success
                    )
                )
            }
        }
    }

    /**
     * Clears activities above MainActivity. The request id is added only when the request has an
     * objectId.
     */
    private fun launchMainActivity() {
        Intent(view, MainActivity::class.java).also { intent ->
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            request?.objectId?.also { requestId ->
                intent.putExtra("extra_request_id", requestId)
            }
            view?.startActivity(intent)
        }
    }

    fun showFacadePhotoList() {
        request?.also { request ->
            val photoList = `GraphRequest$Companion`.invoke(request)
            // Parse's getInt gives 0 when the key is missing, so the label then shows 0 windows.
            windowCount = request.getInt("windowCount")
            view?.showFacadePhotoList(photoList.map { it.url })
            view?.also {
                val windowText = it.getString(R.string.order_service_window_count, windowCount.toString())
                it.binding.contentService.windowLabel.text = windowText
                it.binding.contentService.windowLayout.isVisible = true
            }
        }
    }

    fun showArea() {
        // The url is null when the request has no "photo" file.
        view?.showServiceMapView(request?.getParseFile("photo")?.url)
        val area = request?.get("surface")
        // The raw "surface" value is passed straight into the format string.
        val areaText = view?.getString(R.string.totalAreaSquareFoot, area)
        view?.binding?.also {
            it.contentService.areaLabel.text = areaText
            it.contentService.areaLayout.isVisible = true
        }
    }

    /**
     * key picks which file of the request is shown as the line image, e.g. "photo" or "photoLine".
     */
    fun showGutter(key: String) {
        val file = request?.getParseFile(key)?.url
        view?.also {
            Glide.with(it)
                .load(file)
                .placeholder(ContextCompat.getDrawable(it, R.drawable.background_map_view))
                .transform(CenterCrop(), RoundedCorners(NavUtils.getToPx(15).toInt()))
                .into(it.binding.contentService.lineMapImageView)
            it.binding.contentService.lineMapImageView.isVisible = true
        }
        val lineLength = request?.get("lineLength")
        val lineLengthText = view?.getString(R.string.x_meters, lineLength)
        view?.setTextLine(lineLengthText)
    }

    override fun getInsteadOfLabel(position: Int): String? {
        val view = view ?: return null
        return view.getString(
            R.string.cell_pack_instead_of,
            packPriceList?.get(position)?.originalOrderPrice?.toStringWithPrice()
        )
    }

    override fun getNumberLabel(position: Int): String {
        return packPriceList?.get(position)?.number.toString()
    }

    /**
     * Example: percent 15 gives "- 15 %".
     */
    override fun getPercentLabel(position: Int): String {
        return "- ${packPriceList?.get(position)?.percent} %"
    }

    override fun getPriceLabel(position: Int): String? {
        return packPriceList?.get(position)?.orderPrice?.toStringWithPrice()
    }

    /**
     * View type 0 is a single-order pack (number == 1). Every other entry, including a missing
     * one, is type 1.
     */
    override fun getViewType(position: Int): Int {
        val isSingleOrder = packPriceList?.get(position)?.number == 1
        return if (isSingleOrder) 0 else 1
    }

    /**
     * The bet price is used when betId is set. Otherwise a selected pack with a servicePackId is
     * required, and this throws without one. Does nothing while request is null.
     */
    fun loadPrice() {
        request?.also { request ->
            betId?.also { betId ->
                val success: (OrderPrice) -> Unit = {
                    orderPrice = it
                    view?.showOrderPrice(it, savePromotionCode)
                }
                val error: (ParseException) -> Unit = { error ->
                    view?.handleError(error)
                }
                val params = hashMapOf<String, Any?>(
                    "requestId" to request.objectId,
                    "betId" to betId
                )
                ParseCloud.callFunctionInBackground(
                    "GetOrderPriceForBet", params,
                    `CreateOrderUseCase$$ExternalSyntheticLambda1`(12, success, error)
                )
            } ?: selectedServicePack?.servicePackId?.also {
                val success: (OrderPrice) -> Unit = { price ->
                    orderPrice = price
                    view?.showOrderPrice(price, savePromotionCode)
                }
                val error: (ParseException) -> Unit = { error ->
                    view?.handleError(error)
                }
                // promotionCodeId is sent as null when no promotional code has been applied.
                val params = hashMapOf<String, Any?>(
                    "requestId" to request.objectId,
                    "servicePackId" to it,
                    "promotionCodeId" to savePromotionCodeId
                )
                ParseCloud.callFunctionInBackground(
                    "GetOrderPrice", params,
                    `CreateOrderUseCase$$ExternalSyntheticLambda1`(13, success, error)
                )
            } ?: throw IllegalStateException("no selected service pack to get order price")
        }
    }

    fun loadPayment() {
        // Fails before any cloud call when getMainMethodPaymentUseCase was never assigned.
        if (!::getMainMethodPaymentUseCase.isInitialized) {
            throw UninitializedPropertyAccessException("lateinit property getMainMethodPaymentUseCase has not been initialized")
        }
        val success: (PaymentMethod) -> Unit = { result ->
            paymentMethod = result
            refreshPayButton()
        }
        val error: (ParseException) -> Unit = { exception ->
            val handled = exception.code == -2
            if (handled) {
                paymentMethod = null
                view?.hidePaymentMethod()
            } else {
                view?.handleError(exception)
            }

            refreshPayButton()
        }

        val paymentMethodListCallback = `IdentityActivity$onCreate$2`(8, success, error)

        ParseCloud.callFunctionInBackground(
            "GetPaymentMethodList", HashMap<String, Any>(),
            `DeleteFileUseCase$$ExternalSyntheticLambda0`(error, paymentMethodListCallback, 1)
        )
    }

    /**
     * In statePay exactly one of payButton, the Google Pay button and addPaymentButton is shown. A
     * saved method wins over Google Pay. Outside statePay only the confirm button is shown.
     */
    fun refreshPayButton() {
        if (currentState == RecapState.ShowPack.statePay) {
            val paymentMethod = paymentMethod
            if (paymentMethod != null) {
                view?.also { view ->
                    view.binding.also {
                        it.confirmButton.isVisible = false
                        it.payButton.isVisible = true
                        (it.googlePayLayoutButton.editTextPopup as RelativeLayout).isVisible = false
                        it.addPaymentButton.isVisible = false
                    }
                }
                view?.hideAddPaymentMethodSmall()

                view?.also { view ->
                    val cardBrand = when (paymentMethod.brand.lowercase()) {
                        "Visa".lowercase() -> R.drawable.ic_visa
                        "MasterCard".lowercase() -> R.drawable.ic_master_card
                        else -> null
                    }
                    cardBrand?.also { view.binding.contentPayment.cardBrandImage.setImageResource(it) }

                    view.binding.contentPayment.also {
                        it.lastFourLabel.text = paymentMethod.last4
                        it.lastFourLabel.isVisible = true
                        it.hiddenCardNumberImage.isVisible = true
                        it.paymentMethodLayout.isVisible = true
                    }
                }
            } else if (isGooglePayReady) {
                view?.also { view ->
                    view.binding.also {
                        it.confirmButton.isVisible = false
                        it.payButton.isVisible = false
                        (it.googlePayLayoutButton.editTextPopup as RelativeLayout).isVisible = true
                        it.addPaymentButton.isVisible = false
                    }
                }
                // Next to the Google Pay button, the small add button still lets the user add a
                // card.
                view?.binding?.contentPayment?.addPaymentMethodSmallButton?.isVisible = true
                view?.hidePaymentMethod()
            } else {
                view?.also { view ->
                    view.binding.also {
                        it.confirmButton.isVisible = false
                        it.payButton.isVisible = false
                        (it.googlePayLayoutButton.editTextPopup as RelativeLayout).isVisible = false
                        it.addPaymentButton.isVisible = true
                    }
                }
                view?.hideAddPaymentMethodSmall()
                view?.hidePaymentMethod()
            }
        } else {
            view?.showConfirmButton()
            view?.hideAddPaymentMethodSmall()
            view?.hidePaymentMethod()
        }
    }

    fun handleMarker() {
        // Does nothing when the request has no "center" point.
        request?.getParseGeoPoint("center")?.also { geoPoint ->
            val coordinates = LatLng(geoPoint.latitude, geoPoint.longitude)
            view?.also { view ->
                val markerOptions = MarkerOptions()
                    .apply { position(coordinates) }

                val zoom = newLatLngZoom(coordinates, 18f)
                view.mMap.moveCamera(zoom)
                view.mMap.addMarker(markerOptions)
            }
        }
    }

    /**
     * Initial goes to ShowPack. ShowPack goes to Pay with no pack, Confirm with a multi-order
     * pack, or SinglePack with a single one. SinglePack goes to Confirm, Confirm goes to Pay, and
     * Pay stays Pay.
     */
    fun showNext() {
        // single packs go through an extra step before confirmation
        val next = when (currentState) {
            RecapState.ShowPack.stateInitial -> RecapState.ShowPack.stateShowPack
            RecapState.ShowPack.stateShowPack -> {
                val selectedServicePack = selectedServicePack
                when {
                    selectedServicePack == null -> RecapState.ShowPack.statePay
                    selectedServicePack.number != 1 -> RecapState.ShowPack.stateConfirm
                    else -> RecapState.ShowPack.stateSinglePack
                }
            }

            RecapState.ShowPack.stateSinglePack -> RecapState.ShowPack.stateConfirm
            RecapState.ShowPack.stateConfirm,
            RecapState.ShowPack.statePay -> RecapState.ShowPack.statePay
            else -> throw NoWhenBranchMatchedException()
        }
        // The state is stored before the view is told, so refreshPayButton called from setState
        // sees the new state.
        currentState = next
        view?.setState(next)
    }

    override fun setSelected(position: Int) {
        // A null entry keeps the previous selection. The adapter is still refreshed and the price
        // reloaded.
        selectedServicePack = packPriceList?.get(position) ?: selectedServicePack
        view?.packAdapter?.notifyDataSetChanged()
        loadPrice()
    }

    override fun showSelected(position: Int): Boolean {
        val selected = selectedServicePack?.servicePackId
        val current = packPriceList?.get(position)?.servicePackId
        // When both ids are null, the row counts as selected.
        return selected == current
    }

    /**
     * Null until the pack list arrives. getCount treats null as empty.
     */
    var packPriceList: List<PackPrice?>? = null

    override fun getCount(): Int {
        return packPriceList?.size ?: 0
    }

    val serviceTitle: String?
        get() {
            // A French locale reads "nameFr". Every other locale reads "name".
            val key = if (Locale.getDefault().language == "fr") "nameFr" else "name"
            return request?.getParseObject("service")?.getString(key)
        }

    fun onEditLineClicked() {
        Intent(view, EditLineActivity::class.java).also {
            it.putExtra("extra_request_id", request?.objectId)
            // NEW_TASK together with CLEAR_TOP starts EditLineActivity as a fresh task root.
            it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            view?.startActivity(it)
        }
    }
}
