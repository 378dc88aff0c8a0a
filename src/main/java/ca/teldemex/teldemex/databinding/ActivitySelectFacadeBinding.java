/*
 * Binds the facade selection screen's action bar, continue button and photo list. inflate wraps
 * the action bar view in a CellRoomBinding, casts the other two views and stores classId 0.
 * getRoot returns the ConstraintLayout root whatever classId holds.
 */
package ca.teldemex.teldemex.databinding;

import android.view.LayoutInflater;
import ca.teldemex.teldemex.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ActivitySelectFacadeBinding implements ViewBinding {
    // Tells which of the layouts sharing this binding class the instance was built for
    public final int classId;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CellRoomBinding actionBar;

    @NonNull
    public final MaterialButton continueButton;

    @NonNull
    public final RecyclerView recyclerViewPhoto;

    /**
     * Public, so other code can build the binding over views it has already found and supply its
     * own classId; the constructor stores its arguments without checks.
     */
    public ActivitySelectFacadeBinding(@NonNull ConstraintLayout rootView,
            @NonNull CellRoomBinding actionBar, @NonNull MaterialButton continueButton,
            @NonNull RecyclerView recyclerViewPhoto, int classId) {
        this.classId = classId;
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.continueButton = continueButton;
        this.recyclerViewPhoto = recyclerViewPhoto;
    }

    @Override
    @NonNull
    public final View getRoot() {
        switch (classId) {
            case 0:
                return rootView;
            default:
                return rootView;
        }
    }

    /** Inflates activity_select_facade (id 0). */
    @NonNull
    public static ActivitySelectFacadeBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_select_facade, null, false);
        // The arguments follow the constructor's order (action bar, button, photo list, then
        // classId); each cast must match the layout's widget or a ClassCastException is thrown.
        return new ActivitySelectFacadeBinding((ConstraintLayout) root,
                CellRoomBinding.bind(root.findViewById(R.id.actionBar)),
                (MaterialButton) root.findViewById(R.id.continueButton),
                (RecyclerView) root.findViewById(R.id.recyclerViewPhoto), 0);
    }
}
