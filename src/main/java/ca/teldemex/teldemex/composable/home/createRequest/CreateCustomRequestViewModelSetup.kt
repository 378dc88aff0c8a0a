/*
 * Dispatches the view model's asynchronous callbacks by class id. Each id picks what to do with
 * the one value it receives: store the loaded request, apply an edited field and clear that
 * field's error, attach an uploaded photo, or report a failure. Each branch casts the value to the
 * type it expects, so a value of another type throws a ClassCastException.
 */
package ca.teldemex.teldemex.composable.home.createRequest

import com.parse.ParseException
import com.parse.ParseFile
import com.parse.ParseObject

class CreateCustomRequestViewModelSetup(private val viewModel: CreateCustomRequestViewModel, private val classId: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (classId) {
            // Request loaded
            0 -> viewModel.request = value as ParseObject
            // Description edited
            1 -> {
                viewModel.description.value = value as String
                viewModel.descriptionError.value = null
            }
            // Number of interventions edited
            2 -> {
                // For example, "3" gives 3, while "" or "abc" gives null, which confirm reports as
                // required.
                viewModel.numberOfIntervention.value = (value as String).toIntOrNull()
                viewModel.numberOfInterventionError.value = null
            }
            // Request creation failed
            3 -> {
                viewModel.handleException(value as Exception)
                viewModel.buttonIsLoading.value = false
            }
            // Picked photo uploaded: attach it to the request
            4 -> {
                val photoObject = ParseObject("RequestPhoto")
                photoObject.put("request", viewModel.request)
                photoObject.put("state", "customer")
                photoObject.put("photo", value as ParseFile)
                photoObject.put("isValidated", false)
                // The photo joins the list only after its object is saved; a failed save is
                // reported and leaves the list unchanged.
                photoObject.saveInBackground { e ->
                    if (e == null) {
                        viewModel.photoList.value = viewModel.photoList.value + photoObject
                        // Same limit as in removal: 5 when the request has no service.
                        val serviceMaximumImageCount = viewModel.request.getParseObject("service")?.getInt("photoMaximumForCustomer") ?: 5
                        viewModel.showAddPhotoItem.value = viewModel.photoList.value.count() < serviceMaximumImageCount
                    } else {
                        viewModel.handleException(e)
                    }
                }
            }
            // A picked photo's upload failed.
            5 -> viewModel.handleException(value as Exception)
            // Id 6 and any other id, such as 7 for a failed load, cast the value to ParseException
            // before reporting it.
            6 -> viewModel.handleException(value as ParseException)
            else -> viewModel.handleException(value as ParseException)
        }
    }
}
