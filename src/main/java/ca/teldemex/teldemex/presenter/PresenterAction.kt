/*
 * Runs one of thirteen fixed actions, chosen by classId, on target. Target must be the type that
 * branch casts to, or invoke throws ClassCastException. Several branches end a continue step: they
 * hide the view's button progress, then either open the next screen with the request id or return
 * RESULT_OK and close. The others reload a list or only hide progress.
 */
package ca.teldemex.teldemex.presenter

import android.app.Activity
import android.content.Intent

import ca.teldemex.teldemex.activity.PackActivity
import ca.teldemex.teldemex.activity.SelectAdditionalRoomServiceActivity
import ca.teldemex.teldemex.util.hideProgress
import com.google.android.material.button.MaterialButton

/**
 * Zero-argument action shared by several call sites (the function handed to CoordinatorConfigCallback,
 * run once the next screen is started); [classId] selects the action run on [target].
 */
class PresenterAction(
    @JvmField val target: Any?,
    @JvmField val classId: Int,
) : () -> Unit {

    override fun invoke() {
        // classId 0 and any id above 13 fall to else and do nothing.
        when (classId) {
        1 -> {
            (target as ExploreListOnStart).invoke()
        }
        2 -> {
            (target as RoomServicePresenter).loadRequestRoomServiceList()
        }
        // Selecting additional room services leads to the packs, carrying the presenter's
        // requestId as extra_request_id.
        3 -> {
            val presenter = target as SelectAdditionalRoomServicePresenter
            presenter.view?.let {
                it.binding.continueButton.hideProgress()
            }
            val intent = Intent(presenter.view, PackActivity::class.java)
            intent.putExtra("extra_request_id", presenter.requestId)
            presenter.view?.startActivity(intent)
        }
        4 -> {
            // The date-preference screen reports RESULT_OK and closes. That result goes back to
            // the screen that launched it for a result, as PackPresenter does.
            val presenter = target as SelectDatePreferencePresenter
            presenter.view?.let {
                it.binding.continueButton.hideProgress()
            }
            presenter.view?.setResult(Activity.RESULT_OK, Intent())
            presenter.view?.finish()
        }
        5 -> {
            // Room selection continues to the additional room services with the same request id.
            val presenter = target as SelectRoomPresenter
            presenter.view?.let {
                it.binding.continueButton.hideProgress()
            }
            val intent = Intent(presenter.view, SelectAdditionalRoomServiceActivity::class.java)
            intent.putExtra("extra_request_id", presenter.requestId)
            presenter.view?.startActivity(intent)
        }
        // Sign-in keeps its progress on the view's insteadOfLabel, cast to MaterialButton.
        6 -> {
            (target as SignInPresenter).view?.let {
                (it.binding.insteadOfLabel as MaterialButton).hideProgress()
            }
        }
        // Branches 7 to 11 each only hide the continue progress of one sign-up step's view.
        7 -> {
            (target as SignUpConfirmationCodePresenter).view?.hideContinueProgress()
        }
        8 -> {
            (target as SignUpMissingEmailPresenter).view?.hideContinueProgress()
        }
        9 -> {
            (target as SignUpNamePresenter).view?.hideContinueProgress()
        }
        10 -> {
            (target as SignUpPresenter).view?.hideContinueProgress()
        }
        11 -> {
            (target as SignUpUserTypePresenter).view?.hideContinueProgress()
        }
        // Branch 12 reloads the worker list directly. Branches 13 and 1 delegate to the invoke of
        // their on-start objects.
        12 -> {
            (target as WorkerRequestListPresenter).loadList()
        }
        13 -> {
            (target as WorkerRequestListOnStart).invoke()
        }
        else -> Unit
        }
    }
}
