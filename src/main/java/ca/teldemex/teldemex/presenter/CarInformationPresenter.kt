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
 * Car details of a car snow removal request. The fields keep the names its callbacks use:
 * [mContext] is the screen, [mContentView] the loaded request, and [mTmpDisplayFrame],
 * [mLayoutParams], [mTmpAnchorPos] the car colour, plate number and model.
 */
class CarInformationPresenter(var mContext: CarInformationActivity?) {
    var mContentView: ParseObject? = null
    var mTmpDisplayFrame: String? = null
    var mLayoutParams: String? = null
    var mTmpAnchorPos: String? = null

    fun loadRequest(requestId: String) {
        GetRequestUseCase().invoke(requestId, CarInformationPresenterOnCreate(this, 0), CarInformationPresenterOnCreate(this, 1))
    }

    /** Continue is enabled once colour, plate and model are all filled. */
    fun handleContinueButtonEnable() {
        (mContext?.binding?.numberLabel as TextView?)?.isEnabled =
            listOf(mTmpDisplayFrame, mLayoutParams, mTmpAnchorPos).none { it.isNullOrBlank() }
    }

    /** Saves the car on the request (and on the user, who gets it pre-filled next time), then the area to clear is drawn (EditArea, then the packs). */
    fun onContinueClicked() {
        val request = mContentView ?: return
        val button = mContext?.binding?.numberLabel as MaterialButton?
        button?.showProgress()
        request.put("carColor", mTmpDisplayFrame ?: "")
        request.put("carNumberPlate", mLayoutParams ?: "")
        request.put("carModel", mTmpAnchorPos ?: "")
        ParseUser.getCurrentUser()?.let { user ->
            user.put("carColor", mTmpDisplayFrame ?: "")
            user.put("carPlateNumber", mLayoutParams ?: "")
            user.put("carModel", mTmpAnchorPos ?: "")
            user.saveInBackground()
        }
        request.saveInBackground { e ->
            button?.hideProgress()
            val view = mContext ?: return@saveInBackground
            if (e != null) {
                view.handleError(e)
            } else {
                view.startActivity(Intent(view, EditAreaActivity::class.java).putExtra("extra_request_id", request.objectId))
            }
        }
    }
}
