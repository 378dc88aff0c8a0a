package ca.teldemex.teldemex.usecase

/**
 * Splits a stored address ("<house number> <street, city...>") into its house number and the
 * rest. An address that does not start with a number gives no house number.
 */
class SplitAddressUseCase {
    operator fun invoke(address: String): Pair<String?, String?> {
        val match = Regex("^\\s*(\\d+[\\p{L}\\d-]*)[\\s,]+(.+)$").find(address)
            ?: return Pair(null, address.trim())
        return Pair(match.groupValues[1], match.groupValues[2].trim())
    }
}
