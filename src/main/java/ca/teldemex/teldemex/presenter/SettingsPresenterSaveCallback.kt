/*
 * Completes a current-user save started from SettingsPresenter. On success it first posts a
 * UserSwitchTypeEvent with the user's "type", defaulting to "customer". It then hides the progress
 * for its id, "saveCurrentUser2" for 0 and "saveCurrentUser" otherwise, and reloads the switch. On
 * failure it only shows the error.
 */
package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.composable.home.navigationBar.UserSwitchTypeEvent
import com.parse.ParseException
import com.parse.ParseUser
import com.parse.SaveCallback
import org.greenrobot.eventbus.EventBus

class SettingsPresenterSaveCallback(private val presenter: SettingsPresenter, private val id: Int) : SaveCallback {
    override fun done(e: ParseException?) {
        // The home's tabs follow the saved type (NavigationBarViewModel.onUserSwitchTypeEvent).
        if (e == null) EventBus.getDefault().post(UserSwitchTypeEvent(ParseUser.getCurrentUser()?.getString("type") ?: "customer"))
        // Ids 0 and 1 differ only in which progress key they hide.
        when (id) {
            0 -> {
                if (e == null) {
                    presenter.view?.hideProgress("saveCurrentUser2")

                    presenter.loadSwitch()
                } else {
                    presenter.view?.handleError(e)
                }
            }

            else -> {
                if (e == null) {
                    presenter.view?.hideProgress("saveCurrentUser")

                    presenter.loadSwitch()
                } else {
                    presenter.view?.handleError(e)
                }
            }
        }
    }
}
