/*
 * Inflates the email-change screen and binds its back button, email field and continue button,
 * checking each required view before building the binding. The lookup runs inside a labeled block:
 * every step records the id it is about to find, and the first null lookup breaks out to code that
 * turns that id into a resource name and throws. Two constructors take the same three views in
 * different orders. They are told apart only by parameter types, and that choice also decides the
 * stored classId.
 */
package ca.teldemex.teldemex.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ca.teldemex.teldemex.R;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBindings;

public final class ActivityModifyEmailBinding implements ViewBinding {
    // Tells which of the layouts sharing this binding class the instance was built for
    public final int classId;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageButton backButton;

    @NonNull
    public final MaterialButton continueButton;

    @NonNull
    public final AppCompatEditText emailTextfield;

    /**
     * Chosen only when the edit text is passed before the button; this order records classId 1.
     */
    public ActivityModifyEmailBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageButton backButton, @NonNull AppCompatEditText emailTextfield,
            @NonNull MaterialButton continueButton) {
        classId = 1;
        this.rootView = rootView;
        this.backButton = backButton;
        this.emailTextfield = emailTextfield;
        this.continueButton = continueButton;
    }

    @NonNull
    public static ActivityModifyEmailBinding inflate(@NonNull LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.activity_modify_email, null, false);
        int id;
        // Because id is assigned before each lookup, breaking out leaves it naming the missing
        // view. For example, a layout without continueButton throws with the continueButton
        // resource name.
        missingId: {
            id = R.id.backButton;
            AppCompatImageButton backButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.continueButton;
            MaterialButton continueButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.emailTextfield;
            AppCompatEditText emailTextfield = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (emailTextfield == null) {
                break missingId;
            }

            // textView and textView2 are only checked for presence and then dropped; the binding
            // keeps no field for them.
            id = R.id.textView;
            AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.textView2;
            AppCompatTextView textView2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            // The argument order (button, then edit text) matches the constructor that records
            // classId 0, so inflate always yields classId 0.
            return new ActivityModifyEmailBinding((ConstraintLayout) rootView, backButton,
                    continueButton, emailTextfield);
        }
        // Resources.getResourceName gives the full package:type/entry form of the id for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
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

    public ActivityModifyEmailBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageButton backButton, @NonNull MaterialButton continueButton,
            @NonNull AppCompatEditText emailTextfield) {
        classId = 0;
        this.rootView = rootView;
        this.backButton = backButton;
        this.continueButton = continueButton;
        this.emailTextfield = emailTextfield;
    }
}
