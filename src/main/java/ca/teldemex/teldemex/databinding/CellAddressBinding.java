/*
 * Holds the views of an address cell in generic slots: a root ViewGroup, an Object for
 * addressDescription and three View fields. One constructor takes any root plus an explicit
 * classId. The other takes a ConstraintLayout, three image views and a text view, and fixes
 * classId at 5. getRoot uses classId to choose the layout type it casts the root to.
 */
package ca.teldemex.teldemex.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;


public final class CellAddressBinding implements ViewBinding {
  // Identifies which layout this binding wraps.
  public final int classId;

  @NonNull
  public final ViewGroup rootView;

  /**
   * Typed Object, so callers must check its real type before casting it.
   */
  @NonNull
  public final Object addressDescription;

  @NonNull
  public final View addressLabel;

  @NonNull
  public final View deleteButton;

  @NonNull
  public final View radioViewSwitcher;

  /**
   * classId must match the real root type. For example, a ConstraintLayout root with classId 1
   * throws ClassCastException in getRoot, which casts 1 and 6 to LinearLayout.
   */
  public CellAddressBinding(@NonNull ViewGroup rootView, @NonNull Object addressDescription,
      @NonNull View addressLabel, @NonNull View deleteButton, @NonNull View radioViewSwitcher,
      int classId) {
    this.classId = classId;
    this.rootView = rootView;
    this.addressDescription = addressDescription;
    this.addressLabel = addressLabel;
    this.deleteButton = deleteButton;
    this.radioViewSwitcher = radioViewSwitcher;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // 0, 2 to 5 and 7 to 9 cast to ConstraintLayout, and values outside 0 to 9 return the root
    // uncast.
    switch (classId) {
      case 0:
        return (ConstraintLayout) rootView;
      case 1:
        return (LinearLayout) rootView;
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
        return (ConstraintLayout) rootView;
      case 9:
        return (ConstraintLayout) rootView;
      default:
        return rootView;
    }
  }

  /**
   * Parameter order differs from the field order: the second argument goes to deleteButton and the
   * fifth, a TextView, to radioViewSwitcher.
   */
  public CellAddressBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView deleteButton,
      @NonNull ImageView addressDescription, @NonNull ImageView addressLabel,
      @NonNull TextView radioViewSwitcher) {
    classId = 5;
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.addressDescription = addressDescription;
    this.addressLabel = addressLabel;
    this.radioViewSwitcher = radioViewSwitcher;
  }
}
