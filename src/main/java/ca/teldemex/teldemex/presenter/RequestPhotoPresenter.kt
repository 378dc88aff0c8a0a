package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.activity.RequestPhotoActivity

/**
 * The photo gallery of one request. The fields keep the names its callback and adapter use:
 * [prepend] is the screen and [append] the rows (headers and photos) on show.
 */
class RequestPhotoPresenter(var prepend: RequestPhotoActivity?) {
    var append: List<RequestPhotoItem> = ArrayList()
}
