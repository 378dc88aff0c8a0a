package ca.teldemex.teldemex.presenter

import android.content.Intent

import ca.teldemex.teldemex.activity.EditAreaActivity
import ca.teldemex.teldemex.activity.ServiceCheckActivity
import ca.teldemex.teldemex.usecase.GetRequestUseCase

/**
 * Read-only list of the checks a (spring package) service includes. The fields keep the names its
 * callback uses: [imageLoader] is the screen and [hardwareBitmapService] the rows.
 */
class ServiceCheckPresenter(var imageLoader: ServiceCheckActivity?, val requestId: String?) {
    var hardwareBitmapService: List<ServiceCheckPresenterItem> = ArrayList()

    fun loadRequest() {
        imageLoader?.binding?.swipeContainer?.isRefreshing = true
        GetRequestUseCase().invoke(requestId ?: "", { ServiceCheckPresenterFetchRequestCallback(this, 0).invoke(it) }, { ServiceCheckPresenterFetchRequestCallback(this, 1).invoke(it) })
    }

    /** The package is then drawn on the map, like the other lawn services. */
    fun onContinueClicked() {
        val view = imageLoader ?: return
        view.startActivity(Intent(view, EditAreaActivity::class.java).putExtra("extra_request_id", requestId))
    }
}
