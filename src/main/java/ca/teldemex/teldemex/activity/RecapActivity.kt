/*
 * Runs an order recap screen made of stacked sections for address, service, pack, remark and
 * payment, each of which expands or collapses, plus a static map and a Google Pay button. onCreate
 * copies intent extras into a RecapPresenter, starts the request and photo loads with presenter
 * methods as callbacks, sends every click to a presenter action and sizes each section's content
 * to the screen height. The presenter then drives the screen through the public methods here,
 * mainly setState, showOrderPrice and showFacadePhotoList. The presenter holds the shared state
 * (request, selected pack, remark, mapReady), and presenter.view is set to null in onDestroy so
 * later callbacks do nothing.
 */
package ca.teldemex.teldemex.activity

import android.animation.LayoutTransition
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import android.view.WindowMetrics
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.ViewSwitcher
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.adapter.PackAdapter
import ca.teldemex.teldemex.databinding.ActivityRecapBinding
import ca.teldemex.teldemex.model.OrderPrice
import ca.teldemex.teldemex.model.PackPrice
import ca.teldemex.teldemex.presenter.RecapPresenter
import ca.teldemex.teldemex.presenter.RecapPresenter.RecapState
import ca.teldemex.teldemex.usecase.GetMainMethodPaymentUseCase
import ca.teldemex.teldemex.usecase.GetPhotoUseCase
import ca.teldemex.teldemex.usecase.GetRequestUseCase
import ca.teldemex.teldemex.usecase.SplitAddressUseCase
import ca.teldemex.teldemex.util.AnalyticsHelper
import ca.teldemex.teldemex.util.GridMarginItemDecoration
import ca.teldemex.teldemex.util.hideProgress
import ca.teldemex.teldemex.util.toPx
import ca.teldemex.teldemex.util.toStringWithPrice
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import com.stripe.android.googlepaylauncher.GooglePayEnvironment
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher

/**
 * Implements OnMapReadyCallback so that getMapAsync(this) in onCreate passes the map to
 * onMapReady.
 */
class RecapActivity : BaseActivity(), OnMapReadyCallback {
    lateinit var binding: ActivityRecapBinding
    lateinit var presenter: RecapPresenter
    /**
     * Assigned only in onMapReady; reading it before the map arrives throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mMap: GoogleMap
    lateinit var packAdapter: PackAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated and set as content before anything below reads a view from
        // it.
        binding = ActivityRecapBinding.inflate(layoutInflater)
        setContentView(binding.root)


        (binding.actionBar.roomName as MaterialTextView).text = getString(R.string.order_title)
        // The presenter gets this activity. The payment use case is attached before loadPayment
        // runs further down, which needs it in place.
        presenter = RecapPresenter(this)
        val getMainMethodPaymentUseCase = GetMainMethodPaymentUseCase()
        presenter.getMainMethodPaymentUseCase = getMainMethodPaymentUseCase
        // The pack extra is optional; without it selectedServicePack keeps whatever value the
        // presenter starts with.
        intent.getParcelableExtra<PackPrice>("extra_service_pack")?.let { pack: PackPrice ->
            presenter.selectedServicePack = pack
        }

        // A bet id switches the screen to a second mode: the promo button is hidden, the fee row
        // is shown, and the pack and remark sections are hidden below. These writes go through
        // presenter.view?.binding, so they apply only while the presenter has a view.
        val hasBetId = intent.hasExtra("EXTRA_BET_ID")
        presenter.view?.binding?.contentPayment?.addPromotionCodeButton?.visibility =
            if (hasBetId) {
                View.GONE
            } else {
                View.VISIBLE
            }

        presenter.view?.binding?.contentPayment?.feeLayout?.visibility =
            if (hasBetId) {
                View.VISIBLE
            } else {
                View.GONE
            }

        if (intent.hasExtra("EXTRA_BET_ID")) {
            presenter.betId = intent.getStringExtra("EXTRA_BET_ID")!!
            presenter.view?.binding?.packLayout?.visibility = View.GONE
            presenter.view?.binding?.remarkLayout?.visibility = View.GONE
        }

        // The request loads asynchronously. handleRequest receives it later, so nothing in
        // onCreate can rely on presenter.request being set yet.
        if (intent.hasExtra("extra_request_id")) {
            val requestId = intent.getStringExtra("extra_request_id")!!
            presenter.requestId = requestId
            GetRequestUseCase().invoke(
                requestId,
                success = presenter::handleRequest,
                error = presenter::handleRequestError
            )
            // Photos are fetched only outside the bet mode, and they use the request id just
            // stored in the presenter.
            if(!intent.hasExtra("EXTRA_BET_ID")) {
                GetPhotoUseCase().invoke(
                    presenter.requestId,
                    onSuccess = presenter::handleGetPhotoUseCaseSuccess,
                    onError = presenter::handleGetPhotoUseCaseError
                )
            }
        }
        presenter.loadPayment()
        // Called here during onCreate because the Google Pay launcher hooks into this activity's
        // result handling, which has to happen while the activity is being created.
        launchGooglePay()
        binding.confirmButton.setOnClickListener {
            presenter.onConfirmAction()
        }
        binding.payButton.setOnClickListener {
            presenter.onPayAction()
        }
        binding.addPaymentButton.setOnClickListener {
            presenter.onEnterCardInfoAction()
        }
        (binding.googlePayLayoutButton.editTextPopup as RelativeLayout).setOnClickListener {
            presenter.onOpenGooglePayAction()
        }
        binding.contentPayment.addPaymentMethodSmallButton.setOnClickListener {
            presenter.onClickModifyPaymentMethod()
        }
        // The cast throws if R.id.map is not a SupportMapFragment. getMapAsync later calls
        // onMapReady on this activity.
        val mapFragment = supportFragmentManager
            .findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)

        (binding.actionBar.backgroundImage as AppCompatImageView).setOnClickListener {
            finish()
        }

        // CHANGING makes the container animate its own size when a child section is shown or
        // hidden. Without it, expanding and collapsing sections would jump.
        binding.contentLayout.layoutTransition.apply {
            enableTransitionType(LayoutTransition.CHANGING)
        }

        binding.headerAddress.background.setOnClickListener {
            presenter.onCancelAddressAction()
        }

        (binding.contentAddress.radioViewSwitcher as AppCompatImageView).setOnClickListener {
            presenter.onConfirmAddressAction()
        }

        (binding.headerService.orderPriceLabel as ConstraintLayout).setOnClickListener {
            presenter.onEditServiceAction()
        }

        binding.contentService.editSurfaceButton.setOnClickListener {
            presenter.onEditSurface()
        }

        binding.contentService.editLineButton.setOnClickListener {
            presenter.onEditLine()
        }

        binding.contentService.editShrubButton.setOnClickListener {
            presenter.onEditShrubHeight()
        }

        binding.contentService.editPoolTypeButton.setOnClickListener {
            presenter.onEditPoolType()
        }

        binding.contentService.editWindowButton.setOnClickListener {
            presenter.onEditWindow()
        }

        binding.headerPack.background.setOnClickListener {
            presenter.onCollapsePackAction()
        }

        // The adapter gets the presenter, so pack choices made in the list go straight back to it.
        packAdapter = PackAdapter(presenter)
        (binding.contentPack.roomName as RecyclerView).layoutManager = LinearLayoutManager(this)
        (binding.contentPack.roomName as RecyclerView).adapter = packAdapter

        val gridSpacingPixel = (binding.contentPack.roomName as RecyclerView).resources.getDimensionPixelSize(R.dimen.grid_recycler_view_cell_margin)
        // The spacing comes from a dimension resource, and 1 is passed as the column count for a
        // single-column list.
        val itemDecoration = GridMarginItemDecoration(gridSpacingPixel, 1)
        (binding.contentPack.roomName as RecyclerView).addItemDecoration(itemDecoration)

        (binding.headerRemark.backButton as ConstraintLayout).setOnClickListener {
            presenter.onCollapseRemarkAction()
        }

        (binding.contentRemark.backButton as MaterialCheckBox).setOnCheckedChangeListener { buttonView, isChecked ->
            presenter.onCheckboxUpdated(isChecked)
        }

        (binding.contentRemark.viewPager as TextInputEditText).addTextChangedListener(afterTextChanged = {
            presenter.onRemarkChange(it)
        })

        (binding.contentRemark.viewPager as TextInputEditText).setHorizontallyScrolling(false);
        (binding.contentRemark.viewPager as TextInputEditText).imeOptions = EditorInfo.IME_ACTION_DONE
        (binding.contentRemark.viewPager as TextInputEditText).setRawInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)

        binding.contentPayment.modifyPaymentMethodButton.setOnClickListener {
            presenter.onEditPaymentMethodAction()
        }

        // Without LinkMovementMethod, links in the terms text would show but could not be tapped.
        binding.contentPayment.termsLabel.movementMethod = LinkMovementMethod.getInstance();
        binding.contentPayment.addPromotionCodeButton.setOnClickListener {
            displayPromoForm()
        }

        AnalyticsHelper.screen("customer_send_request")

        // On API 30 and higher, the usable height is the window bounds minus the top and bottom
        // system bar insets. These insets are counted even while the bars are hidden. For example,
        // a bounds height of 2400 with insets of 80 and 48 gives 2272. If windowManager or its
        // metrics are null, the result falls back to 0.
        val displayHeight = if(Build.VERSION.SDK_INT in Build.VERSION_CODES.R..Int.MAX_VALUE) {
            val wm = windowManager

            val windowMetrics: WindowMetrics? = wm?.currentWindowMetrics

            /** Gets all excluding insets  */
            val windowInsets =windowMetrics?.windowInsets
            val insets = windowInsets?.getInsetsIgnoringVisibility(
                WindowInsets.Type.systemBars())


            // Despite its name, this value is the sum of the vertical (top and bottom) insets.
            val insetsWidth = (insets?.top ?: 0) + (insets?.bottom ?: 0)
            val b = windowMetrics?.bounds
            (b?.height() ?: 0) - insetsWidth
        } else {
            // Older APIs fill DisplayMetrics from the default display. If windowManager is null,
            // heightPixels stays 0.
            val metrics = DisplayMetrics()
            @Suppress("DEPRECATION") windowManager?.defaultDisplay?.getMetrics(metrics)
            metrics.heightPixels
        }

        // These fixed sizes stand for the toolbar, the bottom button bar and one section header,
        // all converted with toPx.
        val toolbarHeight = 60.toPx.toInt()
        val bottomBarHeight = 80.toPx.toInt()
        val headerTabHeight = 55.toPx.toInt()

        // The first section gets the screen height minus the chrome, and each later section is 60
        // units shorter because one more header sits above it. If toPx gives 2 px per unit and the
        // height is 2272, the address section is 2272-120-160-110=1882, then 1762, 1642, 1522 and
        // 1402 for the later sections.
        val expandOffset = (displayHeight - toolbarHeight - bottomBarHeight - headerTabHeight)
        (binding.contentAddress.deleteButton as ConstraintLayout).layoutParams.height = expandOffset

        val secondExpandOffset = expandOffset - 60.toPx.toInt()
        binding.contentService.background.layoutParams.height = secondExpandOffset

        val thirdExpandOffset = secondExpandOffset - 60.toPx.toInt()
        (binding.contentPack.backgroundImage as LinearLayout).layoutParams.height = thirdExpandOffset

        val fourthExpandOffset = thirdExpandOffset - 60.toPx.toInt()
        (binding.contentRemark.indicatorLabel as LinearLayout).layoutParams.height = fourthExpandOffset

        val fifthExpandOffset = fourthExpandOffset - 60.toPx.toInt()
        binding.contentPayment.background.layoutParams.height = fifthExpandOffset
        // Runs after sizing, with whatever request id the presenter holds. If there was no request
        // extra, that is the presenter's default value.
        presenter.view?.addHelpMessage(presenter.requestId)
    }

    /**
     * Opening the form is left to the presenter, which decides how promo entry is shown.
     */
    private fun displayPromoForm() {
        presenter.openPromoCodeForm()
    }

    /**
     * Builds the launcher only while the presenter has a view. readyCallback reports whether
     * Google Pay can be used, and resultCallback receives the chosen payment method. The launcher
     * is stored in the presenter so that presenter actions can start it later.
     */
    private fun launchGooglePay() {
        presenter.view?.let {
            val googlePayListener = GooglePayPaymentMethodLauncher(
                activity = it,
                config = GooglePayPaymentMethodLauncher.Config(
                    environment = GooglePayEnvironment.Production,
                    merchantCountryCode = "CA",
                    merchantName = "Northwind Services Ltd"
                ),
                readyCallback = presenter::onGooglePayReady,
                resultCallback = presenter::googlePayResultCallback
            )
            presenter.googlePayPaymentMethodLauncher = googlePayListener
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the view means async results that arrive after destruction hit presenter.view?.
        // calls that do nothing, instead of touching a destroyed activity.
        presenter.view = null
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        mMap.mapType = GoogleMap.MAP_TYPE_NORMAL
        // Scroll gestures are turned off so dragging over the map scrolls the page rather than
        // panning the map.
        mMap.uiSettings.setScrollGesturesEnabled(false)
        // Either the map or the request can arrive first. This flag, together with the request
        // check below, covers the case where the request was already loaded; otherwise the
        // presenter has to place the marker when the request arrives.
        presenter.mapReady = true

        if(presenter.request != null) {
            presenter.handleMarker()
        }
    }

    fun hidePaymentMethod() {
        binding.contentPayment.paymentMethodLayout.visibility = View.GONE
    }

    fun hideAddPaymentMethodSmall() {
        binding.contentPayment.addPaymentMethodSmallButton.visibility = View.GONE
    }

    /**
     * Leaves the confirm button as the only visible action, hiding the pay, Google Pay and
     * add-payment buttons.
     */
    fun showConfirmButton() {
        binding.confirmButton.visibility = View.VISIBLE
        binding.payButton.visibility = View.GONE
        (binding.googlePayLayoutButton.editTextPopup as RelativeLayout).visibility = View.GONE
        binding.addPaymentButton.visibility = View.GONE
    }

    /**
     * Glide shows the placeholder while mapUrl loads and center-crops before rounding the corners,
     * so the rounding applies to the cropped image.
     */
    fun showServiceMapView(mapUrl: String?) {
        Glide.with(this)
            .load(mapUrl)
            .placeholder(ContextCompat.getDrawable(this, R.drawable.background_map_view))
            .transform(CenterCrop(), RoundedCorners(15.toPx.toInt()))
            .into(binding.contentService.mapImageView)
        binding.contentService.mapImageView.visibility = View.VISIBLE
    }

    /**
     * The fee label is set to null, which clears it, when feePrice is null.
     */
    fun showOrderPrice(orderPrice: OrderPrice, promoCode: String?) {
        binding.contentPayment.servicePriceLabel.text = orderPrice.servicePrice.toStringWithPrice()
        binding.contentPayment.taxesLabel.text = orderPrice.taxePrice.toStringWithPrice()
        binding.contentPayment.totalLabel.text = orderPrice.totalPrice.toStringWithPrice()
        binding.contentPayment.feeLabel.text = orderPrice.feePrice?.toStringWithPrice()
        // The promo row shows only when a reduction exists, and promoCode fills the string's
        // format argument. The let block ends in a text assignment, which is Unit and never null,
        // so the elvis branch runs only when reductionPrice is null and then hides the row.
        orderPrice.reductionPrice?.let {
            binding.contentPayment.promotionCodeLayout.visibility = View.VISIBLE
            binding.contentPayment.promotionCodePriceLabel.text = it.toStringWithPrice()
            binding.contentPayment.promotionCodeLabel.text = getString(R.string.order_promotion_code, promoCode)
        } ?: binding.contentPayment.promotionCodeLayout.apply {
            visibility = View.GONE
        }
    }

    /**
     * The layout is made visible even when the text passed in is null.
     */
    fun setTextPoolType(poolTypeText: String?) {
        binding.contentService.poolTypeLabel.text = poolTypeText
        binding.contentService.poolTypeLayout.visibility = View.VISIBLE
    }

    /**
     * Like setTextPoolType, this reveals its row regardless of the value given.
     */
    fun setTextLine(lineText: String?) {
        binding.contentService.lineLabel.text = lineText
        binding.contentService.lineLayout.visibility = View.VISIBLE
    }

    /**
     * Child 0 of the header switcher is the expanded look. Clearing the subtitle removes any
     * summary left from a collapsed state.
     */
    fun setServiceExpanded() {
        (binding.headerService.checkImage as ViewSwitcher).displayedChild = 0
        (binding.headerService.numberLabel as MaterialTextView).text = presenter.serviceTitle
        (binding.headerService.insteadOfLabel as MaterialTextView).text = null
        (binding.headerService.orderPriceLabel as ConstraintLayout).visibility = View.VISIBLE
        binding.contentService.background.visibility = View.VISIBLE
    }

    /**
     * The collapsed header shows a one-line summary chosen by the request's service code. The let
     * uses a plain call, so a missing request or service passes a null code and reaches else,
     * which clears the subtitle.
     */
    fun setServiceCollapsed() {
        (binding.headerService.checkImage as ViewSwitcher).displayedChild = 1
        (binding.headerService.numberLabel as MaterialTextView).text = presenter.serviceTitle
        (binding.headerService.insteadOfLabel as MaterialTextView).text = presenter.request?.getParseObject("service")?.getString("code").let { code: String? ->
            when(code) {
                "carsnowremoval" -> {
                    // Car services list model, colour and plate separated by commas.
                    presenter.request?.getString("carModel") + ", " + presenter.request?.getString("carColor") + ", " + presenter.request?.getString("carNumberPlate")
                }
                "layingsod" -> {
                    // Surface-based services put the raw surface value into the total-area format
                    // string.
                    val surfCnt = presenter.request?.get("surface")
                    presenter.view?.getString(R.string.totalAreaSquareFoot, surfCnt)
                }
                "lawnmower" -> {
                    val surfCnt = presenter.request?.get("surface")
                    presenter.view?.getString(R.string.totalAreaSquareFoot, surfCnt)
                }
                "lawnmowercatchup" -> {
                    val surfCnt = presenter.request?.get("surface")
                    presenter.view?.getString(R.string.totalAreaSquareFoot, surfCnt)
                }
                "housesnowremoval" -> {
                    val surfCnt = presenter.request?.get("surface")
                    presenter.view?.getString(R.string.totalAreaSquareFoot, surfCnt)
                }
                "roofsnowremoval" -> {
                    val surfCnt = presenter.request?.get("surface")
                    presenter.view?.getString(R.string.totalAreaSquareFoot, surfCnt)
                }
                "clearing" -> {
                    val surfCnt = presenter.request?.get("surface")
                    presenter.view?.getString(R.string.totalAreaSquareFoot, surfCnt)
                }
                "icemeltsalt" -> {
                    val surfCnt = presenter.request?.get("surface")
                    presenter.view?.getString(R.string.totalAreaSquareFoot, surfCnt)
                }
                "aeration" -> {
                    val surfCnt = presenter.request?.get("surface")
                    presenter.view?.getString(R.string.totalAreaSquareFoot, surfCnt)
                }
                "dethatching" -> {
                    val surfCnt = presenter.request?.get("surface")
                    presenter.view?.getString(R.string.totalAreaSquareFoot, surfCnt)
                }
                "springpackageadvanced" -> {
                    // Package services list the checked items from serviceCheckArray, joined by ",
                    // ".
                    RecapPresenter.getServiceCheckLabel(", ", presenter.serviceCheckArray)
                }
                "springpackagecomplete" -> {
                    RecapPresenter.getServiceCheckLabel(", ", presenter.serviceCheckArray)
                }
                "springpackagebasic" -> {
                    RecapPresenter.getServiceCheckLabel(", ", presenter.serviceCheckArray)
                }
                "autumnpackagebasic" -> {
                    val surfCnt = presenter.request?.get("surface")
                    presenter.view?.getString(R.string.totalAreaSquareFoot, surfCnt)
                }
                "autumnpackageadvanced" -> {
                    val surfCnt = presenter.request?.get("surface")
                    val totalString = presenter.view?.getString(R.string.totalAreaSquareFoot, surfCnt)
                    // If the view is gone, the format string becomes empty, so this part of the
                    // summary comes out empty.
                    val xMetersString = presenter.view?.getString(R.string.x_meters) ?: ""

                    // Adds the line length to the area text, for example "<area>, <length in
                    // x_meters format>".
                    totalString + ", " + String.format(xMetersString, presenter.request?.get("lineLength").toString())
                }
                "autumnpackagecomplete" -> {
                    val surfCnt = presenter.request?.get("surface")
                    val totalString = presenter.view?.getString(R.string.totalAreaSquareFoot, surfCnt)
                    val xMetersString = presenter.view?.getString(R.string.x_meters) ?: ""
                    val lineString = String.format(xMetersString, presenter.request?.get("lineLength").toString())

                    // The complete package joins area, line length and window count in that order.
                    val windowString = presenter.view?.getString(R.string.order_service_window_count, presenter.windowCount.toString())
                    totalString + ", " + lineString + ", " + windowString
                }
                "windowcleaning" -> {
                    // Only the window count from the presenter is shown for this service.
                    val windowString = presenter.view?.getString(R.string.order_service_window_count, presenter.windowCount.toString())
                    windowString
                }
                "guttercleaning" -> {
                    val xMetersString = presenter.view?.getString(R.string.x_meters) ?: ""
                    String.format(xMetersString, presenter.request?.get("lineLength").toString())
                }
                "housekeepingregular" -> {
                    // Room labels come from matching the requested rooms against the available
                    // rooms, joined by ", ".
                    RecapPresenter.getRoomLabel(", ", presenter.availableRoomArray, presenter.requestRoomArray)
                }
                "housekeepingdeepcleaning" -> {
                    RecapPresenter.getRoomLabel(", ", presenter.availableRoomArray, presenter.requestRoomArray)
                }
                "housekeepingdisasterstricked" -> {
                    RecapPresenter.getRoomLabel(", ", presenter.availableRoomArray, presenter.requestRoomArray)
                }
                else -> {
                    // Unknown codes clear the subtitle instead of leaving old text.
                    null
                }
            }
        }
        (binding.headerService.orderPriceLabel as ConstraintLayout).visibility = View.VISIBLE
        binding.contentService.background.visibility = View.GONE
    }

    /**
     * Each state sets every section, so switching states never leaves one section in an earlier
     * state's layout. Address collapses in every state except ShowEditAddress, where the address
     * is being edited and the other sections expand.
     */
    fun setState(state: RecapState) {
        when(state) {
            // Pack still to choose: pack, remark and payment are open, and confirm is the only
            // action.
            RecapState.ShowPack -> {
                setAddressCollapsed()
                setServiceCollapsed()
                setPackExpanded()
                setRemarkExpanded()
                setPaymentMethodExpanded()
                showConfirmButton()
            }
            // Same as ShowPack, except the chosen pack is collapsed into its header.
            RecapState.ShowPackSelected -> {
                setAddressCollapsed()
                setServiceCollapsed()
                setPackCollapsed()
                setRemarkExpanded()
                setPaymentMethodExpanded()
                showConfirmButton()
            }
            // Final step: everything above payment is collapsed. The remark header shows the
            // remark, or a "no remark" string when it is empty.
            RecapState.ShowRemark -> {
                setAddressCollapsed()
                setServiceCollapsed()
                setPackCollapsed()
                (binding.headerRemark.viewPager as ViewSwitcher).displayedChild = 1
                (binding.headerRemark.indicatorLabel as MaterialTextView).text = when(presenter.remark.isEmpty()) {
                    true -> presenter.view?.getString(R.string.order_header_no_remark)
                    false -> presenter.remark
                }
                (binding.headerRemark.backButton as ConstraintLayout).visibility = View.VISIBLE
                (binding.contentRemark.indicatorLabel as LinearLayout).visibility = View.GONE
                setPaymentMethodExpanded()
                // Unlike the other states, this one does not call showConfirmButton. The presenter
                // picks which pay button to show.
                presenter.refreshPayButton()
            }
            // Child 0 and a fixed title put the address header in edit mode, and the address
            // content is shown. The other sections are expanded rather than collapsed.
            RecapState.ShowEditAddress -> {
                binding.headerAddress.viewSwitcher.displayedChild = 0
                binding.headerAddress.recapServiceTitle.text = getString(R.string.order_header_place_title)
                binding.headerAddress.recapServiceSubtitle.text = null
                (binding.contentAddress.deleteButton as ConstraintLayout).visibility = View.VISIBLE
                setServiceExpanded()
                setPackExpanded()
                setRemarkExpanded()
                setPaymentMethodExpanded()
                showConfirmButton()
            }
            RecapState.ShowEdit -> {
                setAddressCollapsed()
                setServiceExpanded()
                setPackExpanded()
                setRemarkExpanded()
                setPaymentMethodExpanded()
                showConfirmButton()
            }
        }
    }

    /**
     * Child 0 is the expanded header. It shows a generic title and no subtitle above the visible
     * pack list.
     */
    fun setPackExpanded() {
        binding.headerPack.viewSwitcher.displayedChild = 0
        binding.headerPack.recapServiceTitle.text = presenter.view?.getString(R.string.order_header_number_of_services)
        binding.headerPack.recapServiceSubtitle.text = null
        binding.headerPack.background.visibility = View.VISIBLE
        (binding.contentPack.backgroundImage as LinearLayout).visibility = View.VISIBLE
    }

    /**
     * A pack number of exactly 1 uses the singular string. Any other value, null included, goes
     * into the plural string as text; for example, 3 gives order_header_x_services filled with
     * "3".
     */
    fun setPackCollapsed() {
        binding.headerPack.viewSwitcher.displayedChild = 1
        binding.headerPack.recapServiceTitle.text = when(this.presenter.selectedServicePack?.number) {
            1 -> {
                presenter.view?.getString(R.string.order_header_one_service)
            }
            else -> {
                presenter.view?.getString(R.string.order_header_x_services, presenter.selectedServicePack?.number.toString())
            }
        }
        binding.headerPack.recapServiceSubtitle.text = null
        binding.headerPack.background.visibility = View.VISIBLE
        (binding.contentPack.backgroundImage as LinearLayout).visibility = View.GONE
    }

    /**
     * Shows the plain remark title and the remark editor, undoing what the ShowRemark state
     * collapsed.
     */
    fun setRemarkExpanded() {
        (binding.headerRemark.viewPager as ViewSwitcher).displayedChild = 0
        (binding.headerRemark.indicatorLabel as MaterialTextView).text = presenter.view?.getString(R.string.order_header_remark)
        (binding.headerRemark.backButton as ConstraintLayout).visibility = View.VISIBLE
        (binding.contentRemark.indicatorLabel as LinearLayout).visibility = View.VISIBLE
    }

    /**
     * The address is split twice: the first part becomes the title and the second the subtitle. If
     * there is no address, both are cleared.
     */
    fun setAddressCollapsed() {
        binding.headerAddress.viewSwitcher.displayedChild = 1
        binding.headerAddress.recapServiceTitle.text = presenter.request?.getString("address")?.let { SplitAddressUseCase().invoke(it).first }
        binding.headerAddress.recapServiceSubtitle.text = presenter.request?.getString("address")?.let { SplitAddressUseCase().invoke(it).second }
        (binding.contentAddress.deleteButton as ConstraintLayout).visibility = View.GONE
    }

    /**
     * The scroll is posted so it runs after the next layout. Then fullScroll sees the final
     * content height and can reach the bottom of the payment section.
     */
    fun setPaymentMethodExpanded() {
        (binding.headerPayment.editTextPopup as ConstraintLayout).visibility = View.VISIBLE
        binding.contentPayment.background.visibility = View.VISIBLE
        binding.contentPayment.background.post {
            binding.contentPayment.background.fullScroll(ScrollView.FOCUS_DOWN)
        }
    }

    fun hidePayProgress() {
        binding.payButton.hideProgress()
    }

    fun hideConfirmProgress() {
        binding.confirmButton.hideProgress()
    }

    /**
     * Swaps the loading placeholder back for the real Google Pay button once loading ends.
     */
    fun hideGooglePayProgress() {
        (binding.googlePayLayoutButton.editTextPopup as RelativeLayout).visibility = View.VISIBLE
        binding.googlePayLoadingButton.visibility = View.GONE
        binding.googlePayLoadingButton.hideProgress()
    }

    /**
     * Builds one row per pair of photos, and rows are created only at even indexes. With 5 photos,
     * rows start at 0, 2 and 4, and the last row loads only its first image. Rows are added to the
     * container and existing children are left in place. An empty list adds nothing but still
     * shows the container.
     */
    fun showFacadePhotoList(photoList: List<String>) {
        val horizontalMargin = resources.getDimension(R.dimen.activity_horizontal_margin)

        for ((index, value) in photoList.withIndex()) {
            if(index % 2 == 0) {
                val firstImageUrl = value

                // The row is inflated with no parent, so it has no layout params until they are
                // set below.
                val rowView = LayoutInflater
                    .from(this)
                    .inflate(R.layout.cell_photo_recap, null, false)
                val preview1 = rowView.findViewById<AppCompatImageView>(R.id.cell_photo_1)
                val preview2 = rowView.findViewById<AppCompatImageView>(R.id.cell_photo_2)
                // Row height is half of screenWidth minus 1.5 margins. With screenWidth 1080 and a
                // margin of 32, that is 540-48=492.
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth / 2 - (horizontalMargin * 1.5).toInt())
                // Only rows after the first get a top margin, so the first row sits flush with the
                // top of the container.
                if(index != 0) {
                    params.setMargins(0, horizontalMargin.toInt(), 0, 0)
                }
                rowView.layoutParams = params

                Glide
                    .with(this)
                    .load(firstImageUrl)
                    .placeholder(ContextCompat.getDrawable(this, R.drawable.background_map_view))
                    .transform(CenterCrop(), RoundedCorners(15.toPx.toInt()))
                    .into(preview1)

                // The second cell is filled only when index+1 is still inside the list. Otherwise
                // preview2 keeps whatever the cell layout defines.
                if(photoList.size - 1 >= index + 1) {
                    val secondImageUrl = photoList.get(index + 1)
                    Glide
                        .with(this)
                        .load(secondImageUrl)
                        .placeholder(ContextCompat.getDrawable(this, R.drawable.background_map_view))
                        .transform(CenterCrop(), RoundedCorners(15.toPx.toInt()))
                        .into(preview2)
                }


                binding.contentService.windowPhotoList.addView(rowView)
            }

        }
        binding.contentService.windowPhotoList.visibility = View.VISIBLE
    }
}
