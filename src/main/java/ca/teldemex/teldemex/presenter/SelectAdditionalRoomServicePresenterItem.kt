/*
 * Holds one selectable room-service row with a mutable check flag, and compares and hashes on all
 * four properties.
 */
package ca.teldemex.teldemex.presenter

class SelectAdditionalRoomServicePresenterItem(val roomServiceId: String, val title: String, val imageUrl: String) {
  /**
   * Starts unchecked. Because equals and hashCode both read this flag, toggling it changes the
   * item's hash and whether it equals another item.
   */
  var isChecked = false

  override fun hashCode(): Int {
    var result = roomServiceId.hashCode()
    result = 31 * result + title.hashCode()
    result = 31 * result + imageUrl.hashCode()
    result = 31 * result + isChecked.hashCode()
    return result
  }

  override fun toString(): String = "Item(roomServiceId=$roomServiceId, title=$title, imageUrl=$imageUrl, isChecked=$isChecked)"

  public override fun equals(obj: Any?): Boolean {
    if (this === obj) return true
    if (obj !is SelectAdditionalRoomServicePresenterItem) return false

    if (roomServiceId != obj.roomServiceId) return false
    if (title != obj.title) return false
    if (imageUrl != obj.imageUrl) return false
    if (isChecked != obj.isChecked) return false

    return true
  }
}
