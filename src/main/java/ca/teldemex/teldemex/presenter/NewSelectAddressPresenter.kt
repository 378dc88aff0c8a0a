package ca.teldemex.teldemex.presenter

import android.widget.ViewSwitcher

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import ca.teldemex.teldemex.activity.NewSelectAddressActivity
import ca.teldemex.teldemex.usecase.GetAddressListForRequestUseCase
import ca.teldemex.teldemex.usecase.GetRequestUseCase

import com.google.android.material.button.MaterialButton
import com.parse.ParseObject

class NewSelectAddressPresenter {

    var selectedAddress: ParseObject? = null
    var addressList = ArrayList<ParseObject>()
    lateinit var requestId: String
    var view: NewSelectAddressActivity? = null
    lateinit var getRequestUseCase: GetRequestUseCase
    lateinit var getAddressListForRequestUseCase: GetAddressListForRequestUseCase
    lateinit var request: ParseObject
    lateinit var service: ParseObject

    /**
     * Continue stays disabled until an address is selected; with no view or binding the button is
     * left untouched.
     */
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

        // Child 0 is shown for an empty list and child 1 otherwise, after the adapter has been
        // told to redraw.
        if (addressList.isEmpty())
            (view?.binding?.roomPlusButton as ViewSwitcher?)?.displayedChild = 0
        else
            (view?.binding?.roomPlusButton as ViewSwitcher?)?.displayedChild = 1
    }

    /**
     * The spinner starts here; callback 1 handles the list and callback 2 the error, and both stop
     * it.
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
}
