package ca.teldemex.teldemex.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ca.teldemex.teldemex.databinding.CellSkillBinding;

/**
 * The <code>SkillsViewHolder</code> class represents a datatype for Skills of the workers,
 * in the extension <code>RecyclerView.ViewHolder</code>.
 */
public final class SkillsViewHolder extends RecyclerView.ViewHolder {
    /**
     * Kept public so the adapter can fill the skill cell's child views whenever the holder is
     * rebound.
     */
    public final CellSkillBinding binding;

    /**
     * Constructor <code>SkillsViewHolder</code> the class
     *
     * @param binding from the <code>cell_skill</code> which is a class (layout) binding to the contents of the layout
     */
    public SkillsViewHolder(@NonNull CellSkillBinding binding) {
        // No cast is made here, so the cell_skill root may be any view type.
        super(binding.rootView);
        this.binding = binding;
    }
}
