package ca.teldemex.teldemex.adapter;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ca.teldemex.teldemex.databinding.CellRoomBinding;

/**
 * Row holder for the room service list, built on the cell_room layout binding.
 */
public final class ShowRoomServiceViewHolder extends RecyclerView.ViewHolder {
    public final CellRoomBinding binding;

    /**
     * Constructor <code>ShowRoomServiceViewHolder</code> the class
     *
     * @param binding from the <code>cell_room</code> which is a class (layout) binding to the contents of the layout
     */
    public ShowRoomServiceViewHolder(@NonNull CellRoomBinding binding) {
        // Requires the cell_room root to be a LinearLayout, or this throws ClassCastException.
        super((LinearLayout) binding.rootView);
        this.binding = binding;
    }
}
