package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.activity.BankAccountActivity

class BankAccountPresenter
{
    // Left null until it is set; callbacks skip their UI updates while it is null.
    var view: BankAccountActivity? = null
}
