package ca.teldemex.teldemex.presenter

/**
 * Phone step presenter, under the names its callers read: [flags] is the SignUpPhoneActivity (null
 * once destroyed), [buildCalled] whether it was opened from the profile edit.
 */
class SignUpPhonePresenter {
    var flags: Any? = null
    var buildCalled: Boolean = false
}
