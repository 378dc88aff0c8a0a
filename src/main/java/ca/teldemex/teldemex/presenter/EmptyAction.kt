/*
 * Supplies do-nothing zero-argument callbacks for places that require a Function0. There are nine
 * shared instances, with ids 0 to 8. Each one only returns Unit when invoked.
 */
package ca.teldemex.teldemex.presenter

class EmptyAction(private val id: Int) : Function0<Any> {
    companion object {
        val instance1 = EmptyAction(1)

        val instance2 = EmptyAction(2)

        val instance3 = EmptyAction(3)

        val instance4 = EmptyAction(4)

        val instance5 = EmptyAction(5)

        val instance6 = EmptyAction(6)

        val instance7 = EmptyAction(7)

        val instance8 = EmptyAction(8)

        val instance = EmptyAction(0)
    }

    /**
     * Every branch returns Unit. Id 8 has no case of its own, so it falls to else, which behaves
     * exactly like the numbered cases.
     */
    override fun invoke(): Any {
        when (id) {
            0 -> {
                return Unit
            }

            1 -> {
                return Unit
            }

            2 -> {
                return Unit
            }

            3 -> {
                return Unit
            }

            4 -> {
                return Unit
            }

            5 -> {
                return Unit
            }

            6 -> {
                return Unit
            }

            7 -> {
                return Unit
            }

            else -> {
                return Unit
            }
        }
    }
}
