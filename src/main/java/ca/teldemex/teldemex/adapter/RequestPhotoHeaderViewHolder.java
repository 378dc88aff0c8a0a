package ca.teldemex.teldemex.adapter;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import ca.teldemex.teldemex.databinding.CellRoomBinding;

/**
 * Header row for the request photo list, built on the cell_room layout binding.
 */
public final class RequestPhotoHeaderViewHolder extends RecyclerView.ViewHolder {
    public final CellRoomBinding binding;

    /**
     * Constructor <code>RequestPhotoHeaderViewHolder</code> the class
     *
     * @param binding from the <code>cell_room</code> which is a class (layout) binding to the contents of the layout
     */
    public RequestPhotoHeaderViewHolder(@NonNull CellRoomBinding binding) {
        // Requires the cell_room root to be a LinearLayoutCompat, or this throws
        // ClassCastException.
        super((LinearLayoutCompat) binding.rootView);
        this.binding = binding;
    }
}
