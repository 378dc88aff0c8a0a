/*
 * Collects the type, width, length and brand of a pool and hands them to PoolInformationPresenter
 * when Continue is pressed, after loading the request named by the intent. The form views are
 * looked up by id at click time rather than kept in a binding.
 */
package ca.teldemex.teldemex.activity

import android.os.Bundle
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView

import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.databinding.CellRoomBinding
import ca.teldemex.teldemex.presenter.PoolInformationPresenter

/** Type, size and brand of the pool to open or clean (extra_request_id). */
class PoolInformationActivity : BaseActivity() {

    val presenter = PoolInformationPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pool_information)
        val actionBar = CellRoomBinding.bind(findViewById(R.id.actionBar))
        (actionBar.roomName as TextView).setText(R.string.pool_information_title)
        actionBar.backgroundImage.setOnClickListener { finish() }

        findViewById<TextView>(R.id.continueButton).setOnClickListener {
            // In-ground is true only when that radio button is checked, so no choice at all counts
            // as false. A width or length that does not parse, such as "abc", arrives as null.
            presenter.onContinueClicked(
                findViewById<RadioGroup>(R.id.poolTypeGroup).checkedRadioButtonId == R.id.inGroundButton,
                findViewById<EditText>(R.id.poolWidthEditText).text.toString().toDoubleOrNull(),
                findViewById<EditText>(R.id.poolLengthEditText).text.toString().toDoubleOrNull(),
                findViewById<EditText>(R.id.poolBrandEditText).text.toString().trim()
            )
        }
        presenter.loadRequest(intent.getStringExtra("extra_request_id") ?: "")
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.view = null
    }

    /**
     * Shortcut for the keyed hideProgress, using the "loadRequest" key.
     */
    fun hideProgress() {
        hideProgress("loadRequest")
    }
}
