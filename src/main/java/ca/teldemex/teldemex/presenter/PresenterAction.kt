package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.activity.SignInActivity
import ca.teldemex.teldemex.activity.SignUpActivity
import ca.teldemex.teldemex.activity.SignUpConfirmationCodeActivity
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
        when (classId) {
        6 -> {
            ((target as SignInPresenter).imageLoader as SignInActivity?)?.let {
                (it.binding.insteadOfLabel as MaterialButton).hideProgress()
            }
        }
        7 -> {
            ((target as SignUpConfirmationCodePresenter).keyValues as SignUpConfirmationCodeActivity?)?.hideContinueProgress()
        }
        8 -> {
            (target as SignUpMissingEmailPresenter).view?.hideContinueProgress()
        }
        9 -> {
            (target as SignUpNamePresenter).view?.hideContinueProgress()
        }
        10 -> {
            ((target as SignUpPresenter).prepend as SignUpActivity?)?.hideContinueProgress()
        }
        11 -> {
            (target as SignUpUserTypePresenter).view?.hideContinueProgress()
        }
        else -> Unit
        }
    }
}
