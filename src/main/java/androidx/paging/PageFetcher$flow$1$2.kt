/*
 * Runs several suspending three-argument lambdas from one class: building the next paging
 * generation, wrapping paging data into a new value and emitting it, updating a saved card's
 * brand, applying a captured function to arguments or to an argument array and emitting the
 * result, and collecting a flow built from an argument. invoke never runs the body on the
 * receiving object; it makes a fresh instance with the same captured `this$0` and id, stores the
 * arguments in `L$0` and `L$1`, and starts invokeSuspend. invokeSuspend is a label-driven state
 * machine: before each suspending call it saves what it needs in the fields and sets label, and a
 * resume re-enters at the branch for that label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package androidx.paging

import android.util.Log
import androidx.transition.`Transition$1`
import com.stripe.android.model.CardBrand
import com.stripe.android.model.PaymentMethod
import com.stripe.android.paymentsheet.SavedPaymentMethodMutator
import com.stripe.android.paymentsheet.verticalmode.`DefaultPaymentMethodVerticalLayoutInteractor$state$1`
import com.stripe.android.paymentsheet.viewmodels.`PrimaryButtonUiStateMapper$forCompleteFlow$1`
import io.sentry.JsonObjectWriter
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.`FlowKt__EmittersKt$onStart$$inlined$unsafeFlow$1`
import kotlinx.coroutines.flow.ThrowingCollector

// Several suspend lambdas share this class; `$r8$classId` selects which body runs.
class `PageFetcher$flow$1$2` : SuspendLambda, Function3<Any?, Any?, Any?, Any?> {
    /**
     * Holds the second invoke argument (the generation info for id 0, the card brand for id 3) so
     * it survives a suspension.
     */
    @JvmField
    var `L$0`: Any? = null

    /**
     * Holds the collector, or the payment method for id 3; some branches set it to null once no
     * later step reads it.
     */
    @JvmField
    var `L$1`: Any? = null

    /**
     * Resume point of the state machine: 0 on first entry, then the number set just before the
     * last suspending call; any other value makes invokeSuspend throw.
     */
    @JvmField
    var label: Int = 0

    /**
     * Fixed for the life of an instance; invoke passes it on to the instance it creates, so the
     * same body runs there.
     */
    @JvmField
    val `$r8$classId`: Int

    /**
     * Captured receiver; each branch casts it to the type its body needs, so a wrong id and
     * receiver pair fails with ClassCastException.
     */
    @JvmField
    val `this$0`: Any?

    constructor(captured: Any?, continuation: Continuation<Any?>?, classId: Int) : super(3, continuation) {
        // Same effect as the next constructor; only the parameter order differs.
        `$r8$classId` = classId
        `this$0` = captured
    }

    constructor(continuation: Continuation<Any?>?, captured: Any?, classId: Int) : super(3, continuation) {
        `$r8$classId` = classId
        `this$0` = captured
    }

    constructor(
        continuation: Continuation<Any?>?,
        function: Function5<Any?, Any?, Any?, Any?, Any?, Any?>
    ) : super(3, continuation) {
        // Callers passing a five-argument function get id 5 without naming it.
        `$r8$classId` = 5
        `this$0` = function
    }

    constructor(function: Function1<Any?, Any?>, continuation: Continuation<Any?>?) : super(3, continuation) {
        // Callers passing a one-argument function get id 7 without naming it.
        `$r8$classId` = 7
        `this$0` = function
    }

    /**
     * Each call builds a new instance, so one lambda object can be invoked many times, even at the
     * same moment, without sharing label or stored arguments; in every branch the third argument
     * is the continuation.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (`$r8$classId`) {
            0 -> {
                val generationInfo = p1 as `PageFetcher$GenerationInfo`<Any, Any>?
                p2 as Boolean
                val continuation = p3 as Continuation<Any?>
                val pageFetcherFlowLambda =
                    `PageFetcher$flow$1$2`(`this$0` as PageFetcher<Any, Any>, continuation, 0)
                pageFetcherFlowLambda.`L$0` = generationInfo
                // Starts the body at once; the caller gets COROUTINE_SUSPENDED if it suspended, or
                // the finished result otherwise.
                return pageFetcherFlowLambda.invokeSuspend(Result.success(Unit))
            }

            1 -> {
                val flowCollector = p1 as FlowCollector<Any?>
                val continuation = p3 as Continuation<Any?>
                val pageFetcherFlowLambda = `PageFetcher$flow$1$2`(
                    continuation,
                    `this$0` as CoroutineScope,
                    1
                )
                pageFetcherFlowLambda.`L$1` = flowCollector
                pageFetcherFlowLambda.`L$0` = p2
                return pageFetcherFlowLambda.invokeSuspend(Result.success(Unit))
            }

            2 -> {
                val flowCollector = p1 as FlowCollector<Any?>
                val continuation = p3 as Continuation<Any?>
                val pageFetcherFlowLambda =
                    `PageFetcher$flow$1$2`(continuation, `this$0` as PageFetcher<Any, Any>, 2)
                pageFetcherFlowLambda.`L$1` = flowCollector
                pageFetcherFlowLambda.`L$0` = p2
                return pageFetcherFlowLambda.invokeSuspend(Result.success(Unit))
            }

            3 -> {
                val paymentMethod = p1 as PaymentMethod
                val cardBrand = p2 as CardBrand
                val continuation = p3 as Continuation<Any?>
                val pageFetcherFlowLambda = `PageFetcher$flow$1$2`(
                    `this$0` as SavedPaymentMethodMutator,
                    continuation,
                    3
                )
                // Id 3 stores the payment method in `L$1` and the brand in `L$0`, the reverse of
                // the argument order; its body reads them back the same way.
                pageFetcherFlowLambda.`L$1` = paymentMethod
                pageFetcherFlowLambda.`L$0` = cardBrand
                return pageFetcherFlowLambda.invokeSuspend(Result.success(Unit))
            }

            4 -> {
                val flowCollector = p1 as FlowCollector<Any?>
                val objArray = p2 as Array<Any?>
                val continuation = p3 as Continuation<Any?>
                val pageFetcherFlowLambda = `PageFetcher$flow$1$2`(
                    continuation,
                    (`this$0` as `PrimaryButtonUiStateMapper$forCompleteFlow$1`) as Any,
                    4
                )
                pageFetcherFlowLambda.`L$1` = flowCollector
                pageFetcherFlowLambda.`L$0` = objArray
                return pageFetcherFlowLambda.invokeSuspend(Result.success(Unit))
            }

            5 -> {
                val flowCollector = p1 as FlowCollector<Any?>
                val objArray = p2 as Array<Any?>
                val continuation = p3 as Continuation<Any?>
                val pageFetcherFlowLambda = `PageFetcher$flow$1$2`(
                    continuation,
                    `this$0` as Function5<Any?, Any?, Any?, Any?, Any?, Any?>
                )
                pageFetcherFlowLambda.`L$1` = flowCollector
                pageFetcherFlowLambda.`L$0` = objArray
                return pageFetcherFlowLambda.invokeSuspend(Result.success(Unit))
            }

            6 -> {
                val flowCollector = p1 as FlowCollector<Any?>
                val objArray = p2 as Array<Any?>
                val continuation = p3 as Continuation<Any?>
                val pageFetcherFlowLambda = `PageFetcher$flow$1$2`(
                    continuation,
                    `this$0` as `DefaultPaymentMethodVerticalLayoutInteractor$state$1`,
                    6
                )
                pageFetcherFlowLambda.`L$1` = flowCollector
                pageFetcherFlowLambda.`L$0` = objArray
                return pageFetcherFlowLambda.invokeSuspend(Result.success(Unit))
            }

            7 -> {
                val flowCollector = p1 as FlowCollector<Any?>
                val continuation = p3 as Continuation<Any?>
                val pageFetcherFlowLambda =
                    `PageFetcher$flow$1$2`(`this$0` as Function1<Any?, Any?>, continuation)
                pageFetcherFlowLambda.`L$1` = flowCollector
                pageFetcherFlowLambda.`L$0` = p2
                return pageFetcherFlowLambda.invokeSuspend(Result.success(Unit))
            }

            else -> {
                val flowCollector = p1 as FlowCollector<Any?>
                val continuation = p3 as Continuation<Any?>
                // The id 8 passed here makes any id outside 0 to 7 become 8 in the new instance,
                // which still lands in the else branch of invokeSuspend.
                val pageFetcherFlowLambda = `PageFetcher$flow$1$2`(`this$0`, continuation, 8)
                pageFetcherFlowLambda.`L$1` = flowCollector
                pageFetcherFlowLambda.`L$0` = p2
                return pageFetcherFlowLambda.invokeSuspend(Result.success(Unit))
            }
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (`$r8$classId`) {
            // Builds the next generation: gets a new PagingSource from the fetcher, reads the
            // PagingState of the previous snapshot, picks the state to restore from, asks the
            // source for a refresh key, cancels the previous generation's jobs and returns a new
            // GenerationInfo with a fresh snapshot.
            0 -> {
                val suspend = COROUTINE_SUSPENDED
                val currentLabel = label
                val pageFetcher = `this$0` as PageFetcher<Any, Any>
                val generationInfo: `PageFetcher$GenerationInfo`<Any, Any>?
                var currentState: PagingState<Any, Any>?
                val pagingSource: PagingSource<Any, Any>
                // Resume after currentPagingState: the source and generation were saved before
                // that call, and the resumed value is the state.
                if (currentLabel == 2) {
                    pagingSource = `L$1` as PagingSource<Any, Any>
                    generationInfo = `L$0` as `PageFetcher$GenerationInfo`<Any, Any>?
                    currentState = result.getOrThrow() as PagingState<Any, Any>?
                } else {
                    val pagingSourceResult: Any?
                    if (currentLabel != 0) {
                        if (currentLabel != 1) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        generationInfo = `L$0` as `PageFetcher$GenerationInfo`<Any, Any>?
                        pagingSourceResult = result.getOrThrow()
                    } else {
                        // getOrThrow rethrows a failure handed in on the first entry before any
                        // work starts.
                        result.getOrThrow()
                        generationInfo = `L$0` as `PageFetcher$GenerationInfo`<Any, Any>?
                        val inPagingSource =
                            if (generationInfo != null) generationInfo.snapshot.pagingSource else null
                        // Saved before label is set to 1 so the resume branch for label 1 can read
                        // it back.
                        `L$0` = generationInfo
                        label = 1
                        // For the first generation there is no previous source, so null is passed.
                        pagingSourceResult =
                            PageFetcher.`_access$generateNewPagingSource`(pageFetcher, inPagingSource, this)
                        if (pagingSourceResult === suspend) {
                            return suspend
                        }
                    }
                    pagingSource = pagingSourceResult as PagingSource<Any, Any>
                    // With no previous generation there is no state, so the refresh key below
                    // stays null.
                    if (generationInfo == null) {
                        currentState = null
                    } else {
                        val snapshot = generationInfo.snapshot
                        // Both values are saved because after resuming at label 2 only the fields
                        // remain.
                        `L$0` = generationInfo
                        `L$1` = pagingSource
                        label = 2
                        val pagingStateResult = snapshot.currentPagingState(this)
                        if (pagingStateResult === suspend) {
                            return suspend
                        }
                        currentState = pagingStateResult as PagingState<Any, Any>?
                    }
                }

                // Fall back to the previous generation's state when the current one has no pages or anchor.
                val pages: Collection<*>? = currentState?.pages
                // Example: current state has 0 pages and the previous generation's state has 3, so
                // the previous one is used; if both are empty the current state stays, even when
                // it is null.
                if ((pages == null || pages.isEmpty()) && generationInfo != null) {
                    val previousState = generationInfo.state
                    if (previousState != null) {
                        val previousPages = previousState.pages
                        if (previousPages != null && !previousPages.isEmpty()) {
                            currentState = previousState
                        }
                    }
                }
                // Applied after the page check: if the chosen state has no anchor but the previous
                // generation's state has one, say 40, the previous state replaces it whole, even
                // when the current one had pages.
                if (currentState?.anchorPosition == null) {
                    val anchorPosition = generationInfo?.state?.anchorPosition
                    if (anchorPosition != null) {
                        // The `!!` holds because a non-null anchorPosition just above implies
                        // generationInfo is non-null.
                        currentState = generationInfo!!.state
                    }
                }

                val refreshKey: Any?
                if (currentState == null) {
                    refreshKey = null
                } else {
                    // getRefreshKey is reached only with a non-null state.
                    refreshKey = pagingSource.getRefreshKey(currentState)
                    // Logs only when LOGGER is set and the "Paging" tag is loggable at debug
                    // level.
                    if (LoggerKt.LOGGER != null && Log.isLoggable("Paging", 3)) {
                        `Transition$1`.log(3, "Refresh key $refreshKey returned from PagingSource $pagingSource")
                    }
                }

                if (generationInfo != null) {
                    // Both jobs of the previous generation are cancelled before the new snapshot
                    // is created, so its page events and work end before the new generation
                    // starts.
                    generationInfo.snapshot.pageEventChannelFlowJob.cancel(null)
                }
                if (generationInfo != null) {
                    generationInfo.job.cancel(null)
                }

                val config = pageFetcher.config
                val retryFlow =
                    pageFetcher.retryEvents.random as `ConflatedEventBus$special$$inlined$mapNotNull$1`
                val refreshTarget = `this$0` as PageFetcher<Any, Any>
                // Hands the snapshot a callable reference to refresh on the captured fetcher.
                val refreshCallback = `PageFetcher$flow$1$2$1`(
                    0,
                    refreshTarget,
                    PageFetcher::class.java,
                    "refresh",
                    "refresh()V",
                    0,
                    0
                )
                val snapshot = PageFetcherSnapshot(
                    refreshKey,
                    pagingSource,
                    config,
                    retryFlow,
                    currentState,
                    refreshCallback
                )
                // Each generation gets its own Job; the next run of this body cancels it at the
                // step above.
                val job = Job()
                // The chosen state, not the snapshot's raw one, is stored, so the next
                // generation's fallback checks compare against it.
                return `PageFetcher$GenerationInfo`(snapshot, currentState, job)
            }

            // Wraps the incoming PagingData in MulticastedPagingData bound to the captured scope
            // and emits it; the only suspension is the emit.
            1 -> {
                val suspend = COROUTINE_SUSPENDED
                val currentLabel = label
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // Resume after the emit: nothing is left to do but surface a failure.
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val flowCollector = `L$1` as FlowCollector<Any?>
                    val pagingData = `L$0` as PagingData<Any>
                    val scope = `this$0` as CoroutineScope
                    val multicastedPagingData = MulticastedPagingData(scope, pagingData)
                    label = 1
                    if (emitWithContinuation(flowCollector, multicastedPagingData, this) === suspend) {
                        return suspend
                    }
                }
                return Unit
            }

            // Turns a generation into a PagingData whose events come from the snapshot's page
            // event flow, passed through the downstreamFlow lambda, which logs each event, and
            // emits it.
            2 -> {
                val suspend = COROUTINE_SUSPENDED
                val currentLabel = label
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val flowCollector = `L$1` as FlowCollector<Any?>
                    val generationInfo = `L$0` as `PageFetcher$GenerationInfo`<Any, Any>
                    val snapshot = generationInfo.snapshot
                    val pageFetcher = `this$0` as PageFetcher<Any, Any>
                    val downstreamFlow = `PageFetcher$flow$1$3$downstreamFlow$1`(2, null)
                    val pageEventFlow = snapshot.pageEventFlow
                    val loggedEventFlow =
                        `FlowKt__EmittersKt$onStart$$inlined$unsafeFlow$1`(pageEventFlow, downstreamFlow)
                    val noopUiReceiver = PagingData.NOOP_UI_RECEIVER
                    val retryEvents = pageFetcher.retryEvents
                    // The other PagingData arguments are built from the fetcher with its retry
                    // events and from this generation's snapshot.
                    val retryWriter = JsonObjectWriter(pageFetcher, retryEvents)
                    val runnerSnapshot = generationInfo.snapshot
                    val snapshotRunner = SingleRunner(runnerSnapshot, 21)
                    val pagingDataInstance = `PagingData$1`.INSTANCE
                    val pagingData = PagingData(loggedEventFlow, retryWriter, snapshotRunner, pagingDataInstance)
                    label = 1
                    if (emitWithContinuation(flowCollector, pagingData, this) === suspend) {
                        return suspend
                    }
                }
                return Unit
            }

            // Updates a saved card's brand through the captured mutator and returns the call's
            // outcome.
            3 -> {
                val suspend = COROUTINE_SUSPENDED
                val currentLabel = label
                val value: Any?
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // On resume the outcome arrives boxed in a Result and is unwrapped so both
                    // paths reach the return with the same kind of value.
                    value = (result.getOrThrow() as Result<Any?>).value
                } else {
                    result.getOrThrow()
                    val paymentMethod = `L$1` as PaymentMethod
                    val cardBrand = `L$0` as CardBrand
                    // Cleared before suspending, since nothing after the call reads the payment
                    // method.
                    `L$1` = null
                    label = 1
                    value = SavedPaymentMethodMutator.`_access$modifyCardPaymentMethod_0E7RQCE`(
                        `this$0` as SavedPaymentMethodMutator,
                        paymentMethod,
                        cardBrand,
                        this
                    )
                    if (value === suspend) {
                        return suspend
                    }
                }
                // Wraps the value back into a Result, so the caller sees a success or a failure,
                // not a thrown error.
                return Result<Any?>(value)
            }

            // Two suspension points: label 1 after the captured suspending function returns, label
            // 2 after the emit; the argument array needs at least six elements or indexing throws.
            4 -> {
                val suspend = COROUTINE_SUSPENDED
                val currentLabel = label
                val flowCollector: FlowCollector<Any?>
                val result1: Any?
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        if (currentLabel != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        result.getOrThrow()
                        return Unit
                    }
                    // Resume at label 1: the collector is read back from the field and the resumed
                    // value is the function's result.
                    flowCollector = `L$1` as FlowCollector<Any?>
                    result1 = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    flowCollector = `L$1` as FlowCollector<Any?>
                    val args = `L$0` as Array<Any?>
                    val arg1 = args[0]
                    val arg2 = args[1]
                    val arg3 = args[2]
                    val arg4 = args[3]
                    val arg5 = args[4]
                    val arg6 = args[5]
                    `L$1` = flowCollector
                    label = 1
                    result1 = (`this$0` as `PrimaryButtonUiStateMapper$forCompleteFlow$1`)
                        .invoke(arg1, arg2, arg3, arg4, arg5, arg6, this)
                    if (result1 === suspend) {
                        return suspend
                    }
                }
                // Cleared before the emit because nothing after it needs the collector.
                `L$1` = null
                label = 2
                if (emitWithContinuation(flowCollector, result1, this) === suspend) {
                    return suspend
                }
                return Unit
            }

            // The captured function does not suspend, so the emit is the only suspension; the
            // argument array needs at least five elements.
            5 -> {
                val suspend = COROUTINE_SUSPENDED
                val currentLabel = label
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val flowCollector = `L$1` as FlowCollector<Any?>
                    val args = `L$0` as Array<Any?>
                    val arg1 = args[0]
                    val arg2 = args[1]
                    val arg3 = args[2]
                    val arg4 = args[3]
                    val arg5 = args[4]
                    val result1 = (`this$0` as Function5<Any?, Any?, Any?, Any?, Any?, Any?>)
                        .invoke(arg1, arg2, arg3, arg4, arg5)
                    label = 1
                    if (emitWithContinuation(flowCollector, result1, this) === suspend) {
                        return suspend
                    }
                }
                return Unit
            }

            // Same shape as id 5 with six array elements and a non-suspending six-argument
            // function.
            6 -> {
                val suspend = COROUTINE_SUSPENDED
                val currentLabel = label
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val flowCollector = `L$1` as FlowCollector<Any?>
                    val args = `L$0` as Array<Any?>
                    val arg1 = args[0]
                    val arg2 = args[1]
                    val arg3 = args[2]
                    val arg4 = args[3]
                    val arg5 = args[4]
                    val arg6 = args[5]
                    val result1 = (`this$0` as `DefaultPaymentMethodVerticalLayoutInteractor$state$1`)
                        .invoke(arg1, arg2, arg3, arg4, arg5, arg6)
                    label = 1
                    if (emitWithContinuation(flowCollector, result1, this) === suspend) {
                        return suspend
                    }
                }
                return Unit
            }

            // Builds a flow from the argument with the captured function and forwards every value
            // it produces into the collector.
            7 -> {
                val suspend = COROUTINE_SUSPENDED
                val currentLabel = label
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val flowCollector = `L$1` as FlowCollector<Any?>
                    val argument = `L$0`
                    val result1 = (`this$0` as Function1<Any?, Any?>).invoke(argument) as Flow<Any?>
                    label = 1
                    // A collector of this type carries a stored exception, which is rethrown
                    // instead of collecting.
                    if (flowCollector is ThrowingCollector) {
                        throw flowCollector.e
                    }
                    if (collectWithContinuation(result1, flowCollector, this) === suspend) {
                        return suspend
                    }
                }
                return Unit
            }

            else -> {
                val suspend = COROUTINE_SUSPENDED
                val currentLabel = label
                val flowCollector: FlowCollector<Any?>
                val result1: Any?
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        if (currentLabel != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        result.getOrThrow()
                        return Unit
                    }
                    flowCollector = `L$1` as FlowCollector<Any?>
                    result1 = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    flowCollector = `L$1` as FlowCollector<Any?>
                    val argument = `L$0`
                    `L$1` = flowCollector
                    label = 1
                    result1 = (`this$0` as Function2<Any?, Any?, Any?>).invoke(argument, this)
                    if (result1 === suspend) {
                        return suspend
                    }
                }
                `L$1` = null
                label = 2
                if (emitWithContinuation(flowCollector, result1, this) === suspend) {
                    return suspend
                }
                return Unit
            }
        }
    }
}

// Calls the suspending emit with an explicit continuation, as the hand-written state machine needs.
private fun emitWithContinuation(
    collector: FlowCollector<Any?>,
    value: Any?,
    continuation: Continuation<Any?>
): Any? {
    // A suspend function type is a two-argument function at runtime, the continuation being the
    // extra one; the call returns COROUTINE_SUSPENDED or the emit's result.
    val emit: suspend (Any?) -> Unit = collector::emit
    return (emit as Function2<Any?, Continuation<Any?>, Any?>).invoke(value, continuation)
}

// Calls the suspending collect with an explicit continuation, as the hand-written state machine needs.
private fun collectWithContinuation(
    flow: Flow<Any?>,
    collector: FlowCollector<Any?>,
    continuation: Continuation<Any?>
): Any? {
    // Same runtime form as emitWithContinuation, with the collector as the first argument.
    val collect: suspend (FlowCollector<Any?>) -> Unit = flow::collect
    return (collect as Function2<FlowCollector<Any?>, Continuation<Any?>, Any?>).invoke(collector, continuation)
}
