package ca.teldemex.teldemex.presenter

import android.content.Intent
import android.widget.TextView

import ca.teldemex.teldemex.activity.CarInformationActivity
import ca.teldemex.teldemex.activity.EditAreaActivity
import ca.teldemex.teldemex.usecase.GetRequestUseCase
import ca.teldemex.teldemex.util.hideProgress
import ca.teldemex.teldemex.util.showProgress

import com.google.android.material.button.MaterialButton
import com.parse.ParseObject
import com.parse.ParseUser

/**
 * Car details of a car snow removal request: [view] is the screen, [request] the loaded request.
 */
class CarInformationPresenter(var view: CarInformationActivity?) {
    var request: ParseObject? = null
    var color: String? = null
    var plateNumber: String? = null
    var model: String? = null

    fun loadRequest(requestId: String) {
        GetRequestUseCase().invoke(requestId, CarInformationPresenterOnCreate(this, 0), CarInformationPresenterOnCreate(this, 1))
    }

    /** Continue is enabled once colour, plate and model are all filled. */
    fun handleContinueButtonEnable() {
        (view?.binding?.numberLabel as TextView?)?.isEnabled =
            listOf(color, plateNumber, model).none { it.isNullOrBlank() }
    }

    /** Saves the car on the request (and on the user, who gets it pre-filled next time), then the area to clear is drawn (EditArea, then the packs). */
    fun onContinueClicked() {
        val request = request ?: return
        val button = view?.binding?.numberLabel as MaterialButton?
        button?.showProgress()
        request.put("carColor", color ?: "")
        request.put("carNumberPlate", plateNumber ?: "")
        request.put("carModel", model ?: "")
        ParseUser.getCurrentUser()?.let { user ->
            user.put("carColor", color ?: "")
            user.put("carPlateNumber", plateNumber ?: "")
            user.put("carModel", model ?: "")
            user.saveInBackground()
        }
        request.saveInBackground { e ->
            button?.hideProgress()
            val view = view ?: return@saveInBackground
            if (e != null) {
                view.handleError(e)
            } else {
                view.startActivity(Intent(view, EditAreaActivity::class.java).putExtra("extra_request_id", request.objectId))
            }
        }
    }
}
