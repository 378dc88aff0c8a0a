/*
 * Binds the pack screen's action bar, list, swipe-refresh container and continue button, and keeps
 * a caller-chosen classId alongside them. inflate looks up each view by id, wraps the action bar
 * in CellRoomBinding and always passes classId 0. Two constructors take the same views in
 * different orders. Since RecyclerView, SwipeRefreshLayout and MaterialButton are distinct types,
 * the compiler selects one from the argument types.
 */
package ca.teldemex.teldemex.databinding;

import android.view.LayoutInflater;
import ca.teldemex.teldemex.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ActivityPackBinding implements ViewBinding {
    // Tells which of the layouts sharing this binding class the instance was built for
    public final int classId;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CellRoomBinding actionBar;

    @NonNull
    public final MaterialButton continueButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeContainer;

    /**
     * Parameter order is list, swipe container, then button; this is the constructor inflate uses.
     */
    public ActivityPackBinding(@NonNull ConstraintLayout rootView,
            @NonNull CellRoomBinding actionBar, @NonNull RecyclerView recyclerView,
            @NonNull SwipeRefreshLayout swipeContainer, @NonNull MaterialButton continueButton,
            int classId) {
        this.classId = classId;
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.recyclerView = recyclerView;
        this.swipeContainer = swipeContainer;
        this.continueButton = continueButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Every case returns the same field, so classId 0 to 4 and any other value all give the
        // ConstraintLayout root.
        switch (classId) {
            case 0:
                return rootView;
            case 1:
                return rootView;
            case 2:
                return rootView;
            case 3:
                return rootView;
            case 4:
                return rootView;
            default:
                return rootView;
        }
    }

    /**
     * Takes the same fields as the other constructor with the button moved before the list; both
     * set identical fields, so the choice changes nothing but argument order.
     */
    public ActivityPackBinding(@NonNull ConstraintLayout rootView,
            @NonNull CellRoomBinding actionBar, @NonNull MaterialButton continueButton,
            @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeContainer,
            int classId) {
        this.classId = classId;
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.continueButton = continueButton;
        this.recyclerView = recyclerView;
        this.swipeContainer = swipeContainer;
    }

    /** Inflates activity_pack (the list screens of the ordering path), id 0. */
    @NonNull
    public static ActivityPackBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_pack, null, false);
        // Arguments follow the list-first constructor, and each cast has to match the layout's
        // widget under that id or a ClassCastException is thrown while binding.
        return new ActivityPackBinding((ConstraintLayout) root,
                CellRoomBinding.bind(root.findViewById(R.id.actionBar)),
                (RecyclerView) root.findViewById(R.id.recyclerView),
                (SwipeRefreshLayout) root.findViewById(R.id.swipeContainer),
                (MaterialButton) root.findViewById(R.id.continueButton), 0);
    }
}
