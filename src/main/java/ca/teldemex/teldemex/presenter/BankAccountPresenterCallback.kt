/*
 * Turns Parse cloud results into screen updates for the bank-account view. For classId 0 it reads
 * the account map: a total_count above zero shows the first external account and labels the button
 * as update, zero shows the add prompt, and a missing count shows a generic error. Any other
 * classId handles the result of adding an account: it logs an Intercom event and shows either a
 * success popup or the error text. Each path hides the progress whose key is the cloud function
 * name passed to showProgress, so the spinner clears on every outcome.
 */
package ca.teldemex.teldemex.presenter

import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import ca.teldemex.teldemex.R
import com.parse.FunctionCallback
import com.parse.ParseException
import io.intercom.android.sdk.Intercom

/**
 * classId 0 handles the retrieved business account, any other value the result of adding a bank account
 */
class BankAccountPresenterCallback(
    private val presenter: BankAccountPresenter,
    private val classId: Int
    ) : FunctionCallback<HashMap<String, Any?>> {

    override fun done(value: HashMap<String, Any?>?, ex: ParseException?) {
        when (classId) {
            0 -> {
                if (ex == null) {
                    val externalAccounts = value?.get("external_accounts") as? HashMap<String, Any?>
                    // Only a Kotlin Int passes this cast. Any other value, a Long included, gives
                    // null and leads to the generic error path below.
                    val totalCount = externalAccounts?.get("total_count") as? Int
                    totalCount?.let {
                        if (totalCount > 0) {
                            // Only the first entry of data is shown, even when total_count is
                            // larger.
                            val data = externalAccounts["data"] as? ArrayList<Any?>
                            if(data != null) {
                                val card = data[0] as? HashMap<String, Any?>
                                if(card != null) {
                                    val _id = card["id"] as? String
                                    presenter.view?.let {
                                        val title = it.getString(R.string.update)
                                        // Set button's text to "Update"
                                        (it.binding.roomPlusButton as Button).setText(title)
                                    }

                                    presenter.view?.let {
                                        // The bank name, last four digits and routing number fill
                                        // the format string in that order. Absent keys pass null.
                                        val description = it.getString(R.string.bank_account_description, card["bank_name"], card["last4"], card["routing_number"])
                                        // Set label description with bank account's info
                                        (it.binding.countLabel as TextView).setText(description)
                                    }
                                } else {
                                    presenter.view?.showMessage(R.string.generic_error)
                                }
                            } else {
                                presenter.view?.showMessage(R.string.generic_error)
                            }
                            // Runs after either the description or the error message has been
                            // shown.
                            presenter.view?.hideProgress("RetreiveAccountBusinessAccount")
                        } else {
                            presenter.view?.let {
                                val title = it.getString(R.string.add_bank_account)
                                // Set button's text to "Add"
                                (it.binding.roomPlusButton as Button).setText(title)
                            }
                            presenter.view?.let {
                                val description = it.getString(R.string.bank_account_label_info)
                                // Set description label's with information about bank account
                                (it.binding.countLabel as TextView).setText(description)
                            }
                            presenter.view?.hideProgress("RetreiveAccountBusinessAccount")
                        }
                    } ?: run {
                        // This runs when value, external_accounts or total_count is missing or of
                        // the wrong type. It also runs when view is null, because then the let
                        // block ends in a null safe call, but its own calls then do nothing.
                        presenter.view?.hideProgress("RetreiveAccountBusinessAccount")
                        presenter.view?.showMessage(R.string.generic_error)
                    }
                } else {
                    presenter.view?.hideProgress("RetreiveAccountBusinessAccount")

                    // The spinner is already hidden, so a null message ends the call silently.
                    val errorMessage = ex.getLocalizedMessage() ?: return
                    presenter.view?.let {
                        val alertDialog = Toast.makeText(it, errorMessage, Toast.LENGTH_LONG)

                        alertDialog.show()
                    }
                }
            }
            else -> {
                // Reached for every classId except 0. BankAccountPresenterOnSaveButtonClicked uses
                // 1.
                if (ex == null) {
                    presenter.view?.hideProgress("AddBankAccountBusinessAccount")
                    Intercom.client().logEvent("worker_addBankAccountSuccess")
                    presenter.view?.showPopup(R.string.congratulation, R.string.successfull_account_update, null)
                } else {
                    presenter.view?.hideProgress("AddBankAccountBusinessAccount")
                    Intercom.client().logEvent("worker_addBankAccountError")
                    // As above, a null message leaves no feedback beyond the Intercom event.
                    val errorMessage = ex.getLocalizedMessage() ?: return
                    presenter.view?.showMessage(errorMessage)
                }
            }
        }
    }
}
