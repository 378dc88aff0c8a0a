package ca.teldemex.teldemex.presenter

/**
 * What the pack list of the recap (PackAdapter classId 0) asks its presenter.
 */
interface PackAdapterPresenter {
    fun getViewType(position: Int): Int
    fun getCount(): Int
    fun getPriceLabel(position: Int): String?
    fun getInsteadOfLabel(position: Int): String?
    fun getPercentLabel(position: Int): String
    fun getNumberLabel(position: Int): String
    fun showSelected(position: Int): Boolean
    fun setSelected(position: Int)
}
