/*
 * Suspending one-argument lambda that, for each PageEvent it gets, logs "Sent" with the event when
 * LOGGER is set and the "Paging" tag is verbose-loggable, then returns Unit; id 2 above passes it
 * with the snapshot's page event flow.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package androidx.paging

import android.util.Log
import androidx.transition.`Transition$1`
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class `PageFetcher$flow$1$3$downstreamFlow$1`(arity: Int, completion: Continuation<Any?>?) :
    SuspendLambda(arity, completion), Function2<Any?, Any?, Any?> {

    @JvmField
    var `L$0`: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {

        // Each invoke gets its own instance holding the event, so concurrent calls share no state.
        val downstreamFlowLambda = `PageFetcher$flow$1$3$downstreamFlow$1`(2, completion as Continuation<Any?>)

        downstreamFlowLambda.`L$0` = value

        return downstreamFlowLambda as Continuation<Unit>

    }

    override fun invoke(p1: Any?, p2: Any?): Any? {

        return (create(p1 as PageEvent<*>, p2 as Continuation<*>) as `PageFetcher$flow$1$3$downstreamFlow$1`)
            .invokeSuspend(Result.success(Unit))

    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {

        result.getOrThrow()

        val event = `L$0` as PageEvent<*>

        if (LoggerKt.LOGGER != null && Log.isLoggable("Paging", 2)) {

            `Transition$1`.log(2, "Sent $event")

        }

        return Unit

    }

}
