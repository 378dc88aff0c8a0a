package ca.teldemex.teldemex.adapter;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ca.teldemex.teldemex.databinding.CellPackBinding;

/**
 * The <code>ExploreViewHolder</code> class represents a datatype for Explore packs,
 * in the extension <code>RecyclerView.ViewHolder</code>
 */
public final class ExploreViewHolder extends RecyclerView.ViewHolder {
    /**
     * Kept public so the adapter can set the explore pack cell's child views on every rebind.
     */
    public final CellPackBinding binding;

    /**
     * Constructor <code>ExploreViewHolder</code> the class
     *
     * @param binding from the <code>cell_pack</code> which is a class (layout) binding to the contents of the layout
     */
    public ExploreViewHolder(@NonNull CellPackBinding binding) {
        // The cast requires the cell_pack root to be a ConstraintLayout; any other root type
        // throws ClassCastException here.
        super((ConstraintLayout) binding.rootView);
        this.binding = binding;
    }
}
