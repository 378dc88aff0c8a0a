/*
 * Holds the review screen's view and the review list that PresenterFindCallback fills, plus a
 * static check of the current Parse user's type.
 */
package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.activity.ReviewActivity

import com.parse.ParseObject
import com.parse.ParseUser

class ReviewPresenter {
    @JvmField
    var view: ReviewActivity? = null
    @JvmField
    var reviewList: List<ParseObject>? = null

    companion object{
        // Treats a missing current user as a customer
        @JvmStatic
        fun isCustomer(): Boolean{
            return ParseUser.getCurrentUser()?.let { it.getString("type") == "customer" } ?: true
        }
    }
}
