/*
 * Fills paymentMethodList, which the adapter reads, from the GetPaymentMethodList cloud function.
 * It also sends set-default or delete for a card picked by its list position. Both changes go
 * through call(), which passes a lambda that reloads the list along with one that reports errors.
 */
package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.activity.PaymentActivity
import ca.teldemex.teldemex.model.PaymentMethod
import ca.teldemex.teldemex.usecase.CloudFunctionCallback
import ca.teldemex.teldemex.usecase.GetMainMethodPaymentUseCase
import com.parse.FunctionCallback
import com.parse.ParseCloud
import com.parse.ParseException

/**
 * The customer's saved cards: the list (PackAdapter classId 4), set as default, delete.
 */
class PaymentPresenter(var view: PaymentActivity?) {
    var paymentMethodList: List<PaymentMethod>? = emptyList()

    fun loadPaymentMethodList() {
        // The rows arrive as maps and are converted by GetMainMethodPaymentUseCase. The refresh
        // progress is hidden whatever the outcome.
        ParseCloud.callFunctionInBackground("GetPaymentMethodList", HashMap<String, Any>(), FunctionCallback<List<Map<String, Any?>>> { rows, e ->
            view?.hideRefreshProgress()
            // Error code -2 gives an empty list rather than an error. Any other error keeps the
            // previous list.
            when {
                e == null -> paymentMethodList = GetMainMethodPaymentUseCase.toPaymentMethodList(rows)
                // -2: no saved card
                e.code == -2 -> paymentMethodList = emptyList()
                else -> view?.handleError(e)
            }
            // The adapter is notified on every outcome, errors included.
            view?.adapter?.notifyDataSetChanged()
        })
    }

    fun setDefaultPaymentMethod(position: Int) {
        call("SetDefaultPaymentMethod", position, 20)
    }

    fun deletePaymentMethod(position: Int) {
        call("DeletePaymentMethod", position, 10)
    }

    private fun call(function: String, position: Int, callbackId: Int) {
        // A null list or an out-of-range position sends nothing.
        val paymentMethod = paymentMethodList?.getOrNull(position) ?: return
        val onError: (ParseException) -> Unit = { view?.handleError(it) }
        val onSuccess: () -> Unit = { loadPaymentMethodList() }
        val params = hashMapOf<String, Any?>("paymentMethodId" to paymentMethod.id)
        ParseCloud.callFunctionInBackground(function, params, CloudFunctionCallback(callbackId, onError, onSuccess))
    }
}
