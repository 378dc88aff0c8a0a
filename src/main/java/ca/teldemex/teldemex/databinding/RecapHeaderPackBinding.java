/*
 * Holds the recap header's views: a ConstraintLayout root, an inner ConstraintLayout named
 * background, title and subtitle text views, and a ViewSwitcher, plus a classId stored as given.
 */
package ca.teldemex.teldemex.databinding;

import android.view.View;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class RecapHeaderPackBinding implements ViewBinding {
    /**
     * getRoot returns rootView whatever this value is.
     */
    public final int classId;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout background;

    @NonNull
    public final MaterialTextView recapServiceSubtitle;

    @NonNull
    public final MaterialTextView recapServiceTitle;

    @NonNull
    public final ViewSwitcher viewSwitcher;

    /**
     * Takes views the caller has already looked up and keeps each one as passed, with classId
     * last.
     */
    public RecapHeaderPackBinding(@NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout background, @NonNull MaterialTextView recapServiceSubtitle,
        @NonNull MaterialTextView recapServiceTitle, @NonNull ViewSwitcher viewSwitcher,
        int classId) {
        this.classId = classId;
        this.rootView = rootView;
        this.background = background;
        this.recapServiceSubtitle = recapServiceSubtitle;
        this.recapServiceTitle = recapServiceTitle;
        this.viewSwitcher = viewSwitcher;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the outer ConstraintLayout, not the inner one held in background.
        return rootView;
    }
}
