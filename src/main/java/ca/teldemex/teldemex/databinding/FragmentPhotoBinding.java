/*
 * Wraps the photo fragment's ConstraintLayout root and its single ImageView. inflate builds the
 * layout, adds it to parent when asked, then looks up the image and stores both views with classId
 * 0.
 */
package ca.teldemex.teldemex.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import ca.teldemex.teldemex.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentPhotoBinding implements ViewBinding {
    public final int classId;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView optionPhotoImage;

    public FragmentPhotoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView optionPhotoImage, int classId) {
        this.classId = classId;
        this.rootView = rootView;
        this.optionPhotoImage = optionPhotoImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        // The layout is inflated unattached and then added by hand below, so attaching happens
        // before the child lookup.
        View root = inflater.inflate(R.layout.fragment_photo, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true; otherwise this call throws
            // NullPointerException.
            parent.addView(root);
        }
        ImageView optionPhotoImage = Views.require(root, R.id.optionPhotoImage);
        // The cast requires the layout's top element to be a ConstraintLayout. Bindings made by
        // inflate always carry classId 0.
        return new FragmentPhotoBinding((ConstraintLayout) root, optionPhotoImage, 0);
    }
}
