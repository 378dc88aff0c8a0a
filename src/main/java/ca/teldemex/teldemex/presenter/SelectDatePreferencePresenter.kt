package ca.teldemex.teldemex.presenter

import java.util.Date

class SelectDatePreferencePresenter {
    data class Item(
            val title: String,
            var dateFormatted: String?,
            val datePlaceHolder: String,
            var date: Date?) {
        /**
         * Both the date and its formatted text start null until a time is picked.
         */
        constructor(title: String, datePlaceHolder: String) : this(title, null, datePlaceHolder, null)
    }
}
