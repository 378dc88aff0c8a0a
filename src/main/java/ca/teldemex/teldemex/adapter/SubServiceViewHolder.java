package ca.teldemex.teldemex.adapter;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ca.teldemex.teldemex.databinding.CellAddressBinding;

/**
 * Row holder for a sub service, reusing the cell_address layout binding.
 */
public final class SubServiceViewHolder extends RecyclerView.ViewHolder {
    public final CellAddressBinding binding;

    /**
     * Constructor <code>SubServiceViewHolder</code> the class
     *
     * @param binding from the <code>cell_address</code> which is a class (layout) binding to the contents of the layout
     */
    public SubServiceViewHolder(@NonNull CellAddressBinding binding) {
        // Requires the cell_address root to be a ConstraintLayout, or this throws
        // ClassCastException.
        super((ConstraintLayout) binding.rootView);
        this.binding = binding;
    }
}
