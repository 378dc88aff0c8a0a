/*
 * Drives the address step of a request: the customer picks, adds or deletes one of his saved
 * addresses, then continues to the service's next screen. loadRequest fills request and service,
 * and loadAddress fills addressList, both through NewSelectAddressCallback. Clicks, deletions and
 * saves change selectedAddress and addressList and then redraw the list and the continue button.
 * onContinueClicked needs loadRequest to have succeeded first, and it writes the chosen address
 * onto the request before opening the next screen.
 */
package ca.teldemex.teldemex.presenter

import android.content.Context
import android.content.Intent
import android.widget.ViewSwitcher

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import ca.teldemex.teldemex.activity.CarInformationActivity
import ca.teldemex.teldemex.activity.CreateCustomRequestActivity
import ca.teldemex.teldemex.activity.EditAreaActivity
import ca.teldemex.teldemex.activity.EditLineActivity
import ca.teldemex.teldemex.activity.NewSelectAddressActivity
import ca.teldemex.teldemex.activity.PackActivity
import ca.teldemex.teldemex.activity.PoolInformationActivity
import ca.teldemex.teldemex.activity.SelectFacadeActivity
import ca.teldemex.teldemex.activity.SelectRoomActivity
import ca.teldemex.teldemex.activity.ServiceCheckActivity
import ca.teldemex.teldemex.usecase.GetAddressListForRequestUseCase
import ca.teldemex.teldemex.usecase.GetRequestUseCase
import ca.teldemex.teldemex.util.hideProgress
import ca.teldemex.teldemex.util.showProgress

import com.google.android.libraries.places.api.model.Place
import com.google.android.material.button.MaterialButton
import com.parse.ParseACL
import com.parse.ParseException
import com.parse.ParseGeoPoint
import com.parse.ParseObject
import com.parse.ParseUser

/** The use case's call in the order its caller writes it: request id first. */
operator fun GetAddressListForRequestUseCase.invoke(requestId: String, onSuccess: (List<ParseObject>) -> Unit, onError: (ParseException) -> Unit) =
    invoke(onSuccess, onError, requestId)

/**
 * The screen that measures or describes the service of a request once its address is known:
 * areas on the map, lines, facade photos, car, pool, rooms, the checks of a package, a free
 * description for services priced by bet; else straight to the packs.
 */
fun nextStepIntent(context: Context, service: ParseObject?, requestId: String?): Intent {
    // A null service gives a null code and a null flow, so it opens PackActivity. For example,
    // "cedartrim" opens EditLineActivity, and an unlisted code whose flow is "bet" opens
    // CreateCustomRequestActivity.
    val next = when (service?.getString("code")) {
        "lawnmower", "lawnmowercatchup", "clearing", "housesnowremoval", "roofsnowremoval", "icemeltsalt",
        "autumnpackagebasic", "autumnpackageadvanced", "autumnpackagecomplete", "leafpickups", "aeration",
        "dethatching", "layingsod" -> EditAreaActivity::class.java
        "springpackagebasic", "springpackageadvanced", "springpackagecomplete" -> ServiceCheckActivity::class.java
        "guttercleaning", "windowguttercleaning", "cedartrim" -> EditLineActivity::class.java
        "windowcleaning" -> SelectFacadeActivity::class.java
        "carsnowremoval" -> CarInformationActivity::class.java
        "poolopening", "poolcleaning" -> PoolInformationActivity::class.java
        "housekeepingregular", "housekeepingdeepcleaning", "housekeepingdisasterstricked" -> SelectRoomActivity::class.java
        else -> if (service?.getString("flow") == "bet") CreateCustomRequestActivity::class.java else PackActivity::class.java
    }
    // The next screen gets the request id under "extra_request_id"; a null id is put as null.
    return Intent(context, next).putExtra("extra_request_id", requestId)
}

class NewSelectAddressPresenter {

    /**
     * Null keeps the continue button disabled and makes onContinueClicked do nothing.
     */
    var selectedAddress: ParseObject? = null
    /**
     * Replaced by the list from callback 1, and changed in place by saveAddress and
     * onDeleteAddressGiven.
     */
    var addressList = ArrayList<ParseObject>()
    /**
     * Must be set before loadAddress or loadRequest, or reading this lateinit throws.
     */
    lateinit var requestId: String
    /**
     * Every UI update is skipped while this is null, but the data fields still change.
     */
    var view: NewSelectAddressActivity? = null
    lateinit var getRequestUseCase: GetRequestUseCase
    lateinit var getAddressListForRequestUseCase: GetAddressListForRequestUseCase
    /**
     * Set together with service by callback 0; onContinueClicked checks that it has been set.
     */
    lateinit var request: ParseObject
    lateinit var service: ParseObject

    fun refreshContinueButton() {
        if (selectedAddress == null)
            (view?.binding?.seeServicesButton as MaterialButton?)?.isEnabled = false

        else
            (view?.binding?.seeServicesButton as MaterialButton?)?.isEnabled = true

    }

    fun refreshRecyclerView() {
        view?.apply {
            adapter.notifyDataSetChanged()
        }

        // An empty list shows child 0 of the switcher, and any address shows child 1.
        if (addressList.isEmpty())
            (view?.binding?.roomPlusButton as ViewSwitcher?)?.displayedChild = 0
        else
            (view?.binding?.roomPlusButton as ViewSwitcher?)?.displayedChild = 1
    }

    /**
     * The success callback (code 1) and the error callback (code 2) both stop the refresh spinner
     * started here.
     */
    fun loadAddress() {
        (view?.binding?.roomMinusButton as SwipeRefreshLayout?)?.isRefreshing = true
        // Fetches the current user's non-deleted addresses for this request
        getAddressListForRequestUseCase(
            requestId,
            NewSelectAddressCallback(presenter = this, classId = 1),
            NewSelectAddressCallback(this, 2)
        )
    }

    fun loadRequest() {
        // Code 0 stores the request and its service; code 3 only reports the error.
        GetRequestUseCase().invoke(requestId, NewSelectAddressCallback(this, 0), NewSelectAddressCallback(this, 3))
    }

    fun onAddressClicked(position: Int) {
        // position must be in range, or the list lookup throws.
        selectedAddress = addressList[position]
        refreshRecyclerView()
        refreshContinueButton()
    }

    /** The address is deleted for good; a deleted selection falls back to the first address left. */
    fun onDeleteAddressGiven(position: Int) {
        // The address is read before the async delete and later removed by identity, not by index,
        // so the right element goes even if the list shifted meanwhile.
        val address = addressList[position]
        view?.showProgress("deleteAddress")
        address.deleteInBackground { e ->
            view?.hideProgress("deleteAddress")
            if (e != null) {
                view?.handleError(e)
                return@deleteInBackground
            }
            addressList.remove(address)
            // Example: with [A, B, C] and A selected, deleting A leaves [B, C] and selects B;
            // deleting the last one leaves null.
            if (selectedAddress == address) selectedAddress = addressList.firstOrNull()
            refreshRecyclerView()
            refreshContinueButton()
        }
    }

    /** A place named by the customer becomes one of his addresses, selected at the top. */
    fun saveAddress(place: Place, label: String) {
        val address = ParseObject("Address")
        address.put("user", ParseUser.getCurrentUser())
        address.put("label", label)
        // Falls back to the label when the place has no address text.
        address.put("description", place.address ?: label)
        place.latLng?.let { address.put("center", ParseGeoPoint(it.latitude, it.longitude)) }
        // Only the current user gets access to this address.
        address.acl = ParseACL(ParseUser.getCurrentUser())
        view?.showProgress("saveAddress")
        address.saveInBackground { e ->
            view?.hideProgress("saveAddress")
            if (e != null) {
                view?.handleError(e)
                return@saveInBackground
            }
            // The new address goes first in the list and becomes the selection.
            addressList.add(0, address)
            selectedAddress = address
            refreshRecyclerView()
            refreshContinueButton()
        }
    }

    /** The selected address goes on the request, then the service's next step opens. */
    fun onContinueClicked() {
        val address = selectedAddress ?: return
        if (!::request.isInitialized) return
        request.put("address2", address)
        // The request stores the text description, or "" when there is none, beside the pointer in
        // "address2".
        request.put("address", address.getString("description") ?: "")
        address.getParseGeoPoint("center")?.let { request.put("center", it) }
        (view?.binding?.seeServicesButton as MaterialButton?)?.showProgress()
        request.saveInBackground { e ->
            (view?.binding?.seeServicesButton as MaterialButton?)?.hideProgress()
            // If the screen was released while saving, nothing more happens.
            val view = view ?: return@saveInBackground
            // service is set in the same callback that set request, so the guard on request also
            // covers it here.
            if (e != null) view.handleError(e) else view.startActivity(nextStepIntent(view, service, request.objectId))
        }
    }
}
