package ca.teldemex.teldemex.presenter

import android.content.Intent

import ca.teldemex.teldemex.activity.EditAreaActivity
import ca.teldemex.teldemex.activity.ServiceCheckActivity
import ca.teldemex.teldemex.usecase.GetRequestUseCase

/**
 * Read-only list of the checks a (spring package) service includes: [view] is the screen and
 * [serviceCheckList] the rows.
 */
class ServiceCheckPresenter(var view: ServiceCheckActivity?, val requestId: String?) {
    var serviceCheckList: List<ServiceCheckPresenterItem> = ArrayList()

    fun loadRequest() {
        view?.binding?.swipeContainer?.isRefreshing = true
        GetRequestUseCase().invoke(requestId ?: "", { ServiceCheckPresenterFetchRequestCallback(this, 0).invoke(it) }, { ServiceCheckPresenterFetchRequestCallback(this, 1).invoke(it) })
    }

    /** The package is then drawn on the map, like the other lawn services. */
    fun onContinueClicked() {
        val view = view ?: return
        view.startActivity(Intent(view, EditAreaActivity::class.java).putExtra("extra_request_id", requestId))
    }
}
