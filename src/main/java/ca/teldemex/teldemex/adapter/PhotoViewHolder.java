package ca.teldemex.teldemex.adapter;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ca.teldemex.teldemex.databinding.CellRoomBinding;

/**
 * The <code>PhotoViewHolder</code> class represents a datatype for room photos,
 * in the extension <code>RecyclerView.ViewHolder</code>
 */
public final class PhotoViewHolder extends RecyclerView.ViewHolder {
    /**
     * Kept public so the adapter can fill the room photo cell's child views whenever the holder is
     * rebound.
     */
    public final CellRoomBinding binding;

    /**
     * Constructor <code>PhotoViewHolder</code> the class
     *
     * @param binding from the <code>cell_room</code> which is a class (layout) binding to the contents of the layout
     */
    public PhotoViewHolder(@NonNull CellRoomBinding binding) {
        // The cast requires the cell_room root to be a ConstraintLayout; any other root type
        // throws ClassCastException.
        super((ConstraintLayout) binding.rootView);
        this.binding = binding;
    }
}
