/*
 * Holds the views of a room selection cell in seven slots. Four constructors each fix classId,
 * from 0 to 3, and accept a different set of view types for the same slots. countLabel and
 * roomName are typed Object because the classId 2 and 3 constructors store a nested
 * CellRoomBinding there. getRoot casts the root to LinearLayout for classId 0 and to
 * ConstraintLayout otherwise. The cast always matches, because each constructor's root parameter
 * has that type.
 */
package ca.teldemex.teldemex.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class CellSelectRoomBinding implements ViewBinding {
  // Identifies which layout this binding wraps.
  public final int classId;

  @NonNull
  public final ViewGroup rootView;

  /**
   * Holds a TextView for classId 0, 1 and 3 and a CellRoomBinding for 2, so check the type before
   * casting.
   */
  @NonNull
  public final Object countLabel;

  @NonNull
  public final View roomImage;

  @NonNull
  public final View roomMinusButton;

  /**
   * Holds a TextView for classId 0, an EditText for 1, a MaterialTextView for 2 and a
   * CellRoomBinding for 3.
   */
  @NonNull
  public final Object roomName;

  @NonNull
  public final View roomPlusButton;

  /**
   * Every constructor passes a TextView subtype here, either a MaterialButton or an EditText.
   */
  @NonNull
  public final TextView seeServicesButton;

  public CellSelectRoomBinding(@NonNull LinearLayout rootView, @NonNull TextView countLabel,
      @NonNull AppCompatImageView roomImage, @NonNull RelativeLayout roomMinusButton,
      @NonNull TextView roomName, @NonNull RelativeLayout roomPlusButton,
      @NonNull MaterialButton seeServicesButton) {
    classId = 0;
    this.rootView = rootView;
    this.countLabel = countLabel;
    this.roomImage = roomImage;
    this.roomMinusButton = roomMinusButton;
    this.roomName = roomName;
    this.roomPlusButton = roomPlusButton;
    this.seeServicesButton = seeServicesButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    switch (classId) {
      case 0:
        return (LinearLayout) rootView;
      case 1:
        return (ConstraintLayout) rootView;
      case 2:
        return (ConstraintLayout) rootView;
      default:
        return (ConstraintLayout) rootView;
    }
  }

  /**
   * All four constructors take seven arguments, so Java tells them apart by type. It checks first
   * the LinearLayout or ConstraintLayout root, then the second parameter, EditText or
   * CellRoomBinding.
   */
  public CellSelectRoomBinding(@NonNull ConstraintLayout rootView, @NonNull EditText roomName,
      @NonNull AppCompatImageView roomImage, @NonNull TextView countLabel,
      @NonNull EditText roomMinusButton, @NonNull Button roomPlusButton,
      @NonNull EditText seeServicesButton) {
    classId = 1;
    this.rootView = rootView;
    this.roomName = roomName;
    this.roomImage = roomImage;
    this.countLabel = countLabel;
    this.roomMinusButton = roomMinusButton;
    this.roomPlusButton = roomPlusButton;
    this.seeServicesButton = seeServicesButton;
  }

  /**
   * Differs from the classId 3 constructor by its third parameter: a MaterialTextView here against
   * a MaterialButton there.
   */
  public CellSelectRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull CellRoomBinding countLabel, @NonNull MaterialTextView roomName,
      @NonNull MaterialButton seeServicesButton, @NonNull RecyclerView roomImage,
      @NonNull SwipeRefreshLayout roomMinusButton, @NonNull ViewSwitcher roomPlusButton) {
    classId = 2;
    this.rootView = rootView;
    this.countLabel = countLabel;
    this.roomName = roomName;
    this.seeServicesButton = seeServicesButton;
    this.roomImage = roomImage;
    this.roomMinusButton = roomMinusButton;
    this.roomPlusButton = roomPlusButton;
  }

  /**
   * Stores the nested binding in roomName, where the classId 2 constructor stores it in
   * countLabel.
   */
  public CellSelectRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull CellRoomBinding roomName, @NonNull MaterialButton seeServicesButton,
      @NonNull ImageView roomImage, @NonNull ConstraintLayout roomMinusButton,
      @NonNull ImageView roomPlusButton, @NonNull TextView countLabel) {
    classId = 3;
    this.rootView = rootView;
    this.roomName = roomName;
    this.seeServicesButton = seeServicesButton;
    this.roomImage = roomImage;
    this.roomMinusButton = roomMinusButton;
    this.roomPlusButton = roomPlusButton;
    this.countLabel = countLabel;
  }
}
