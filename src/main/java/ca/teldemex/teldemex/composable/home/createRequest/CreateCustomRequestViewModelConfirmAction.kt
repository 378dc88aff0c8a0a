package ca.teldemex.teldemex.composable.home.createRequest

import android.content.Intent

import androidx.fragment.app.FragmentActivity

import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.CreateCustomRequestActivity
import ca.teldemex.teldemex.activity.MainActivity
import ca.teldemex.teldemex.activity.SelectDatePreferenceActivity

/**
 * classId 0 navigates after creation, 2 creates the request once the customer's availabilities are
 * saved, and any other value validates the form, saves it and asks the availabilities.
 */
class CreateCustomRequestViewModelConfirmAction(private val viewModel: CreateCustomRequestViewModel, private val activity: FragmentActivity, private val classId: Int) : () -> Unit {

    override fun invoke() {
        when (classId) {
            // Request created: go back to the main screen showing it
            0 -> {
                viewModel.buttonIsLoading.value = false
                val intent = Intent(activity, MainActivity::class.java)
                // Clears activities above an existing MainActivity instead of stacking another
                // one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                viewModel.request.objectId?.let {
                    intent.putExtra("extra_request_id", it)
                }
                activity.startActivity(intent)
            }
            // Availabilities saved: create the request
            2 -> {
                viewModel.createCustomRequestUseCase.invoke(
                    viewModel.request,
                    CreateCustomRequestViewModelConfirmAction(viewModel, activity, 0),
                    CreateCustomRequestViewModelSetup(viewModel, 3)
                )
            }
            // Validate the form, then save and create the request
            else -> {
                if (viewModel.description.value.isNotEmpty()) {
                    // A non-empty description needs at least 10 characters, and an empty one gets
                    // its own message.
                    if (viewModel.description.value.length < 10) {
                        viewModel.descriptionError.value = viewModel.context.getString(R.string.create_custom_request_description_too_short_error)
                    } else {
                        viewModel.numberOfIntervention.value?.let {
                            // The allowed range is 1 to 20 inclusive. Null means the field did not
                            // parse as a number.
                            if (it < 1 || it > 20) {
                                viewModel.numberOfInterventionError.value = viewModel.context.getString(R.string.create_custom_request_number_of_intervention_wrong_error)
                            } else {
                                // The button keeps loading until creation succeeds through classId
                                // 0, the save or creation fails through setup 3 or the
                                // availabilities are left unsaved.
                                viewModel.buttonIsLoading.value = true
                                viewModel.request.put("remark", viewModel.description.value)
                                // The availabilities are asked in the save callback, after the
                                // remark has been put on the request; creation follows (classId 2).
                                // A failed save is reported and ends the loading, as a failed creation.
                                viewModel.request.saveInBackground {
                                    if (it != null) CreateCustomRequestViewModelSetup(viewModel, 3)(it)
                                    else (activity as CreateCustomRequestActivity).datePreferenceLauncher.launch(
                                        Intent(activity, SelectDatePreferenceActivity::class.java)
                                            .putExtra("extra_request_id", viewModel.request.objectId)
                                    )
                                }
                            }
                        } ?: run {
                            viewModel.numberOfInterventionError.value = viewModel.context.getString(R.string.create_custom_request_number_of_intervention_required_error)
                        }
                    }
                } else {
                    viewModel.descriptionError.value = viewModel.context.getString(R.string.create_custom_request_description_required_error)
                }
            }
        }
    }
}
