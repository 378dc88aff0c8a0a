/*
 * Groups the explore list screen's ConstraintLayout root with its RecyclerView, SwipeRefreshLayout
 * and ViewSwitcher, so that callers can reach them as fields.
 */
package ca.teldemex.teldemex.databinding;

import android.view.View;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentExploreListBinding implements ViewBinding {
    /**
     * Stored as given; getRoot returns rootView whatever this value is.
     */
    public final int classId;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView requestRecyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeContainer;

    @NonNull
    public final ViewSwitcher viewSwitcher;

    /**
     * There is no inflate method here, so whoever builds this binding must supply every view
     * already found and non-null.
     */
    public FragmentExploreListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView requestRecyclerView,
        @NonNull SwipeRefreshLayout swipeContainer, @NonNull ViewSwitcher viewSwitcher, int classId) {
        this.classId = classId;
        this.rootView = rootView;
        this.requestRecyclerView = requestRecyclerView;
        this.swipeContainer = swipeContainer;
        this.viewSwitcher = viewSwitcher;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
