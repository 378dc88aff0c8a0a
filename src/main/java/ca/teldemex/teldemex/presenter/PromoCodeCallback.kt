/*
 * Handles the answer to a promotion-code check for the recap presenter, and kind selects the
 * outcome: kind 0 is success and any other kind is an error. On success the input is the code's
 * id; it is stored on the presenter with the typed code, and the price is reloaded so the discount
 * applies. On error, a server message that names a known case becomes a localized message quoting
 * the code, and any other message goes to the screen's general error handling. Both paths first
 * clear the confirm and pay progress that checkPromotionCode started.
 */
package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.R
import com.parse.ParseException

class PromoCodeCallback(private val presenter: RecapPresenter, private val promotionalCode: String, private val kind: Int): (Any?) -> Unit {
    override fun invoke(input: Any?) {
        when(kind) {
            0 -> {
                val promotionCodeId = input as String
                presenter.also { presenter ->
                    presenter.view?.also { view ->
                            view.hideConfirmProgress()
                            view.hidePayProgress()
                    }
                    presenter.savePromotionCodeId = promotionCodeId
                    presenter.savePromotionCode = promotionalCode
                    // loadPrice sends savePromotionCodeId to GetOrderPrice, so both fields must be
                    // set before this call.
                    presenter.loadPrice()
                }
            }
            else -> {
                val error = input as ParseException
                error.localizedMessage?.also { localizedMessage ->
                    val errorMessage = when (localizedMessage) {
                        "promotionCodeIsExpired" -> R.string.promotional_code_expired_error
                        "promotionCodeAlreadyUsed" -> R.string.promotional_code_already_used_error
                        "promotionCodeDoesNotExist" -> R.string.promotional_code_does_not_exist_error
                        else -> null
                    }

                    errorMessage?.also {
                        presenter.view?.also { view ->
                            view.hideConfirmProgress()
                            view.hidePayProgress()

                            view.getString(it, promotionalCode)?.also { error ->
                                view.showMessage(error)
                            }
                        }
                    } ?: presenter.view?.also { view ->
                        // Any other error (no network, an ended session) goes the screen's usual way.
                        view.hideConfirmProgress()
                        view.hidePayProgress()
                        view.handleError(error)
                    }
                }
            }
        }
    }
}
