package ca.teldemex.teldemex.adapter;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ca.teldemex.teldemex.databinding.CellAddressBinding;

/**
 * The <code>AddressViewHolder</code> class represents a datatype for the Addresses,
 * in the extension <code>RecyclerView.ViewHolder</code>
 */
public final class AddressViewHolder extends RecyclerView.ViewHolder {
    /**
     * Kept public so the adapter can fill the address cell's child views directly each time the
     * holder is rebound.
     */
    public final CellAddressBinding binding;

    /**
     * Constructor <code>AddressViewHolder</code> the class
     *
     * @param binding from the <code>cell_address</code> which is a class (layout) binding to the contents of the layout
     */
    public AddressViewHolder(@NonNull CellAddressBinding binding) {
        // The cast throws ClassCastException if the cell_address root is ever changed to something
        // other than a ConstraintLayout.
        super((ConstraintLayout) binding.rootView);
        this.binding = binding;
    }
}
