/*
 * Routes the results of a presenter's background loads back into that presenter by a fixed code
 * chosen at construction. Code 0 takes a loaded request and its service, 1 takes the address list
 * and redraws, 2 reports an address-load error, and any other code reports a request-load error.
 */
package ca.teldemex.teldemex.presenter

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.parse.ParseException
import com.parse.ParseObject

class NewSelectAddressCallback(
    val presenter: NewSelectAddressPresenter,
    val classId: Int,
) : (Any) -> Unit {

    override fun invoke(obj: Any) {
        when(classId) {
            0 -> {
                presenter.request = obj as ParseObject
                // Throws if the loaded request has no "service" object.
                presenter.service = (obj as ParseObject?)!!.getParseObject("service")!!
            }
            1 ->  {
                presenter.addressList = obj as ArrayList<ParseObject>
                // An empty list leaves selectedAddress as it was.
                if (presenter.addressList.isNotEmpty())
                    presenter.selectedAddress = presenter.addressList.get(0)

                presenter.refreshRecyclerView()
                presenter.refreshContinueButton()

                (presenter.view?.binding?.roomMinusButton as SwipeRefreshLayout?)?.isRefreshing = false
            }
            // Address-load error: the spinner that loadAddress started is stopped here too, so it
            // never keeps spinning after a failure.
            2 ->  {
                (presenter.view?.binding?.roomMinusButton as SwipeRefreshLayout?)?.isRefreshing = false
                presenter.view?.handleError(obj as ParseException)
            }
            else -> {
                presenter.view?.handleError(obj as ParseException)
            }
        }
    }
}
