package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.activity.SettingsActivity
import ca.teldemex.teldemex.util.LogoutHelper
import com.parse.ParseUser

/** Settings screen presenter; [view] is the SettingsActivity (null once destroyed). */
class SettingsPresenter(var view: SettingsActivity?) {

    /** The worker-mode switch shows whether the current user is a worker. */
    fun loadSwitch() {
        view?.setWorkerMode(ParseUser.getCurrentUser()?.getString("type") == "worker")
    }

    /**
     * Becoming a worker needs the Stripe business account (SettingsPresenterGetCallback id 0); going
     * back to customer is a plain save.
     */
    fun onWorkerModeChanged(worker: Boolean) {
        val user = ParseUser.getCurrentUser() ?: return
        if (worker) {
            view?.showProgress("fetchStripeCustomer")
            user.getParseObject("stripeCustomer")?.fetchInBackground(SettingsPresenterGetCallback(0, this, user))
        } else {
            user.put("type", "customer")
            view?.showProgress("saveCurrentUser2")
            user.saveInBackground(SettingsPresenterSaveCallback(this, 0))
        }
    }

    fun logout() {
        view?.let { LogoutHelper().logout(it) }
    }

    fun deleteAccount() {
        SettingsPresenterOnDeleteAccount(this, 0).invoke()
    }
}
