/*
 * Pairs an address id with its position; equals stays the generated one over both fields, and the
 * custom hash mixes both, so the two still agree.
 */
package ca.teldemex.teldemex.model

data class AddressOrder(
        val addressId: String,
        val position: Number) {

    // position is hashed and printed before addressId
    override fun hashCode(): Int {
        return position.hashCode() * 31 + addressId.hashCode()
    }

    override fun toString(): String {
        return "AddressOrder(position=$position, addressId=$addressId)"
    }
}
