package ca.teldemex.teldemex.presenter

import android.content.Intent

import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.PackActivity
import ca.teldemex.teldemex.activity.PoolInformationActivity
import ca.teldemex.teldemex.usecase.GetRequestUseCase

import com.parse.ParseObject

/**
 * Pool details of a pool request. [view] is the screen and [request] the loaded request.
 */
class PoolInformationPresenter(var view: PoolInformationActivity?) {
    var request: ParseObject? = null

    fun loadRequest(requestId: String) {
        view?.showProgress("loadRequest")
        GetRequestUseCase().invoke(requestId, PoolInformationCallback(this, 0), PoolInformationCallback(this, 1))
    }

    /**
     * Saves "in-ground" / "above-ground", the size in feet and the brand on the request, then shows
     * the packs. Width and length must be above 0.
     */
    fun onContinueClicked(inGround: Boolean, width: Double?, length: Double?, brand: String) {
        val view = view ?: return
        val request = request ?: return
        if (width == null || length == null || width <= 0 || length <= 0) {
            view.showMessage(R.string.pool_information_size_error)
            return
        }
        request.put("poolType", if (inGround) "in-ground" else "above-ground")
        request.put("poolWidth", width)
        request.put("poolLength", length)
        request.put("poolBrand", brand)
        view.showProgress("saveRequest")
        request.saveInBackground { e ->
            view.hideProgress("saveRequest")
            if (e != null) {
                view.handleError(e)
            } else {
                view.startActivity(Intent(view, PackActivity::class.java).putExtra("extra_request_id", request.objectId))
            }
        }
    }
}
