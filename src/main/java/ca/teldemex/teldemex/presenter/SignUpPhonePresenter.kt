package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.activity.SignUpPhoneActivity

/**
 * Phone step presenter: [view] is the SignUpPhoneActivity (null once destroyed), [edit] whether it
 * was opened from the profile edit.
 */
class SignUpPhonePresenter {
    var view: SignUpPhoneActivity? = null
    var edit: Boolean = false
}
