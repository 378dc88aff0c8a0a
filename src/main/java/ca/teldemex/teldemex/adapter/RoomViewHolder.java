package ca.teldemex.teldemex.adapter;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ca.teldemex.teldemex.databinding.CellRoomBinding;

/**
 * The <code>RoomViewHolder</code> class represents a datatype for pack rooms,
 * in the extension <code>RecyclerView.ViewHolder</code>
 */
public final class RoomViewHolder extends RecyclerView.ViewHolder {
    /**
     * Kept public so the adapter can fill the pack room cell's child views whenever the holder is
     * rebound.
     */
    public final CellRoomBinding binding;

    /**
     * Constructor <code>RoomViewHolder</code> the class
     *
     * @param binding from the <code>cell_room</code> which is a class (layout) binding to the contents of the layout
     */
    public RoomViewHolder(@NonNull CellRoomBinding binding) {
        // This holder requires the cell_room root to be a ConstraintLayout; any other root type
        // throws ClassCastException.
        super((ConstraintLayout) binding.rootView);
        this.binding = binding;
    }
}
