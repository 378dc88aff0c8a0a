package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.activity.RequestPhotoActivity

/**
 * The photo gallery of one request: [view] is the screen and [itemList] the rows (headers and
 * photos) on show.
 */
class RequestPhotoPresenter(var view: RequestPhotoActivity?) {
    var itemList: List<RequestPhotoItem> = ArrayList()
}
