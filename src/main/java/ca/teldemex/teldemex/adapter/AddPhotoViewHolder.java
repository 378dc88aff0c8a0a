package ca.teldemex.teldemex.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The <code>AddPhotoViewHolder</code> class represents a datatype for dialog photo view holder,
 * in the extension <code>RecyclerView.ViewHolder</code>
 */
public final class AddPhotoViewHolder extends RecyclerView.ViewHolder {

    /**
     * Constructor <code>AddPhotoViewHolder</code> the class
     *
     * @param view the root view of the cell
     */
    public AddPhotoViewHolder(@NonNull View view) {
        // No binding is kept here, so the cell's child views can only be reached through itemView.
        super(view);
    }
}
