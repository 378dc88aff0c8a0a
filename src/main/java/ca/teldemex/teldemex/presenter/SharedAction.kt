/*
 * Runs one of several small actions chosen by an integer id, with the owner and argument cast to
 * whatever that action needs. Screen flows use it to navigate after a save, such as the edit-area
 * and facade continues that open the next activity with the request id under extra_request_id.
 * Compose callers use it to clear focus, hide the keyboard or reset a Boolean state before running
 * a function. Every branch returns Unit, and an unknown id does nothing.
 */
package ca.teldemex.teldemex.presenter

import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.TextInputService
import androidx.fragment.app.FragmentActivity

import ca.teldemex.teldemex.activity.AcceptRequestWithDatePreferenceActivity
import ca.teldemex.teldemex.activity.EditLineActivity
import ca.teldemex.teldemex.activity.PackActivity
import ca.teldemex.teldemex.composable.home.profile.ProfileCardUserInput
import ca.teldemex.teldemex.composable.home.profile.ProfileViewModel
import ca.teldemex.teldemex.composable.home.sendBet.SendBetViewModel

import com.parse.ParseException
import com.parse.ParseObject
import com.stripe.android.identity.StripeIdentityVerificationSheet

/**
 * Shared callback whose action is selected by [classId]; [owner] and [argument]
 * hold the values the selected action works on.
 */
class SharedAction(
    private val classId: Int,
    private val owner: Any?,
    private val argument: Any?
) : () -> Any? {

    /**
     * Id 21 clears the Boolean state first and then calls the function.
     */
    constructor(function: Function0<*>, state: MutableState<*>) : this(21, function, state)

    /**
     * The generic casts are unchecked at runtime, so only the erased type of the owner or argument
     * is verified.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (classId) {
            0 -> {
                // Progress is hidden whether or not the save failed.
                val presenter = owner as EditAreaPresenter
                presenter.view?.hideContinueProgress()
                val error = argument as ParseException?
                if (error == null) {
                    val code = presenter.request?.getParseObject("service")?.get("code")
                    // Only the advanced and complete autumn packages go through EditLineActivity.
                    // Every other code goes to PackActivity. Both receive the request id under
                    // "extra_request_id".
                    if (code == "autumnpackageadvanced" || code == "autumnpackagecomplete") {
                        val intent = Intent(presenter.view, EditLineActivity::class.java)
                        intent.putExtra("extra_request_id", presenter.request?.objectId)
                        presenter.view?.startActivity(intent)
                    } else {
                        val intent = Intent(presenter.view, PackActivity::class.java)
                        intent.putExtra("extra_request_id", presenter.request?.objectId)
                        presenter.view?.startActivity(intent)
                    }
                } else {
                    presenter.view?.handleError(error)
                }
                Unit
            }
            // A null callback is skipped through the safe call; otherwise it receives the user's
            // public id.
            1 -> {
                val user = owner as ProfileCardUserInput.User
                (argument as ((String?) -> Unit)?)?.invoke(user.publicUser.id)
                Unit
            }
            2 -> {
                (owner as ProfileViewModel).onProfileButtonClicked(argument as FragmentActivity?)
                Unit
            }
            3 -> {
                val model = owner as SendBetViewModel
                val launcher = argument as ManagedActivityResultLauncher<Intent, *>
                val intent = Intent(model.context, AcceptRequestWithDatePreferenceActivity::class.java)
                intent.putExtra("extra_request_id", model.request?.objectId)
                // The launcher opens the date-preference screen instead of startActivity, so its
                // result returns to the caller's registration.
                launcher.launch(intent)
                Unit
            }
            4 -> {
                (owner as MainPresenter).startVerificationSession(argument as StripeIdentityVerificationSheet)
                Unit
            }
            5 -> {
                val presenter = owner as SelectFacadePresenter
                // The continue progress stops before the pack screen opens; the id comes from the
                // saved request passed as argument, not from the presenter.
                presenter.view?.hideContinueProgress()
                val intent = Intent(presenter.view, PackActivity::class.java)
                intent.putExtra("extra_request_id", (argument as ParseObject).objectId)
                presenter.view?.startActivity(intent)
                Unit
            }
            // Ids 18 and 19 share one action; the owner must be a FocusManager and the argument a
            // function.
            18, 19 -> {
                (owner as FocusManager).clearFocus()
                (argument as Function0<*>).invoke()
                Unit
            }
            // Id 21 is what the secondary constructor builds, so here the function is the owner
            // and the state the argument, the reverse of id 28.
            21 -> {
                (argument as MutableState<Boolean>).value = false
                (owner as Function0<*>).invoke()
                Unit
            }
            // A null TextInputService skips hiding the keyboard, but the function still runs.
            27 -> {
                (owner as TextInputService?)?.hideSoftwareKeyboard()
                (argument as Function0<*>).invoke()
                Unit
            }
            28 -> {
                (owner as MutableState<Boolean>).value = false
                (argument as Function0<*>).invoke()
                Unit
            }
            else -> Unit
        }
    }
}
