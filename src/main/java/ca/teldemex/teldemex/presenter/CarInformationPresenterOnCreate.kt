package ca.teldemex.teldemex.presenter

import android.widget.EditText
import android.widget.TextView
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseUser

/**
 * Once the request is loaded, shows the current user's car colour, plate number and model.
 */
class CarInformationPresenterOnCreate(private val presenter: CarInformationPresenter, private val classId: Int) : (Any) -> Unit {
        /**
         * classId 0 receives the request; any other value expects a ParseException.
         */
        override fun invoke(o: Any) {
            when (classId) {
                0 -> {

                    val request = o as ParseObject
                    presenter.request = request

                    // Car fields come from the current user, not the request. A null user
                    // leaves all three null, so nothing is filled.
                    val color = ParseUser.getCurrentUser()?.getString("carColor")
                    val plateNumber = ParseUser.getCurrentUser()?.getString("carPlateNumber")
                    val model = ParseUser.getCurrentUser()?.getString("carModel")

                    val activity = presenter.view
                    // With no activity the fields are not updated.
                    color?.let {
                        // Empty strings are skipped, so the field and the presenter value keep what
                        // they held before.
                        if (it.length > 0) {
                            presenter.color = color
                            (activity?.binding?.insteadOfLabel as EditText?)?.setText(color, TextView.BufferType.EDITABLE)
                        }
                    }
                    plateNumber?.let {
                        if (it.length > 0) {
                            presenter.plateNumber = plateNumber
                            (activity?.binding?.promotionLabel as EditText?)?.setText(plateNumber, TextView.BufferType.EDITABLE)
                        }
                    }
                    model?.let {
                        if (it.length > 0) {
                            presenter.model = model
                            (activity?.binding?.orderPriceLabel as EditText?)?.setText(model, TextView.BufferType.EDITABLE)
                        }
                    }

                    // Runs after all three fields are set, so the check sees the loaded values.
                    presenter.handleContinueButtonEnable()
                }
                else -> {
                    val error = o as ParseException
                   presenter.view?.handleError(error)
                }
            }
        }
    }
