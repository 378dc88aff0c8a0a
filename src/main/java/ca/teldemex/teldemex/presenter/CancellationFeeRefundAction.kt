/*
 * Confirm action for cancelling a prepaid accepted request. It logs the same event as the fee
 * action when a fee exists, then always cancels through the presenter.
 */
package ca.teldemex.teldemex.presenter

import io.intercom.android.sdk.Intercom

import java.util.HashMap

class CancellationFeeRefundAction(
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
