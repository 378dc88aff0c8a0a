/*
 * Holds the views of the sign-up user-type screen, with a separate group of views for the customer
 * choice and for the worker choice. There is no inflater here: a caller builds the views and
 * passes every one to the constructor. getRoot returns the ConstraintLayout root.
 */
package ca.teldemex.teldemex.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ActivitySignUpUserTypeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final RelativeLayout checkCustomer;

  @NonNull
  public final RelativeLayout checkWorker;

  @NonNull
  public final MaterialButton continueButton;

  /**
   * customerCheck/customerUncheck and workerCheck/workerUncheck form two image pairs, one per user
   * type; this class only stores them and never switches between them.
   */
  @NonNull
  public final AppCompatImageView customerCheck;

  @NonNull
  public final AppCompatImageView customerUncheck;

  @NonNull
  public final TextView firstnameLabel;

  @NonNull
  public final AppCompatImageView userImage;

  @NonNull
  public final AppCompatImageView workerCheck;

  @NonNull
  public final AppCompatImageView workerUncheck;

  public ActivitySignUpUserTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton backButton, @NonNull RelativeLayout checkCustomer,
      @NonNull RelativeLayout checkWorker, @NonNull MaterialButton continueButton,
      @NonNull AppCompatImageView customerCheck, @NonNull AppCompatImageView customerUncheck,
      @NonNull TextView firstnameLabel, @NonNull AppCompatImageView userImage,
      @NonNull AppCompatImageView workerCheck, @NonNull AppCompatImageView workerUncheck) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.checkCustomer = checkCustomer;
    this.checkWorker = checkWorker;
    this.continueButton = continueButton;
    this.customerCheck = customerCheck;
    this.customerUncheck = customerUncheck;
    this.firstnameLabel = firstnameLabel;
    this.userImage = userImage;
    this.workerCheck = workerCheck;
    this.workerUncheck = workerUncheck;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
