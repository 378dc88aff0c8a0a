/*
 * Holds only a nested ViewHolder that keeps its row's binding for the adapter that fills the cell.
 */
package ca.teldemex.teldemex.adapter

import androidx.recyclerview.widget.RecyclerView

import ca.teldemex.teldemex.databinding.ActivityPhotoBinding

class SelectAdditionalRoomServiceAdapter {
    /** A cell_select_additional_room_service row: checkbox, image, name. */
    class ViewHolder(val binding: ActivityPhotoBinding) : RecyclerView.ViewHolder(binding.root)
}
