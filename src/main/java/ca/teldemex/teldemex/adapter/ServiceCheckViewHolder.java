package ca.teldemex.teldemex.adapter;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ca.teldemex.teldemex.databinding.CellRoomBinding;

/**
 * The <code>ServiceCheckViewHolder</code> class represents a datatype for Service Check for the Rooms,
 * in the extension <code>RecyclerView.ViewHolder</code>
 */
public final class ServiceCheckViewHolder extends RecyclerView.ViewHolder {
    /**
     * Kept public so the adapter can fill the service check cell's child views whenever the holder
     * is rebound.
     */
    public final CellRoomBinding binding;

    /**
     * Constructor <code>ServiceCheckViewHolder</code> the class
     *
     * @param binding from the <code>cell_room</code> which is a class (layout) binding to the contents of the layout
     */
    public ServiceCheckViewHolder(@NonNull CellRoomBinding binding) {
        // This holder requires the cell_room root to be a LinearLayout; any other root type throws
        // ClassCastException at construction.
        super((LinearLayout) binding.rootView);
        this.binding = binding;
    }
}
