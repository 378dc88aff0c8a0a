package ca.teldemex.teldemex.fragment

/** What the area sheet reports: edit or delete the area (or line) with that key. */
interface AreaBottomSheetFragmentListener {
    fun onEditClicked(areaId: Int)
    fun onDeleteClicked(areaId: Int)
}
