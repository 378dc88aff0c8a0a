/*
 * Holds typed references to the views of one skill cell, so callers reach them as fields instead
 * of repeating lookups. inflate builds the cell_skill layout without attaching it and looks up
 * seven required children in a fixed order. Only when every one is found does it pass them to the
 * eight-argument constructor; the first missing child aborts with its resource name. A second,
 * nine-argument constructor takes views directly along with a classId. getRoot hands back the
 * ConstraintLayout that either constructor stores.
 */
package ca.teldemex.teldemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ca.teldemex.teldemex.R;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBindings;

public final class CellSkillBinding implements ViewBinding {
    /**
     * Set from the argument in the nine-argument constructor, and fixed at 0 by the eight-argument
     * form that inflate uses.
     */
    public final int classId;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Object backgroundAvailable;

    @NonNull
    public final View backgroundComingSoon;

    @NonNull
    public final TextView comingSoonLabel;

    @NonNull
    public final View selectedImage;

    @NonNull
    public final TextView serviceLabel;

    @NonNull
    public final View skillCover;

    @NonNull
    public final View skillIcon;

    /**
     * Takes every view plus classId. The parameters come in a different order from the fields, so
     * each one is assigned by name below rather than by position.
     */
    public CellSkillBinding(@NonNull ConstraintLayout rootView, @NonNull Object backgroundAvailable,
        @NonNull AppCompatEditText backgroundComingSoon, @NonNull MaterialButton selectedImage,
        @NonNull View skillCover, @NonNull TextView comingSoonLabel,
        @NonNull AppCompatEditText serviceLabel, @NonNull AppCompatEditText skillIcon, int classId) {
        this.classId = classId;
        this.rootView = rootView;
        this.backgroundAvailable = backgroundAvailable;
        this.backgroundComingSoon = backgroundComingSoon;
        this.selectedImage = selectedImage;
        this.skillCover = skillCover;
        this.comingSoonLabel = comingSoonLabel;
        this.serviceLabel = serviceLabel;
        this.skillIcon = skillIcon;
    }

    /**
     * Used by inflate with views it has already found; the narrower parameter types are stored in
     * the wider field types.
     */
    public CellSkillBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView backgroundAvailable,
        @NonNull AppCompatImageView backgroundComingSoon, @NonNull TextView comingSoonLabel,
        @NonNull AppCompatImageView selectedImage, @NonNull TextView serviceLabel,
        @NonNull AppCompatImageView skillCover, @NonNull ImageView skillIcon) {
        this.classId = 0;
        this.rootView = rootView;
        this.backgroundAvailable = backgroundAvailable;
        this.backgroundComingSoon = backgroundComingSoon;
        this.comingSoonLabel = comingSoonLabel;
        this.selectedImage = selectedImage;
        this.serviceLabel = serviceLabel;
        this.skillCover = skillCover;
        this.skillIcon = skillIcon;
    }

    @NonNull
    public static CellSkillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Passing false means parent only supplies layout params; the root is not added to it, so
        // the caller must attach it.
        View root = inflater.inflate(R.layout.cell_skill, parent, false);
        // id always holds the view currently being looked up, so when a lookup returns null it
        // names the missing child. For example, if skillCover is absent, id is R.id.skillCover
        // when control falls out of the nested ifs.
        int id = R.id.backgroundAvailable;
        AppCompatImageView backgroundAvailable = ViewBindings.findChildViewById(root, R.id.backgroundAvailable);
        if (backgroundAvailable != null) {
            id = R.id.backgroundComingSoon;
            AppCompatImageView backgroundComingSoon = ViewBindings.findChildViewById(root, R.id.backgroundComingSoon);
            if (backgroundComingSoon != null) {
                id = R.id.comingSoonLabel;
                TextView comingSoonLabel = ViewBindings.findChildViewById(root, R.id.comingSoonLabel);
                if (comingSoonLabel != null) {
                    id = R.id.selectedImage;
                    AppCompatImageView selectedImage = ViewBindings.findChildViewById(root, R.id.selectedImage);
                    if (selectedImage != null) {
                        id = R.id.serviceLabel;
                        TextView serviceLabel = ViewBindings.findChildViewById(root, R.id.serviceLabel);
                        if (serviceLabel != null) {
                            id = R.id.skillCover;
                            AppCompatImageView skillCover = ViewBindings.findChildViewById(root, R.id.skillCover);
                            if (skillCover != null) {
                                id = R.id.skillIcon;
                                ImageView skillIcon = ViewBindings.findChildViewById(root, R.id.skillIcon);
                                if (skillIcon != null) {
                                    // Reached only when all seven lookups succeeded; the cast
                                    // requires the layout's top element to be a ConstraintLayout,
                                    // or it throws ClassCastException.
                                    return new CellSkillBinding((ConstraintLayout) root, backgroundAvailable, backgroundComingSoon, comingSoonLabel, selectedImage, serviceLabel, skillCover, skillIcon);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing id into its full package:type/entry name for the
        // exception text.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the same ConstraintLayout on every call, whichever constructor built the
        // binding.
        return rootView;
    }
}
