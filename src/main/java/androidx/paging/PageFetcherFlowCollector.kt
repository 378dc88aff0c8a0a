/*
 * Routes each value from a flow to one of four receivers, choosing the handling by an integer tag
 * fixed at construction. This lets one collector class serve paging data, image painter states,
 * polling states and bank statuses. Each emitted value is cast to the type its tag expects, so a
 * mismatched tag and value fails with a cast error at emit time. Equality and hashing are both
 * taken from a function reference built from the same tag and target.
 */
package androidx.paging

import coil.compose.AsyncImagePainter
import com.stripe.android.model.BankStatuses
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingState
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingViewModel
import com.stripe.android.view.AddPaymentMethodFpxView
import com.stripe.android.view.FpxBank
import kotlin.Function
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Flow collector that forwards each value to a function of [target], chosen by [classId]:
 * 0 sends to a [SimpleProducerScope], 1 updates an [AsyncImagePainter], 2 updates the polling
 * state of a [PollingViewModel], any other id applies bank statuses to an [AddPaymentMethodFpxView].
 */
class PageFetcherFlowCollector(
    @JvmField val target: Any,
    @JvmField val classId: Int
) : FlowCollector<Any?>, FunctionAdapter {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // Any tag outside 0 to 2, including a negative one, falls through to the bank-status
        // branch.
        when (classId) {
            0 -> (target as SimpleProducerScope<Any?>).send(value as PagingData<*>)
            1 -> (target as AsyncImagePainter).updateState(value as AsyncImagePainter.State)
            2 -> {
                val state = value as PollingState
                (target as PollingViewModel)._uiState.update { it.copy(pollingState = state) }
            }
            else -> {
                // Only this branch accepts a null value, and a null leaves the adapter untouched.
                val statuses = value as BankStatuses?
                val view = target as AddPaymentMethodFpxView
                if (statuses != null) {
                    val fpxAdapter = view.fpxAdapter
                    // Statuses are stored on the adapter before any row is notified. A bank
                    // missing from the map yields null rather than false, so its row is not
                    // redrawn, and each bank's entry index is used as its row position.
                    fpxAdapter.bankStatuses = statuses
                    // Refresh the rows of banks that are reported as offline.
                    FpxBank.entries.indices
                        .filter { index -> statuses.statuses[FpxBank.entries[index].id] == false }
                        .forEach { index -> fpxAdapter.notifyItemChanged(index) }
                }
            }
        }
    }

    /**
     * Both type checks are needed: an object with a matching delegate but no FlowCollector type
     * never counts as equal.
     */
    override fun equals(other: Any?): Boolean =
        other is FlowCollector<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * Each branch names the receiver type, method name and signature for its tag. Every branch
     * passes 2 as the first argument.
     */
    override fun getFunctionDelegate(): Function<*> = when (classId) {
        0 -> FunctionReferenceImpl(
            2, target, SimpleProducerScope::class.java, "send",
            "send(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0
        )
        1 -> AdaptedFunctionReference(
            2, target, AsyncImagePainter::class.java, "updateState",
            "updateState(Lcoil/compose/AsyncImagePainter\$State;)V", 4
        )
        2 -> AdaptedFunctionReference(
            2, target, PollingViewModel::class.java, "updatePollingState",
            "updatePollingState(Lcom/stripe/android/paymentsheet/paymentdatacollection/polling/PollingState;)V", 4
        )
        else -> AdaptedFunctionReference(
            2, target, AddPaymentMethodFpxView::class.java, "onFpxBankStatusesUpdated",
            "onFpxBankStatusesUpdated(Lcom/stripe/android/model/BankStatuses;)V", 4
        )
    }

    /**
     * The hash comes from the same delegate as equals, so collectors that are equal also have
     * equal hashes.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
