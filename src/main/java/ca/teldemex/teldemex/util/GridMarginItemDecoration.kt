package ca.teldemex.teldemex.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * VerticalGrid adds top and left spacing. Any other classId adds top spacing only.
 */
class GridMarginItemDecoration(private val spaceSize: Int, classId: Int) : RecyclerView.ItemDecoration() {
    private val classId: Int = classId

    companion object {
        val VerticalGrid = 0
    }

    /**
     * Right and bottom offsets are never set here.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (classId == VerticalGrid) {
            with(outRect) {
                top = spaceSize
                left = spaceSize
            }
        } else {
            outRect.top = spaceSize
        }
    }
}
