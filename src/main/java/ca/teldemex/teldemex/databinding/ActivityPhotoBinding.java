/*
 * Binds a back button, an indicator label and a pager view under a ViewGroup root, where classId
 * tells getRoot which concrete layout class the root is. inflate and other bindings build
 * instances through three constructors. Two generic ones differ only in whether the second
 * argument is a TextView label or an Object back button. The third is fixed to a LinearLayout root
 * with classId 10. Because getRoot casts the root by classId, the classId given must agree with
 * the root's real class.
 */
package ca.teldemex.teldemex.databinding;

import android.view.LayoutInflater;
import ca.teldemex.teldemex.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityPhotoBinding implements ViewBinding {
    // Tells which of the layouts sharing this binding class the instance was built for
    public final int classId;

    @NonNull
    public final ViewGroup rootView;

    /**
     * Declared as Object, so callers must cast it before using it as a view.
     */
    @NonNull
    public final Object backButton;

    @NonNull
    public final View indicatorLabel;

    @NonNull
    public final View viewPager;

    public ActivityPhotoBinding(@NonNull ViewGroup rootView, @NonNull TextView indicatorLabel,
            @NonNull View backButton, @NonNull View viewPager, int classId) {
        this.classId = classId;
        this.rootView = rootView;
        this.indicatorLabel = indicatorLabel;
        this.backButton = backButton;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Maps classId to the root's class: 6, 8 and 10 cast to LinearLayout; 0 to 5, 7 and 9 cast
        // to ConstraintLayout; any other value, such as 11 or -1, casts to ScrollView. A root of
        // another class throws ClassCastException.
        switch (classId) {
            case 0:
                return (ConstraintLayout) rootView;
            case 1:
                return (ConstraintLayout) rootView;
            case 2:
                return (ConstraintLayout) rootView;
            case 3:
                return (ConstraintLayout) rootView;
            case 4:
                return (ConstraintLayout) rootView;
            case 5:
                return (ConstraintLayout) rootView;
            case 6:
                return (LinearLayout) rootView;
            case 7:
                return (ConstraintLayout) rootView;
            case 8:
                return (LinearLayout) rootView;
            case 9:
                return (ConstraintLayout) rootView;
            case 10:
                return (LinearLayout) rootView;
            default:
                return (ScrollView) rootView;
        }
    }

    /**
     * Chosen over the first constructor whenever the second argument's static type is not
     * TextView, for example when it is cast to Object.
     */
    public ActivityPhotoBinding(@NonNull ViewGroup rootView, @NonNull Object backButton,
            @NonNull View indicatorLabel, @NonNull View viewPager, int classId) {
        this.classId = classId;
        this.rootView = rootView;
        this.backButton = backButton;
        this.indicatorLabel = indicatorLabel;
        this.viewPager = viewPager;
    }

    public ActivityPhotoBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView backButton, @NonNull AppCompatImageView viewPager,
            @NonNull AppCompatTextView indicatorLabel) {
        classId = 10;
        this.rootView = rootView;
        this.backButton = backButton;
        this.viewPager = viewPager;
        this.indicatorLabel = indicatorLabel;
    }

    /** Inflates activity_photo, the full-screen photo pager (id 10). */
    @NonNull
    public static ActivityPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_photo, null, false);
        // The (Object) cast selects the Object-taking constructor. classId 10 makes getRoot cast
        // to LinearLayout, so activity_photo's root must be a LinearLayout.
        return new ActivityPhotoBinding((ViewGroup) root, (Object) root.findViewById(R.id.backButton),
                root.findViewById(R.id.indicatorLabel), root.findViewById(R.id.viewPager), 10);
    }
}
