/*
 * Confirm action for cancelling an accepted request. It logs an Intercom event with the fee when a
 * fee is known, then always has the presenter cancel.
 */
package ca.teldemex.teldemex.presenter

import io.intercom.android.sdk.Intercom

import java.util.HashMap

class CancellationFeeAction(
	private val cancellationFee: Number?,
	private val presenter: RequestDetailPresenter
) : () -> Unit {

	override fun invoke() {
		cancellationFee?.let { fees ->
			val parameters: HashMap<String, Any> = hashMapOf(
				"fees" to fees
			)
			Intercom.client().logEvent("customer_cancelRequestAfterAccepted", parameters)
		}
		presenter.cancelRequest()
	}
}
