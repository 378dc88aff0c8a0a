/*
 * Drives the order recap screen. It holds the loaded request, the chosen pack, the promotion code,
 * the payment method and the remark, and turns them into server calls and view updates. Loading
 * starts at handleRequest, which fills the screen through RecapPresenterCallback and then fetches
 * the pack list. Choosing a pack or a code reloads the price, and showNext walks the section
 * states up to the pay step, where refreshPayButton picks which payment button shows.
 * proceedPayment then creates the order, for either a bet or a pack, and returns to the main
 * screen; server answers arrive in callbacks that write back into these fields.
 */
package ca.teldemex.teldemex.presenter

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import ca.teldemex.teldemex.util.toStringWithPrice
import ca.teldemex.teldemex.util.toPx
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import ca.teldemex.teldemex.usecase.GetMainMethodPaymentUseCase
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.EditLineActivity
import ca.teldemex.teldemex.activity.MainActivity
import ca.teldemex.teldemex.activity.RecapActivity
import ca.teldemex.teldemex.activity.RecapClickListener
import ca.teldemex.teldemex.model.OrderPrice
import ca.teldemex.teldemex.model.PackPrice
import ca.teldemex.teldemex.model.PaymentMethod
import ca.teldemex.teldemex.model.RequestRoom
import ca.teldemex.teldemex.model.Room
import ca.teldemex.teldemex.model.ServiceCheck
import ca.teldemex.teldemex.usecase.CloudFunctionCallback
import ca.teldemex.teldemex.usecase.CreateOrderUseCase
import ca.teldemex.teldemex.util.AnalyticsHelper
import com.bumptech.glide.Glide
import ca.teldemex.teldemex.usecase.GetRequestPhotoListUseCase
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import ca.teldemex.teldemex.usecase.GetOverlayPhotoInRequestUseCase
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.textfield.TextInputEditText
import com.parse.FunctionCallback
import com.parse.ParseCloud
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseUser
import ca.teldemex.teldemex.util.showProgress
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom
import java.util.Date
import java.util.Locale

/**
 * The view is nullable and most accesses are safe calls, so results that arrive after the screen
 * is gone only update the presenter's fields.
 */
class RecapPresenter(@JvmField var view: RecapActivity?): PackAdapterPresenter {
    /**
     * How the recap's sections are laid out (RecapActivity.setState).
     */
    sealed class RecapState {
        /**
         * The five steps of the recap flow. Only showNext moves between them, and refreshPayButton
         * checks for statePay. They are named here after the section layout each one shows.
         */
        object ShowPack : RecapState() {
            /**
             * The aliases map flow roles onto the objects: initial is ShowEditAddress, single-pack
             * is ShowEdit, pay is ShowRemark, confirm is ShowPackSelected and show-pack is
             * ShowPack. showNext and refreshPayButton compare states only through these aliases.
             */
            val stateInitial: RecapState get() = ShowEditAddress
            val stateSinglePack: RecapState get() = ShowEdit
            val statePay: RecapState get() = ShowRemark
            val stateConfirm: RecapState get() = ShowPackSelected
            val stateShowPack: RecapState get() = ShowPack
        }
        object ShowPackSelected : RecapState()
        object ShowRemark : RecapState()
        object ShowEditAddress : RecapState()
        object ShowEdit : RecapState()
    }

    companion object {
        @JvmStatic
        fun getRoomLabel(separator: String, rooms: List<Room>, requestRooms: List<RequestRoom>): String {
            // Walks the available rooms in their own order. For each room with at least one
            // matching request room, it appends the count, "x ", the title (the French title when
            // the device language is fr) and the separator, then drops the final separator. For
            // example, two kitchen entries and one bathroom with "\n" give "2x Kitchen\n1x
            // Bathroom". Rooms with no match are skipped, and no matches at all give an empty
            // string.
            var label = ""
            for (room in rooms) {
                val selectedRooms = requestRooms.filter { it.roomId == room.id }
                if (selectedRooms.isNotEmpty()) {
                    if (Locale.getDefault().language == "fr") {
                        label = label + selectedRooms.size + "x " + room.titleFr + separator
                        continue
                    }
                    label = label + selectedRooms.size + "x " + room.title + separator
                }
            }
            return label.dropLast(separator.length)
        }

        @JvmStatic
        fun getServiceCheckLabel(separator: String, checks: List<ServiceCheck>): String {
            // Joins the check names the same way as getRoomLabel, one per check in list order and
            // without counts; an empty list yields an empty string.
            var label = ""
            for (check in checks) {
                label = label + (if (Locale.getDefault().language == "fr") check.nameFr else check.name) + separator
            }
            return label.dropLast(separator.length)
        }
    }

    @JvmField
    var currentState: RecapState = RecapState.ShowPack.stateInitial
    /**
     * Filled by RecapPresenterCallback kind 12 before the request rooms are fetched, so room
     * labels list rooms in this order.
     */
    var availableRoomArray: List<Room> = ArrayList()
    var serviceCheckArray: List<ServiceCheck> = ArrayList()
    /**
     * Set by RecapPresenterCallback kind 10 once the request's rooms arrive.
     */
    var requestRoomArray: List<RequestRoom> = ArrayList()
    val getRequestPhotoListUseCase = GetRequestPhotoListUseCase()
    /**
     * Must be assigned before loadPayment runs, including runs triggered by either activity result
     * below; loadPayment throws otherwise.
     */
    lateinit var getMainMethodPaymentUseCase: GetMainMethodPaymentUseCase
    @JvmField
    val getPaymentMethodResult: ActivityResultLauncher<*>?
    @JvmField
    val getAddPaymentMethodResult: ActivityResultLauncher<*>?

    init {
        // registerForActivityResult must be called before the activity is started, so the
        // presenter has to be built early in the activity's life; with no view, both launchers
        // stay null. Any return from this screen reloads the payment method, whatever the result
        // code.
        getPaymentMethodResult = view?.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            loadPayment()
        }
        // Only a successful add reloads the method; a cancelled add keeps the current one.
        getAddPaymentMethodResult = view?.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                loadPayment()
            }
        }
    }

    @JvmField
    var request: ParseObject? = null
    var paymentMethod: PaymentMethod? = null
    /**
     * Set through GooglePayReadyCallback; refreshPayButton uses it only when no saved payment
     * method exists.
     */
    var isGooglePayReady = false
    lateinit var googlePayPaymentMethodLauncher: GooglePayPaymentMethodLauncher
    /**
     * Read by RecapPresenterCallback kind 0: when it is already true, the marker is placed as soon
     * as the request arrives.
     */
    var mapReady = false
    var windowCount = 0
    /**
     * When set, both the price and the order go through the bet cloud functions, no pack list is
     * loaded, and no pack has to be selected.
     */
    var betId: String? = null

    @JvmField
    var orderPrice: OrderPrice? = null
    var selectedServicePack: PackPrice? = null
    /**
     * Set together with savePromotionCode by PromoCodeCallback on a valid code. The id is sent to
     * GetOrderPrice and CreateOrderUseCase; the code text only labels the shown price.
     */
    var savePromotionCodeId: String? = null
    var savePromotionCode: String? = null
    var requestId: String? = null
    /**
     * Kept in step with the remark field by onRemarkChange, and trimmed and saved on the request
     * just before a pack order is created.
     */
    var remark = ""

    fun proceedPayment() {
        // Analytics
        val analytics = mapOf(
            "date" to Date().time.toString(),
            "email" to (ParseUser.getCurrentUser()?.email ?: "")
        )
        AnalyticsHelper.track("create_request", analytics)

        // The wallet type decides which progress indicator shows now and which one the callbacks
        // hide later, so it is captured once for the whole flow.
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

        // Without a request, nothing is sent. A bet orders through CreateOrderForBet with only the
        // bet id and the payment method id, so the promotion code and the remark are not sent on
        // that path.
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
                    CloudFunctionCallback(9, success, error)
                )
            } ?: run {
                // Without a bet, a pack is required. The throw happens after the progress
                // indicator has already been shown.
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
                // Spaces at both ends are removed before the save; an empty remark is still
                // written.
                request.put("remark", remark.trim())
                // the order itself is created once the remark has been saved
                request.saveInBackground(
                    CreateOrderUseCase(
                        request, selectedServicePack, savePromotionCodeId, paymentMethod?.id, error, success
                    )
                )
            }
        }
    }

    /**
     * Returns to the main screen, clearing the activities above it, and passes the request id when
     * the request has one.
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
        // Shows the request's overlay photos and window count. The count is also kept in
        // windowCount.
        request?.also { request ->
            val photoList = GetOverlayPhotoInRequestUseCase.invoke(request)
            windowCount = request.getInt("windowCount")
            view?.showFacadePhotoList(photoList.map { it.url })
            view?.also {
                val windowText = it.getString(R.string.order_service_window_count, windowCount.toString())
                it.binding.contentService.windowLabel.text = windowText
                it.binding.contentService.windowLayout.isVisible = true
            }
        }
    }

    /**
     * Shows the request's photo in the map view and its surface value in the area row.
     */
    fun showArea() {
        view?.showServiceMapView(request?.getParseFile("photo")?.url)
        val area = request?.get("surface")
        val areaText = view?.getString(R.string.totalAreaSquareFoot, area)
        view?.binding?.also {
            it.contentService.areaLabel.text = areaText
            it.contentService.areaLayout.isVisible = true
        }
    }

    /**
     * key names the request file to show; RecapPresenterCallback passes "photo" or "photoLine".
     * The image is center-cropped with 15 dp corners converted to pixels, and the map background
     * is the placeholder while it loads. The line length is shown next to it.
     */
    fun showGutter(key: String) {
        val file = request?.getParseFile(key)?.url
        view?.also {
            Glide.with(it)
                .load(file)
                .placeholder(ContextCompat.getDrawable(it, R.drawable.background_map_view))
                .transform(CenterCrop(), RoundedCorners(15.toPx.toInt()))
                .into(it.binding.contentService.lineMapImageView)
            it.binding.contentService.lineMapImageView.isVisible = true
        }
        val lineLength = request?.get("lineLength")
        val lineLengthText = view?.getString(R.string.x_meters, lineLength)
        view?.setTextLine(lineLengthText)
    }

    /**
     * Adapter label for the pack's price before the discount; returns null once the screen is
     * gone.
     */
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

    override fun getPercentLabel(position: Int): String {
        return "- ${packPriceList?.get(position)?.percent} %"
    }

    override fun getPriceLabel(position: Int): String? {
        return packPriceList?.get(position)?.orderPrice?.toStringWithPrice()
    }

    /**
     * Single-visit packs use view type 0; any other pack, including a null entry, uses type 1.
     */
    override fun getViewType(position: Int): Int {
        val isSingleOrder = packPriceList?.get(position)?.number == 1
        return if (isSingleOrder) 0 else 1
    }

    /**
     * With a bet, the price comes from GetOrderPriceForBet, which sends no promotion code.
     * Otherwise it comes from GetOrderPrice for the selected pack plus the saved code id. With
     * neither, it throws, and with no request nothing is called. On success the price is stored in
     * orderPrice and shown, labelled with the saved code text.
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
                    CloudFunctionCallback(12, success, error)
                )
            } ?: selectedServicePack?.servicePackId?.also {
                val success: (OrderPrice) -> Unit = { price ->
                    orderPrice = price
                    view?.showOrderPrice(price, savePromotionCode)
                }
                val error: (ParseException) -> Unit = { error ->
                    view?.handleError(error)
                }
                val params = hashMapOf<String, Any?>(
                    "requestId" to request.objectId,
                    "servicePackId" to it,
                    "promotionCodeId" to savePromotionCodeId
                )
                ParseCloud.callFunctionInBackground(
                    "GetOrderPrice", params,
                    CloudFunctionCallback(13, success, error)
                )
            } ?: throw IllegalStateException("no selected service pack to get order price")
        }
    }

    fun loadPayment() {
        // The explicit check fails with a clear message when the use case was not assigned before
        // loading.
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

        // The GetPaymentMethodList answer goes through the use case's callback, which gets the
        // error handler and the success handler wrapped by mapper.
        val paymentMethodListCallback = getMainMethodPaymentUseCase.mapper(success)

        ParseCloud.callFunctionInBackground(
            "GetPaymentMethodList", HashMap<String, Any>(),
            getMainMethodPaymentUseCase.callback(error, paymentMethodListCallback)
        )
    }

    /**
     * Payment controls appear only in the pay state, in priority order. A saved method shows the
     * pay button and the card details; otherwise a ready Google Pay shows its button plus the
     * small add-method button; otherwise only the add-payment button shows. Any other state shows
     * the confirm button and hides the payment details. It is called again whenever the method,
     * the Google Pay readiness or the state may have changed.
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
        request?.getParseGeoPoint("center")?.also { geoPoint ->
            val coordinates = LatLng(geoPoint.latitude, geoPoint.longitude)
            view?.also { view ->
                val markerOptions = MarkerOptions()
                    .apply { position(coordinates) }

                // Zoom 18 centres the map closely on the request's center point. The request
                // callback calls this only after mapReady is set.
                val zoom = newLatLngZoom(coordinates, 18f)
                view.mMap.moveCamera(zoom)
                view.mMap.addMarker(markerOptions)
            }
        }
    }

    /**
     * A 3-visit pack goes from the pack list to ShowPackSelected and then to ShowRemark. A 1-visit
     * pack goes from the pack list to ShowEdit, then ShowPackSelected, then ShowRemark. With no
     * pack selected, the pack list leads straight to the pay state, which then loops to itself.
     * The field is set before the view, so both agree.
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
        currentState = next
        view?.setState(next)
    }

    /**
     * A null entry keeps the previous selection. The adapter is refreshed so showSelected redraws
     * the highlight, and then the price is reloaded for the pack.
     */
    override fun setSelected(position: Int) {
        selectedServicePack = packPriceList?.get(position) ?: selectedServicePack
        view?.packAdapter?.notifyDataSetChanged()
        loadPrice()
    }

    /**
     * Matches by service pack id. With no selection, a row whose entry or id is null also counts
     * as selected.
     */
    override fun showSelected(position: Int): Boolean {
        val selected = selectedServicePack?.servicePackId
        val current = packPriceList?.get(position)?.servicePackId
        return selected == current
    }

    /**
     * Set by RecapPresenterCallback kind 7 from loadPackList. The adapter methods index it by
     * position, and getCount reports 0 while it is null.
     */
    var packPriceList: List<PackPrice?>? = null

    override fun getCount(): Int {
        return packPriceList?.size ?: 0
    }

    val serviceTitle: String?
        get() {
            // Reads the French name when the device language is fr, and the default name
            // otherwise.
            val key = if (Locale.getDefault().language == "fr") "nameFr" else "name"
            return request?.getParseObject("service")?.getString(key)
        }

    fun onEditLineClicked() {
        Intent(view, EditLineActivity::class.java).also {
            it.putExtra("extra_request_id", request?.objectId)
            // The flags replace any set earlier on this intent, starting the editor in a new task
            // and clearing activities above it.
            it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            view?.startActivity(it)
        }
    }

    /**
     * Fills the screen from the request synchronously through the callback, which also starts the
     * price and service-detail loads, and then loads the pack list.
     */
    fun handleRequest(request: ParseObject) {
        RecapPresenterCallback(this, 0).invoke(request)
        loadPackList()
    }

    fun handleRequestError(error: Throwable) {
        // Kind 1 reaches the callback's error branch, which passes the error to the view.
        RecapPresenterCallback(this, 1).invoke(error)
    }

    fun handleGetPhotoUseCaseSuccess(photoUrlList: List<String>) {
        // An empty list leaves the current photo list as it is.
        if (photoUrlList.isNotEmpty()) {
            view?.showFacadePhotoList(photoUrlList)
        }
    }

    fun handleGetPhotoUseCaseError(error: Throwable) {
        RecapPresenterCallback(this, 1).invoke(error)
    }

    /**
     * The packs the request can be ordered with (1 or N visits), for the pack list. A bet has its
     * own price, so no pack list is loaded for it.
     */
    private fun loadPackList() {
        if (betId != null) {
            return
        }
        val params = hashMapOf<String, Any?>("requestId" to request?.objectId)
        ParseCloud.callFunctionInBackground("GetPackPriceList", params, FunctionCallback<List<Map<String, Any?>>> { rows, e ->
            if (e == null) {
                // Each numeric field is read through Number, so integer and decimal answers both
                // convert. Kind 7 stores the list, and kind 8 shows the error.
                RecapPresenterCallback(this, 7).invoke(rows.map {
                    PackPrice((it["position"] as Number).toInt(), (it["number"] as Number).toInt(), it["orderPrice"] as Number,
                        it["originalOrderPrice"] as Number, (it["percent"] as Number).toInt(), it["servicePackId"] as String)
                })
            } else {
                RecapPresenterCallback(this, 8).invoke(e)
            }
        })
    }

    /**
     * Starts the check of a code typed in the promotion-code popup; PromoCodeCallback takes the
     * answer.
     */
    fun checkPromotionCode(promotionalCode: String) {
        // Progress shows on whichever of the pay and confirm buttons is visible; PromoCodeCallback
        // hides both when the answer arrives.
        view?.binding?.also { if (it.payButton.isVisible) it.payButton.showProgress() else it.confirmButton.showProgress() }
        val params = hashMapOf<String, Any?>("code" to promotionalCode)
        ParseCloud.callFunctionInBackground("CheckPromotionCode", params,
            CloudFunctionCallback(6, PromoCodeCallback(this, promotionalCode, 0), PromoCodeCallback(this, promotionalCode, 1)))
    }

    /**
     * Delegates to a callback object that writes the readiness back into this presenter.
     */
    fun onGooglePayReady(isGooglePayReady: Boolean) {
        GooglePayReadyCallback(this).onReady(isGooglePayReady)
    }

    fun googlePayResultCallback(result: GooglePayPaymentMethodLauncher.Result) {
        // Delegates to RecapPresenterLaunchGooglePayCallback, built with this presenter.
        RecapPresenterLaunchGooglePayCallback(this).onResult(result)
    }

    fun onCheckboxUpdated(isChecked: Boolean) {
        // The box says "no remark": it empties the remark and locks the field while checked.
        val remarkField = view?.binding?.contentRemark?.viewPager as TextInputEditText?
        if (isChecked) {
            remarkField?.setText("")
        }
        remarkField?.isEnabled = !isChecked
    }

    fun onRemarkChange(text: Editable?) {
        // A null Editable is stored as an empty remark.
        remark = text?.toString() ?: ""
    }

    // The recap's buttons; each runs its branch of the screen's shared click listener.
    private fun click(id: Int) {
        // A listener is built for each click with the screen and the action id, and is invoked
        // with no View. Ids 10 and 12 are attached directly to the edit button by
        // RecapPresenterCallback.
        view?.also { RecapClickListener(it, id).onClick(null) }
    }

    fun onConfirmAction() = click(0)

    fun onPayAction() = click(1)

    fun onEnterCardInfoAction() = click(2)

    fun onOpenGooglePayAction() = click(3)

    fun onClickModifyPaymentMethod() = click(4)

    fun onCollapseRemarkAction() = click(6)

    fun onConfirmAddressAction() = click(7)

    fun onEditServiceAction() = click(8)

    fun onEditSurface() = click(9)

    fun onEditLine() = click(11)

    fun onEditShrubHeight() = click(13)

    fun onEditPoolType() = click(14)

    fun onEditWindow() = click(15)

    fun onCollapsePackAction() = click(16)

    fun onCancelAddressAction() = click(17)

    fun onEditPaymentMethodAction() = click(18)

    fun openPromoCodeForm() = click(19)
}
