/*
 * Supplies default values for composition locals: classId picks no indication, null, or a fresh
 * overscroll configuration.
 */
package androidx.compose.foundation

import kotlin.jvm.internal.Lambda

class LocalIndicationLambda(
    arity: Int,
    @JvmField val classId: Int,
) : Lambda<Any?>(arity), () -> Any? {
    /**
     * Any classId from 2 upward builds a new OverscrollConfiguration on every call.
     */
    override fun invoke(): Any? = when (classId) {
        0 -> NoIndication.`INSTANCE$1`
        1 -> null
        else -> OverscrollConfiguration()
    }

    companion object {
        @JvmField
        val noIndication = LocalIndicationLambda(0, 0)

        @JvmField
        val nullProvider = LocalIndicationLambda(0, 1)

        @JvmField
        val overscroll = LocalIndicationLambda(0, 2)
    }
}
