/*
 * Wraps the skills fragment's LinearLayout root and its RecyclerView. inflate is the way this file
 * builds it, and getRoot returns the stored LinearLayout.
 */
package ca.teldemex.teldemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ca.teldemex.teldemex.R;

import android.view.ViewGroup;

public final class FragmentSkillsBinding implements ViewBinding {
    public final int classId;

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView skillsRecyclerView;

    public FragmentSkillsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView skillsRecyclerView,
        int classId) {
        this.classId = classId;
        this.rootView = rootView;
        this.skillsRecyclerView = skillsRecyclerView;
    }

    /**
     * Inflates fragment_skills; with attachToParent the root is added to parent.
     */
    @NonNull
    public static FragmentSkillsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        // Passing false keeps parent's layout params without attaching. Any attachment is done
        // explicitly next, and that step needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_skills, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Looked up only after any attachment, using the skillsRecyclerView id from the inflated
        // layout.
        RecyclerView skillsRecyclerView = Views.require(root, R.id.skillsRecyclerView);
        // The cast requires the layout's top element to be a LinearLayout, and classId is always 0
        // here.
        return new FragmentSkillsBinding((LinearLayout) root, skillsRecyclerView, 0);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
