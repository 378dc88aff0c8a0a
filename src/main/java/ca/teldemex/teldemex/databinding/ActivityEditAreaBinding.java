/*
 * Builds a typed holder over the views of the edit-area layout. The static inflate method inflates
 * the layout without a parent, looks up each child by id, casts it to its widget type and hands
 * the views to the constructor in parameter order. The action bar is wrapped in its own
 * CellRoomBinding rather than kept as a raw view. getRoot returns the inflated ConstraintLayout,
 * which stays detached until the caller attaches it or sets it as content.
 */
package ca.teldemex.teldemex.databinding;

import android.view.LayoutInflater;
import ca.teldemex.teldemex.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityEditAreaBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Nested binding over the included action bar, built by CellRoomBinding.bind on the view found
     * under the actionBar id.
     */
    @NonNull
    public final CellRoomBinding actionBar;

    @NonNull
    public final LinearLayout addPointButton;

    @NonNull
    public final MaterialTextView addPointButtonTextView;

    @NonNull
    public final LinearLayout cancelButton;

    @NonNull
    public final MaterialButton continueButton;

    @NonNull
    public final FrameLayout drawLayout;

    @NonNull
    public final LinearLayout newAreaButton;

    @NonNull
    public final ImageView targetIcon;

    public ActivityEditAreaBinding(@NonNull ConstraintLayout rootView,
            @NonNull CellRoomBinding actionBar, @NonNull LinearLayout addPointButton,
            @NonNull MaterialTextView addPointButtonTextView, @NonNull LinearLayout cancelButton,
            @NonNull MaterialButton continueButton, @NonNull FrameLayout drawLayout,
            @NonNull LinearLayout newAreaButton, @NonNull ImageView targetIcon) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.addPointButton = addPointButton;
        this.addPointButtonTextView = addPointButtonTextView;
        this.cancelButton = cancelButton;
        this.continueButton = continueButton;
        this.drawLayout = drawLayout;
        this.newAreaButton = newAreaButton;
        this.targetIcon = targetIcon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /** Inflates activity_edit_area. */
    @NonNull
    public static ActivityEditAreaBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's own layout_ attributes get no LayoutParams here, and the
        // view stays detached until the caller adds it.
        View root = inflater.inflate(R.layout.activity_edit_area, null, false);
        // Each cast must match the widget declared under that id in the layout; a mismatch throws
        // ClassCastException while the binding is being built.
        return new ActivityEditAreaBinding((ConstraintLayout) root,
                CellRoomBinding.bind(root.findViewById(R.id.actionBar)),
                (LinearLayout) root.findViewById(R.id.addPointButton),
                (MaterialTextView) root.findViewById(R.id.addPointButtonTextView),
                (LinearLayout) root.findViewById(R.id.cancelButton),
                (MaterialButton) root.findViewById(R.id.continueButton),
                (FrameLayout) root.findViewById(R.id.drawLayout),
                (LinearLayout) root.findViewById(R.id.newAreaButton),
                (ImageView) root.findViewById(R.id.targetIcon));
    }
}
