package ca.teldemex.teldemex.presenter

/** Row kind of the request photo list; value is the adapter's view type (1 = photo). */
enum class RequestPhotoItemType(val value: Int) {
    HEADER(0),
    PHOTO(1),
}
