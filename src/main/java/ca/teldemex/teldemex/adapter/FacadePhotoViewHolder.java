package ca.teldemex.teldemex.adapter;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ca.teldemex.teldemex.databinding.CellAddressBinding;

/**
 * Row holder built on the cell_address layout, the same binding type AddressViewHolder uses.
 */
public final class FacadePhotoViewHolder extends RecyclerView.ViewHolder {
    public final CellAddressBinding binding;

    /**
     * Constructor <code>FacadePhotoViewHolder</code> the class
     *
     * @param binding from the <code>cell_address</code> which is a class (layout) binding to the contents of the layout
     */
    public FacadePhotoViewHolder(@NonNull CellAddressBinding binding) {
        // Throws ClassCastException if the cell_address root is not a ConstraintLayout.
        super((ConstraintLayout) binding.rootView);
        this.binding = binding;
    }
}
