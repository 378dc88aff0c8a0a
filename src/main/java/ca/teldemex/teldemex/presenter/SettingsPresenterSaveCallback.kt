package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.activity.SettingsActivity
import com.parse.ParseException
import com.parse.SaveCallback

/**
 * Id 0 and other ids differ only in the progress key hidden on success: saveCurrentUser2 versus
 * saveCurrentUser.
 */
class SettingsPresenterSaveCallback(private val presenter: SettingsPresenter, private val id: Int) : SaveCallback {
    override fun done(e: ParseException?) {
        when (id) {
            0 -> {
                if (e == null) {
                    (presenter.items as SettingsActivity?)?.hideProgress("saveCurrentUser2")

                    // Switches reload only after a successful save; on error nothing reloads.
                    presenter.loadSwitch()
                } else {
                    (presenter.items as SettingsActivity?)?.handleError(e)
                }
            }

            else -> {
                if (e == null) {
                    (presenter.items as SettingsActivity?)?.hideProgress("saveCurrentUser")

                    presenter.loadSwitch()
                } else {
                    (presenter.items as SettingsActivity?)?.handleError(e)
                }
            }
        }
    }
}
