/*
 * Wraps several small layouts in one binding type with two view slots, backgroundImage and
 * roomName, plus a classId that getRoot uses to cast the root. bind wraps an already inflated
 * action-bar view (classId 1). The two-argument inflate builds cell_header (classId 5), and
 * inflateRoomService builds cell_room_service (classId 8). The three-argument inflate reuses
 * inflateRoomService and can attach the row to its parent. Each factory looks up its required
 * children in order and throws with the missing id's name when one is absent.
 */
package ca.teldemex.teldemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ca.teldemex.teldemex.R;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;

public final class CellRoomBinding implements ViewBinding {
  // Identifies which layout this binding wraps.
  public final int classId;

  @NonNull
  public final ViewGroup rootView;

  @NonNull
  public final View backgroundImage;

  @NonNull
  public final View roomName;

  /**
   * Takes backgroundImage before roomName. The other constructor swaps that order and narrows
   * roomName to TextView, and that difference decides which constructor a call resolves to.
   */
  public CellRoomBinding(@NonNull ViewGroup rootView, @NonNull View backgroundImage,
      @NonNull View roomName, int classId) {
    this.classId = classId;
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.roomName = roomName;
  }

  @NonNull
  public static CellRoomBinding bind(@NonNull View view) {
    int id = R.id.actionBarTitle;
    MaterialTextView actionBarTitle = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.actionBarTitle);
    if (actionBarTitle != null) {
      id = R.id.backButton;
      AppCompatImageView backButton = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.backButton);
      if (backButton != null) {
        id = R.id.helpButton;
        // helpButton must exist but is not kept in the binding.
        if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.helpButton) != null) {
          // MaterialTextView is a TextView, so Java picks the more specific (ViewGroup, TextView,
          // View, int) constructor: actionBarTitle lands in roomName and backButton in
          // backgroundImage.
          return new CellRoomBinding((ConstraintLayout) view, actionBarTitle, backButton, 1);
        }
      }
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CellRoomBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    View root = inflater.inflate(R.layout.cell_header, parent, false);
    int id = R.id.headerIcon;
    AppCompatImageView headerIcon = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.headerIcon);
    if (headerIcon != null) {
      id = R.id.headerTitle;
      MaterialTextView headerTitle = (MaterialTextView) ViewBindings.findChildViewById(root, R.id.headerTitle);
      if (headerTitle != null) {
        // AppCompatImageView is not a TextView, so only the first constructor applies: headerIcon
        // goes to backgroundImage and headerTitle to roomName.
        return new CellRoomBinding((LinearLayoutCompat) root, headerIcon, headerTitle, 5);
      }
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CellRoomBinding inflateRoomService(@NonNull LayoutInflater inflater, ViewGroup root) {
    View view = inflater.inflate(R.layout.cell_room_service, root, false);
    int id = R.id.checkbox;
    MaterialCheckBox checkbox = (MaterialCheckBox) ViewBindings.findChildViewById(view, R.id.checkbox);
    if (checkbox != null) {
      id = R.id.roomServiceName;
      TextView roomServiceName = (TextView) ViewBindings.findChildViewById(view, R.id.roomServiceName);
      // MaterialCheckBox is a TextView through Button. Without the View casts, the TextView
      // constructor would win and the checkbox would land in roomName.
      if (roomServiceName != null) {
        // The View casts select the (ViewGroup, View, View, int) constructor.
        return new CellRoomBinding((ViewGroup) (LinearLayout) view, (View) checkbox,
            (View) roomServiceName, 8);
      }
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public final View getRoot() {
    // classId 5 casts to LinearLayoutCompat, while 4, 8, 11 and unknown values cast to
    // LinearLayout, and the rest to ConstraintLayout. A root of any other type throws
    // ClassCastException.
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
        return (LinearLayout) rootView;
      case 5:
        return (LinearLayoutCompat) rootView;
      case 6:
        return (ConstraintLayout) rootView;
      case 7:
        return (ConstraintLayout) rootView;
      case 8:
        return (LinearLayout) rootView;
      case 9:
        return (ConstraintLayout) rootView;
      case 10:
        return (ConstraintLayout) rootView;
      case 11:
        return (LinearLayout) rootView;
      default:
        return (LinearLayout) rootView;
    }
  }

  public CellRoomBinding(@NonNull ViewGroup rootView, @NonNull TextView roomName,
      @NonNull View backgroundImage, int classId) {
    this.classId = classId;
    this.rootView = rootView;
    this.roomName = roomName;
    this.backgroundImage = backgroundImage;
  }

  /** A room-service row (cell_room_service): checkbox in backgroundImage, name in roomName. */
  @NonNull
  public static CellRoomBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Unlike the two-argument inflate, which builds cell_header, this overload always builds
    // cell_room_service. During inflation, parent supplies only layout parameters.
    CellRoomBinding binding = inflateRoomService(inflater, parent);
    // Attaching happens here rather than during inflation. A null parent with attachToParent true
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
