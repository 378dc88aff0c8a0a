package ca.teldemex.teldemex.adapter;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import ca.teldemex.teldemex.databinding.CellRoomBinding;

/**
 * The <code>HeaderViewHolder</code> class represents a datatype for Header views of packs,
 * in the extension <code>RecyclerView.ViewHolder</code>
 */
public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    /**
     * Kept public so the adapter can fill the header cell's child views whenever the holder is
     * rebound.
     */
    public final CellRoomBinding binding;

    /**
     * Constructor <code>HeaderViewHolder</code> the class
     *
     * @param binding from the <code>cell_room</code> which is a class (layout) binding to the contents of the layout
     */
    public HeaderViewHolder(@NonNull CellRoomBinding binding) {
        // This holder requires the cell_room root to be a LinearLayoutCompat; any other root type
        // throws ClassCastException.
        super((LinearLayoutCompat) binding.rootView);
        this.binding = binding;
    }
}
