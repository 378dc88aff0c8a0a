package ca.teldemex.teldemex.adapter;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ca.teldemex.teldemex.databinding.ActivityPhotoBinding;

/**
 * Row holder that wraps an ActivityPhotoBinding rather than a cell layout binding.
 */
public final class CellAcceptRequestViewHolder extends RecyclerView.ViewHolder {
    public final ActivityPhotoBinding binding;

    /**
     * Constructor <code>CellAcceptRequestViewHolder</code> the class
     *
     * @param binding the class (layout) binding to the contents of the cell layout
     */
    public CellAcceptRequestViewHolder(@NonNull ActivityPhotoBinding binding) {
        // Construction fails with ClassCastException unless that layout's root is a
        // ConstraintLayout.
        super((ConstraintLayout) binding.rootView);
        this.binding = binding;
    }
}
