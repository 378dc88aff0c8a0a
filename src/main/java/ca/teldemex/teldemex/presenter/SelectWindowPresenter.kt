package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.activity.SelectWindowActivity
import ca.teldemex.teldemex.usecase.GetRequestUseCase

import com.parse.ParseObject

/**
 * Holds the window-selection screen's state. The request field is filled by
 * SelectWindowPresenterOnCreateLambda with id 0.
 */
class SelectWindowPresenter  {
    var view: SelectWindowActivity? = null
    var windowCount: Int = 0
    var requestId: String? = null
    var request: ParseObject? = null
    var currentImage: ParseObject? = null
    var getRequestUseCase: GetRequestUseCase? = null
}
