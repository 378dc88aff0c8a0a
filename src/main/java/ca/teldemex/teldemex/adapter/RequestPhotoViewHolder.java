/*
 * Holds a FragmentPhotoBinding so an adapter can reach its views; the binding's root view becomes
 * this holder's item view.
 */
package ca.teldemex.teldemex.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ca.teldemex.teldemex.databinding.FragmentPhotoBinding;

public final class RequestPhotoViewHolder extends RecyclerView.ViewHolder {
    public final FragmentPhotoBinding binding;

    public RequestPhotoViewHolder(@NonNull FragmentPhotoBinding binding) {
        super(binding.rootView);
        this.binding = binding;
    }
}
