/*
 * Keeps one text view and a root typed only as a ViewGroup. inflate builds a row layout, requires
 * its child with id label, and records classId 4, so that getRoot later casts the root back to
 * LinearLayout. Anyone using the public constructor must pair the classId with a root of the
 * matching class.
 */
package ca.teldemex.teldemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ca.teldemex.teldemex.R;

import androidx.viewbinding.ViewBindings;

/**
 * rootView is typed only as ViewGroup. getRoot picks the concrete cast from classId.
 */
public final class PopupPromotionCodeBinding implements ViewBinding {
    public final int classId;

    /**
     * Not annotated NonNull; the constructor stores whatever value it is given.
     */
    public final ViewGroup rootView;

    @NonNull
    public final View editTextPopup;

    public PopupPromotionCodeBinding(int classId, @NonNull View editTextPopup, ViewGroup rootView) {
        this.classId = classId;
        this.rootView = rootView;
        this.editTextPopup = editTextPopup;
    }

    @NonNull
    public static PopupPromotionCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.stripe_add_payment_method_row, parent, false);
        AppCompatTextView editTextPopup = ViewBindings.findChildViewById(root, R.id.label);
        // A missing label child is reported by its resource name, in the same style as the other
        // bindings' errors.
        if (editTextPopup == null) {
            String missingId = root.getResources().getResourceName(R.id.label);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The 4 here must agree with the LinearLayout case in getRoot. The cast itself throws at
        // once if the inflated root is some other class.
        return new PopupPromotionCodeBinding(4, editTextPopup, (LinearLayout) root);
    }

    @Override
    @NonNull
    public View getRoot() {
        // The root's layout type depends on which layout this binding was built for
        switch (classId) {
            // Any classId other than 0 to 4 is treated as a FrameLayout root, so a root of any
            // other class throws ClassCastException here.
            default:
                return (FrameLayout) rootView;
            case 4:
                return (LinearLayout) rootView;
            // Cases 0 and 4 both expect a LinearLayout, cases 1 and 3 a ConstraintLayout, and case
            // 2 a RelativeLayout.
            case 0:
                return (LinearLayout) rootView;
            case 1:
                return (ConstraintLayout) rootView;
            case 3:
                return (ConstraintLayout) rootView;
            case 2:
                return (RelativeLayout) rootView;
        }
    }
}
