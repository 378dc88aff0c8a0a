package ca.teldemex.teldemex.usecase

/**
 * Hides the civic number of an address ("123 Main Street" → "Main Street"), for viewers who may
 * see the street but not the house.
 */
class AnonymizeAddressUseCase {
    fun execute(address: String?): String? = address?.replace(Regex("^\\s*[0-9][0-9A-Za-z-]*,?\\s+"), "")
}
