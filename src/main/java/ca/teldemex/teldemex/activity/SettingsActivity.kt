/*
 * Forwards settings taps to SettingsPresenter, which is built with this activity as its view. The
 * worker switch is reloaded through loadSwitch on every resume. Account deletion first shows a
 * confirmation popup: its confirm action calls deleteAccount and its cancel action does nothing.
 */
package ca.teldemex.teldemex.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.presenter.SettingsPresenter

/** Worker mode, log out and account deletion. */
class SettingsActivity : BaseActivity() {

    val presenter = SettingsPresenter(this)

    private lateinit var workerSwitch: SwitchCompat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        workerSwitch = findViewById(R.id.workerSwitch)
        findViewById<View>(R.id.backButton).setOnClickListener { finish() }
        // This is a click listener, not a checked-change listener, so when setWorkerMode sets
        // isChecked from code, nothing is reported back to the presenter.
        workerSwitch.setOnClickListener { presenter.onWorkerModeChanged(workerSwitch.isChecked) }
        findViewById<View>(R.id.logoutButton).setOnClickListener { presenter.logout() }
        findViewById<View>(R.id.deleteAccountButton).setOnClickListener {
            showPopup(
                getString(R.string.settings_delete_account),
                getString(R.string.settings_delete_account_confirm),
                getString(R.string.delete),
                getString(R.string.cancel),
                { presenter.deleteAccount() },
                {},
                true,
            )
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.loadSwitch()
    }

    fun setWorkerMode(worker: Boolean) {
        workerSwitch.isChecked = worker
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.view = null
    }
}
