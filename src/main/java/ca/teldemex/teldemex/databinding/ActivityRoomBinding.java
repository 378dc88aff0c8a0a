/*
 * Binds the shared list-screen views (back button, list and swipe-refresh container) for whichever
 * layout the caller passes to inflate, and stores the caller's classId with them. The binding
 * never checks that layout and classId agree. getRoot returns the ConstraintLayout root for every
 * classId.
 */
package ca.teldemex.teldemex.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import ca.teldemex.teldemex.R;

public final class ActivityRoomBinding implements ViewBinding {
    // Tells which of the layouts sharing this binding class the instance was built for
    public final int classId;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final RecyclerView roomList;

    @NonNull
    public final SwipeRefreshLayout swipeContainer;

    public ActivityRoomBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView backButton, @NonNull RecyclerView roomList,
            @NonNull SwipeRefreshLayout swipeContainer, int classId) {
        this.classId = classId;
        this.rootView = rootView;
        this.backButton = backButton;
        this.roomList = roomList;
        this.swipeContainer = swipeContainer;
    }

    /**
     * Inflates one of the list layouts (activity_room, activity_detail_list) that share these ids.
     */
    @NonNull
    public static ActivityRoomBinding inflate(@NonNull LayoutInflater inflater, int layout, int classId) {
        // The layout argument picks the resource; whichever layout is passed must have a
        // ConstraintLayout root, or the cast below throws ClassCastException.
        View root = inflater.inflate(layout, null, false);
        return new ActivityRoomBinding((ConstraintLayout) root,
                (AppCompatImageView) root.findViewById(R.id.backButton),
                (RecyclerView) root.findViewById(R.id.roomList),
                (SwipeRefreshLayout) root.findViewById(R.id.swipeContainer), classId);
    }

    @Override
    @NonNull
    public final View getRoot() {
        // All branches return rootView, so classId does not affect the result; for example,
        // classId 7 falls to default and returns the same root.
        switch (classId) {
            case 0:
                return rootView;
            case 1:
                return rootView;
            default:
                return rootView;
        }
    }
}
