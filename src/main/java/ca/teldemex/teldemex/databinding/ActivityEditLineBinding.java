/*
 * Holds the views of the edit-line screen in one class that two constructors fill from different
 * widget sets. The first constructor, which inflate uses, records classId 0 and the second records
 * classId 1. Because classId is final, an instance never switches variant. Fields are typed
 * broadly enough to hold either set, which leaves every concrete cast to the caller. getRoot
 * returns the ConstraintLayout root in both variants.
 */
package ca.teldemex.teldemex.databinding;

import android.view.LayoutInflater;
import ca.teldemex.teldemex.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * One class serves two layouts, so shared fields are typed as Object, ViewGroup or View. Check
 * classId before casting. For 0, expect a CellRoomBinding action bar, LinearLayout buttons and
 * Material widgets. For 1, expect an AppCompatImageView action bar, RelativeLayouts and an
 * AppCompatTextView target icon.
 */
public final class ActivityEditLineBinding implements ViewBinding {
    // Tells which of the layouts sharing this binding class the instance was built for
    public final int classId;

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Declared as Object because variant 0 stores a binding here, not a view, so it cannot share a
     * View-typed field with variant 1's image view.
     */
    @NonNull
    public final Object actionBar;

    @NonNull
    public final ViewGroup addPointButton;

    @NonNull
    public final ViewGroup cancelButton;

    @NonNull
    public final ViewGroup newAreaButton;

    /**
     * Typed as View because variant 1 puts a RelativeLayout here where variant 0 puts a
     * MaterialTextView; the same holds for newLineButtonTextView and continueButton.
     */
    @NonNull
    public final View addPointButtonTextView;

    @NonNull
    public final View newLineButtonTextView;

    @NonNull
    public final View continueButton;

    @NonNull
    public final ViewGroup drawLayout;

    @NonNull
    public final View targetIcon;

    public ActivityEditLineBinding(@NonNull ConstraintLayout rootView,
            @NonNull CellRoomBinding actionBar, @NonNull LinearLayout addPointButton,
            @NonNull MaterialTextView addPointButtonTextView, @NonNull LinearLayout cancelButton,
            @NonNull MaterialButton continueButton, @NonNull FrameLayout drawLayout,
            @NonNull LinearLayout newAreaButton,
            @NonNull MaterialTextView newLineButtonTextView, @NonNull ImageView targetIcon) {
        classId = 0;
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.addPointButton = addPointButton;
        this.addPointButtonTextView = addPointButtonTextView;
        this.cancelButton = cancelButton;
        this.continueButton = continueButton;
        this.drawLayout = drawLayout;
        this.newAreaButton = newAreaButton;
        this.newLineButtonTextView = newLineButtonTextView;
        this.targetIcon = targetIcon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Both branches return the same field, so the result does not depend on classId; the root
        // is a ConstraintLayout in either variant.
        switch (classId) {
            case 0:
                return rootView;
            default:
                return rootView;
        }
    }

    /**
     * Overloads are resolved by static argument types, so a call passing a CellRoomBinding second
     * reaches the first constructor and one passing an AppCompatImageView reaches this one. The
     * button and text-view parameters here are ordered differently from the first constructor's.
     */
    public ActivityEditLineBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView actionBar, @NonNull RelativeLayout addPointButton,
            @NonNull RelativeLayout cancelButton, @NonNull RelativeLayout newAreaButton,
            @NonNull RelativeLayout addPointButtonTextView,
            @NonNull RelativeLayout newLineButtonTextView, @NonNull RelativeLayout continueButton,
            @NonNull RelativeLayout drawLayout, @NonNull AppCompatTextView targetIcon) {
        classId = 1;
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.addPointButton = addPointButton;
        this.cancelButton = cancelButton;
        this.newAreaButton = newAreaButton;
        this.addPointButtonTextView = addPointButtonTextView;
        this.newLineButtonTextView = newLineButtonTextView;
        this.continueButton = continueButton;
        this.drawLayout = drawLayout;
        this.targetIcon = targetIcon;
    }

    /** Inflates activity_edit_line (id 0). */
    @NonNull
    public static ActivityEditLineBinding inflate(@NonNull LayoutInflater inflater) {
        // Only variant 0 is built here; a classId 1 instance comes only from calling the second
        // constructor directly.
        View root = inflater.inflate(R.layout.activity_edit_line, null, false);
        // Arguments follow the first constructor's order, where newLineButtonTextView comes after
        // newAreaButton and before targetIcon. Several neighbours share a type (three
        // LinearLayouts, two MaterialTextViews), so swapping them compiles yet binds the wrong
        // view.
        return new ActivityEditLineBinding((ConstraintLayout) root,
                CellRoomBinding.bind(root.findViewById(R.id.actionBar)),
                (LinearLayout) root.findViewById(R.id.addPointButton),
                (MaterialTextView) root.findViewById(R.id.addPointButtonTextView),
                (LinearLayout) root.findViewById(R.id.cancelButton),
                (MaterialButton) root.findViewById(R.id.continueButton),
                (FrameLayout) root.findViewById(R.id.drawLayout),
                (LinearLayout) root.findViewById(R.id.newAreaButton),
                (MaterialTextView) root.findViewById(R.id.newLineButtonTextView),
                (ImageView) root.findViewById(R.id.targetIcon));
    }
}
