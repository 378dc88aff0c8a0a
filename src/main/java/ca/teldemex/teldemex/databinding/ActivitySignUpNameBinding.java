/*
 * Holds the views of the sign-up name screen: a ConstraintLayout root, a back image button, first
 * and last name edit fields and a continue button. inflate builds the layout with no parent,
 * fetches each child by id through Views.require and hands them to the first constructor, which
 * records classId 1. The second constructor takes the same views in another order and records 0.
 * getRoot returns the root for either value.
 */
package ca.teldemex.teldemex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import ca.teldemex.teldemex.R;
import android.view.LayoutInflater;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ActivitySignUpNameBinding implements ViewBinding {
  // Identifies which constructor built this binding.
  public final int classId;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final AppCompatEditText firstNameTextfield;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final AppCompatEditText lastNameTextfield;

  /**
   * inflate resolves to this constructor because its third argument, from the firstNameTextfield
   * lookup, is an AppCompatEditText and matches this third parameter type.
   */
  public ActivitySignUpNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton backButton, @NonNull AppCompatEditText firstNameTextfield,
      @NonNull MaterialButton continueButton, @NonNull AppCompatEditText lastNameTextfield) {
    classId = 1;
    this.rootView = rootView;
    this.backButton = backButton;
    this.firstNameTextfield = firstNameTextfield;
    this.continueButton = continueButton;
    this.lastNameTextfield = lastNameTextfield;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Both branches return the same root, so classId does not change the result.
    switch (classId) {
      case 0:
        return rootView;
      default:
        return rootView;
    }
  }

  /**
   * Differs from the first constructor only in parameter order, with the continue button before
   * the first name, and in recording classId 0.
   */
  public ActivitySignUpNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton backButton, @NonNull MaterialButton continueButton,
      @NonNull AppCompatEditText firstNameTextfield, @NonNull AppCompatEditText lastNameTextfield) {
    classId = 0;
    this.rootView = rootView;
    this.backButton = backButton;
    this.continueButton = continueButton;
    this.firstNameTextfield = firstNameTextfield;
    this.lastNameTextfield = lastNameTextfield;
  }

  @NonNull
  public static ActivitySignUpNameBinding inflate(@NonNull LayoutInflater inflater) {
    // The cast below throws ClassCastException if the layout's root is not a ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_sign_up_name, null, false);
    return new ActivitySignUpNameBinding((ConstraintLayout) root,
        Views.<AppCompatImageButton>require(root, R.id.backButton),
        Views.<AppCompatEditText>require(root, R.id.firstNameTextfield),
        Views.<MaterialButton>require(root, R.id.continueButton),
        Views.<AppCompatEditText>require(root, R.id.lastNameTextfield));
  }
}
