/*
 * Holds only a ViewHolder that keeps a room cell's binding, with its rootView cast to
 * LinearLayout.
 */
package ca.teldemex.teldemex.adapter

import android.widget.LinearLayout
import ca.teldemex.teldemex.databinding.CellSelectRoomBinding

class SelectRoomAdapter {
    class ViewHolder(val binding: CellSelectRoomBinding) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.rootView as LinearLayout)
}
