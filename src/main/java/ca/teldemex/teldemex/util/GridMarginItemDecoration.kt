/*
 * Spaces RecyclerView items by setting each item's offsets: the vertical grid type puts the same
 * gap above and to the left of every item.
 */
package ca.teldemex.teldemex.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * VerticalGrid adds top and left spacing. Any other type adds top spacing only.
 */
class GridMarginItemDecoration(private val spaceSize: Int, private val type: Int) : RecyclerView.ItemDecoration() {
    companion object {
        val VerticalGrid = 0
    }

    /**
     * RecyclerView clears outRect before this call, so right and bottom stay zero in both
     * branches.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (type == VerticalGrid) {
            with(outRect) {
                top = spaceSize
                left = spaceSize
            }
        } else {
            outRect.top = spaceSize
        }
    }
}
