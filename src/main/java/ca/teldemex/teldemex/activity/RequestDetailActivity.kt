package ca.teldemex.teldemex.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import ca.teldemex.teldemex.databinding.ActivityRequestDetailBinding
import ca.teldemex.teldemex.fragment.MenuDialogFragment
import ca.teldemex.teldemex.model.RequestRoom
import ca.teldemex.teldemex.presenter.PresenterGetCallback
import ca.teldemex.teldemex.presenter.RequestDetailAction
import ca.teldemex.teldemex.presenter.RequestDetailCallback
import ca.teldemex.teldemex.presenter.RequestDetailDialogListener
import ca.teldemex.teldemex.presenter.RequestDetailFunctionCallback
import ca.teldemex.teldemex.presenter.RequestDetailPresenter
import com.google.android.gms.location.LocationServices
import com.parse.ParseCloud
import com.parse.ParseObject
import java.util.Locale

/**
 * One request, as its customer, its worker or a worker exploring it sees it. Every action button
 * starts hidden; the presenter shows the ones that fit the viewer and the request's state. The
 * request is followed live while the screen is started.
 */
class RequestDetailActivity : BaseActivity() {

    lateinit var binding: ActivityRequestDetailBinding
    lateinit var presenter: RequestDetailPresenter

    private val roomNames = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRequestDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        presenter = RequestDetailPresenter(this)
        presenter.requestId = intent.getStringExtra("extra_request_id") ?: ""
        presenter.fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        // The price row shows once the worker's price is known.
        showLayoutPrice(false)

        binding.backButton.setOnClickListener { finish() }
        binding.helpButton.setOnClickListener { onHelpButtonClicked(presenter.requestId) }
        binding.addressLabel.setOnClickListener { presenter.openAddress() }
        binding.distanceButton.setOnClickListener { presenter.openAddress() }
        binding.totalAreaLabel.setOnClickListener { presenter.onTotalAreaClicked(false) }
        binding.totalLineLabel.setOnClickListener { presenter.onTotalAreaClicked(true) }
        binding.requestPhotoButton.setOnClickListener { startActivity(requestIntent(RequestPhotoActivity::class.java)) }
        binding.checkPhotoButton.setOnClickListener {
            startActivity(Intent(this, PhotoActivity::class.java).putExtra("extra_photo_url_list", presenter.facadePhotoUrlList))
        }
        binding.acceptJobButton.setOnClickListener {
            presenter.estimationDateRequest = RequestDetailPresenter.EstimationDateRequest.ACCEPT_REQUEST
            presenter.request?.getParseObject("service")?.getInt("maximumTimeInHours")?.let {
                presenter.getDateEstimationResult?.launch(Intent(this, AcceptRequestActivity::class.java).putExtra("extra_maximum_time_in_hours", it))
            }
        }
        binding.startJobButton.setOnClickListener { RequestDetailAction(presenter, 4).invoke() }
        binding.finishJobButton.setOnClickListener {
            // The end photos come first when the worker may take photos, as for the start.
            if (presenter.request?.getBoolean("workerCanTakePhoto") == true) {
                presenter.showSelectPhotoActivityResult?.launch(requestIntent(SelectPhotoActivity::class.java).putExtra("EXTRA_REQUEST_STATE", "ended"))
            } else {
                presenter.endRequest()
            }
        }
        binding.launchRequestButton.setOnClickListener {
            presenter.showSelectDatePreferenceActivityResult?.launch(requestIntent(SelectDatePreferenceActivity::class.java))
        }
        binding.cancelRequestButton.setOnClickListener {
            // Step 1 only tells which confirmation to ask for; the popup's button confirms.
            showProgress("CancelRequestCustomer")
            val params: Map<String, Any?> = hashMapOf("requestId" to presenter.request?.objectId)
            ParseCloud.callFunctionInBackground("CancelRequestCustomer", params, RequestDetailFunctionCallback(presenter, 1))
        }
        val moreListener = DialogInterface.OnClickListener { dialog, which -> RequestDetailDialogListener(presenter, which).onClick(dialog, which) }
        binding.moreButton.setOnClickListener { MenuDialogFragment(moreListener).show(supportFragmentManager, "more") }
        // The menu recreated by the system (a rotation) gets its listener back.
        (supportFragmentManager.findFragmentByTag("more") as MenuDialogFragment?)?.listener = moreListener
        binding.reviewButton.setOnClickListener { startActivity(requestIntent(SendReviewActivity::class.java)) }
        // The offers on a custom request (customer), or the worker's own price for it.
        binding.seeBetListButton.setOnClickListener { startActivity(requestIntent(BetListActivity::class.java)) }
        binding.sendPriceButton.setOnClickListener { startActivity(requestIntent(SendBetActivity::class.java)) }
        binding.seeBetButton.setOnClickListener { startActivity(Intent(this, BetDetailActivity::class.java).putExtra("extra_bet_id", presenter.betId)) }
    }

    override fun onStart() {
        super.onStart()
        showProgress("fetchRequest")
        presenter.subscribeRequestUseCase.subscribe(presenter.requestId, RequestDetailCallback(presenter, 0), RequestDetailCallback(presenter, 1))
    }

    override fun onStop() {
        super.onStop()
        presenter.subscribeRequestUseCase.unsubscribe()
        presenter.subscribeRequestPhotoUseCase.unsubscribe()
        presenter.subscribeBetListUseCase.unsubscribe()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.view = null
    }

    private fun requestIntent(activity: Class<*>) = Intent(this, activity).putExtra("extra_request_id", presenter.requestId)

    /**
     * The request as loaded or as changed on the server: its service details, address, remark,
     * photos, rooms, price and the buttons and title for its state.
     */
    fun showRequest(request: ParseObject) {
        hideProgress("fetchRequest")
        presenter.request = request
        roomNames.clear()
        binding.totalLineLabel.text = null

        val service = request.getParseObject("service")
        val serviceCode = service?.getString("code")
        if (service != null) {
            showProgress("fetchService")
            service.fetchIfNeededInBackground(PresenterGetCallback(presenter, 1))
        }
        if (serviceCode?.startsWith("housekeeping") == true) {
            showProgress("fetchRequestRoomList")
            presenter.getRequestRoomListUseCase(presenter.requestId, RequestDetailCallback(presenter, 11), RequestDetailCallback(presenter, 12))
        }

        // An exploring worker sees the street of a custom request but not the house.
        val address = request.getString("address")
        binding.addressLabel.text = if (presenter.isExploringWorker && serviceCode == "customrequest") {
            presenter.anonymizeAddressUseCase.execute(address)
        } else {
            address
        }
        val remark = request.getString("remark")
        binding.remarkTextView.text = remark
        binding.remarkLayout.visibility = if (remark.isNullOrBlank()) View.GONE else View.VISIBLE

        RequestDetailCallback(presenter, 4).invoke(request)

        // Workers see what they earn; in a bet flow that is only known once there is a price.
        if (!presenter.isCustomer && (service?.getString("flow") != "bet" || request.has("priceWorker"))) {
            presenter.getPrice()
        }
        presenter.refreshButtons()
        presenter.refreshTitle()
    }

    fun showTitle(title: String?) {
        binding.actionBarTitle.text = title
    }

    fun showTotalArea(text: String?) {
        binding.totalAreaLabel.text = text
        binding.totalAreaLabel.visibility = View.VISIBLE
    }

    fun showTotalLine(text: String?) {
        binding.totalLineLabel.text = text
        binding.totalLineLabel.visibility = View.VISIBLE
    }

    fun showPoolType(text: String?) {
        binding.poolTypeLabel.text = text
        binding.poolTypeIcon.visibility = View.VISIBLE
        binding.poolTypeLabel.visibility = View.VISIBLE
    }

    /**
     * Rooms are listed one per line under the room count; tapping either opens the rooms.
     */
    fun showRoom(room: RequestRoom) {
        roomNames += if (Locale.getDefault().language == "fr") room.titleFr else room.title
        showTotalLine(roomNames.joinToString("\n"))
    }

    fun showWorkerStartDateEstimation(text: String?) {
        binding.workerStartDateEstimationLabel.text = text
        val visibility = if (text == null) View.GONE else View.VISIBLE
        binding.workerStartDateEstimationIcon.visibility = visibility
        binding.workerStartDateEstimationLabel.visibility = visibility
    }

    fun showSeeBetButton(show: Boolean) {
        binding.seeBetButton.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showLayoutPrice(show: Boolean) {
        binding.priceLayout.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showCancelButton(show: Boolean) {
        binding.cancelRequestButton.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showAcceptJobButton(show: Boolean) {
        binding.acceptJobButton.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showReviewButton(show: Boolean) {
        binding.reviewButton.visibility = if (show) View.VISIBLE else View.GONE
    }
}
