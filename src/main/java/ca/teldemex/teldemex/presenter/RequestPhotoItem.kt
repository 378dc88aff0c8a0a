/*
 * Models the rows of the request-photo list as a Header (a title and an icon resource id) or a
 * Photo (a URL). Each tags itself with a RequestPhotoItemType, so a list consumer can branch on
 * that type, and compares by value.
 */
package ca.teldemex.teldemex.presenter

abstract class RequestPhotoItem(val type: RequestPhotoItemType) {
  class Header(val title: String, val icon: Int) : RequestPhotoItem(RequestPhotoItemType.HEADER) {

    /**
     * Folds the icon id into the title hash with the usual 31 multiplier, so headers that are
     * equal by equals share a hash.
     */
    override fun hashCode(): Int = 31 * title.hashCode() + icon

    override fun toString(): String = "Header(title=$title, icon=$icon)"

    public override fun equals(obj: Any?): Boolean {
      if (this === obj) return true
      if (obj !is Header) return false

      if (title != obj.title) return false
      if (icon != obj.icon) return false

      return true
    }
  }

  class Photo(val photoUrl: String) : RequestPhotoItem(RequestPhotoItemType.PHOTO) {

    override fun hashCode(): Int = photoUrl.hashCode()

    override fun toString(): String = "Photo(photoUrl=$photoUrl)"

    public override fun equals(obj: Any?): Boolean {
      if (this === obj) return true
      if (obj !is Photo) return false

      if (photoUrl != obj.photoUrl) return false

      return true
    }
  }

}
