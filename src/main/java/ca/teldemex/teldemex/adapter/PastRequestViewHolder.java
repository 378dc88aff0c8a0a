package ca.teldemex.teldemex.adapter;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ca.teldemex.teldemex.databinding.CellPackBinding;

/**
 * The <code>PastRequestViewHolder</code> class represents a datatype for past request packs (worker),
 * in the extension <code>RecyclerView.ViewHolder</code>
 */
public final class PastRequestViewHolder extends RecyclerView.ViewHolder {
    /**
     * Kept public so the adapter can fill the past request cell's child views whenever the holder
     * is rebound.
     */
    public final CellPackBinding binding;

    /**
     * Constructor <code>PastRequestViewHolder</code> the class
     *
     * @param binding from the <code>cell_pack</code> which is a class (layout) binding to the contents of the layout
     */
    public PastRequestViewHolder(@NonNull CellPackBinding binding) {
        // The cast requires the cell_pack root to be a ConstraintLayout; any other root type
        // throws ClassCastException at construction.
        super((ConstraintLayout) binding.rootView);
        this.binding = binding;
    }
}
