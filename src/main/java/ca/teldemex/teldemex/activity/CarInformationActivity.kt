/*
 * Car details step. After each edit, the three text fields store their value in
 * CarInformationPresenter and ask it to re-check whether Continue may be enabled. Continue is
 * handed to the presenter as well, and the request id from the intent goes to loadRequest at the
 * end of onCreate. The generic CellPackBinding is filled with this screen's views in its slots, as
 * the comment in onCreate maps them.
 */
package ca.teldemex.teldemex.activity

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.doAfterTextChanged

import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.databinding.CellPackBinding
import ca.teldemex.teldemex.databinding.CellRoomBinding
import ca.teldemex.teldemex.presenter.CarInformationPresenter

import com.google.android.material.button.MaterialButton

/** Colour, plate and model of the car to clear of snow (extra_request_id). */
class CarInformationActivity : BaseActivity() {

    lateinit var binding: CellPackBinding
    /**
     * Built with this activity when the field is initialised, before any view exists; it is
     * detached in onDestroy.
     */
    val presenter = CarInformationPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_car_information)
        val actionBar = CellRoomBinding.bind(findViewById(R.id.actionBar))
        val color = findViewById<EditText>(R.id.carColorEditText)
        val plate = findViewById<EditText>(R.id.carPlateEditText)
        val model = findViewById<EditText>(R.id.carModelEditText)
        // insteadOfLabel = colour, numberLabel = continue, orderPriceLabel = model, promotionLabel = plate
        binding = CellPackBinding(findViewById<ConstraintLayout>(R.id.carInformationRoot), actionBar, color,
            findViewById<MaterialButton>(R.id.continueButton), model, plate, 1)
        (actionBar.roomName as TextView).setText(R.string.car_information_title)
        actionBar.backgroundImage.setOnClickListener { finish() }

        // Each value is trimmed, so a field holding only spaces stores an empty string, and a null
        // Editable stores null; the enable check runs after the value is stored.
        color.doAfterTextChanged { presenter.color = it?.toString()?.trim(); presenter.handleContinueButtonEnable() }
        plate.doAfterTextChanged { presenter.plateNumber = it?.toString()?.trim(); presenter.handleContinueButtonEnable() }
        model.doAfterTextChanged { presenter.model = it?.toString()?.trim(); presenter.handleContinueButtonEnable() }
        (binding.numberLabel as MaterialButton).setOnClickListener { presenter.onContinueClicked() }
        // A missing extra becomes an empty id.
        presenter.loadRequest(intent.getStringExtra("extra_request_id") ?: "")
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.view = null
    }
}
