/*
 * Builds callbacks that feed async results and user input into SendBetViewModel. Each one casts
 * its untyped argument to the type its kind expects, so a mismatched argument throws. Kind 0 fills
 * the service name, customer card and fee label from the loaded request. Kinds 1 to 3 store form
 * input. Kind 4 and the fallback report ParseException errors, and only kind 4 also ends the
 * button's loading state.
 */
package ca.teldemex.teldemex.composable.home.sendBet

import android.app.Activity
import androidx.activity.result.ActivityResult
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.composable.home.profile.ProfileCardUserInput
import ca.teldemex.teldemex.model.PublicUser
import com.parse.ParseException
import com.parse.ParseObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

// kind selects the callback: 0 loaded request, 1 amount, 2 message, 3 date picker result, 4 send error, else load error
fun SendBetViewModelSetupHandler(viewModel: SendBetViewModel, kind: Int): (Any?) -> Unit {
    when (kind) {
        0 -> return { it ->
            val request = it as ParseObject
            viewModel.request = request
            val service = request.getParseObject("service")
            // French devices read nameFr and all others read name. A missing service or field
            // gives an empty name.
            val serviceName = if (Locale.getDefault().language == "fr") service?.getString("nameFr") ?: "" else service?.getString("name") ?: ""
            viewModel.serviceName.value = serviceName
            val customerPointer = request.getParseObject("customer2")
            // Without a customer pointer, the profile card keeps its previous value, which starts
            // as null.
            if (customerPointer != null) {
                val customer = PublicUser(customerPointer)
                val customerInput = ProfileCardUserInput.User(customer, PublicUser.Type.CUSTOMER)
                viewModel.profileCardUserInput.value = customerInput
            }
            // Shows half the service fee to one decimal, so a fee of 15.0 becomes 7.5. The default
            // locale may use a comma, giving 7,5. A missing service or fee shows 0.0.
            val serviceFee = (service?.getDouble("fee") ?: 0.0) / 2.0
            val fee = String.format("%.1f", serviceFee)
            viewModel.feeLabel.value = viewModel.context.getString(R.string.send_bet_fee_label, fee)
        }
        1 -> return { it ->
            val price = it as Float?
            viewModel.amount.value = price
        }
        2 -> return { it ->
            val message = it as String
            viewModel.message.value = message
        }
        3 -> return { it ->
            val activityResult = it as ActivityResult
            // Cancelled picker results leave the stored date and label unchanged.
            if (activityResult.resultCode == Activity.RESULT_OK) {
                val intent = activityResult.data
                // -1 marks an absent extra, and a null intent also yields null. Both skip the
                // update.
                val dateInMilliseconds = intent?.getLongExtra("extra_estimated_date", -1L)
                if (dateInMilliseconds != null && dateInMilliseconds != -1L) {
                    val date = Date(dateInMilliseconds)
                    // The stored value is in UTC with a literal Z appended, whatever the device
                    // zone. The label below uses the device zone instead.
                    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                    sdf.timeZone = TimeZone.getTimeZone("UTC")
                    viewModel.dateOfIntervention = sdf.format(date)
                    // Changing the label also clears the date error through the collector set up
                    // in sendBetScreenSetup.
                    viewModel.dateOfInterventionLabel.value = if (Locale.getDefault().language == "fr") {
                        viewModel.dateFormatterFr.format(date)
                    } else {
                        viewModel.dateFormatterEn.format(date)
                    }
                }
            }
        }
        // Send failure. Lowering the flag re-enables the button that the action left loading.
        4 -> return { it ->
            val error = it as ParseException
            viewModel.handleException(error)
            viewModel.isButtonLoading.value = false
        }
        else -> return { it ->
            val error = it as ParseException
            viewModel.handleException(error)
        }
    }
}
