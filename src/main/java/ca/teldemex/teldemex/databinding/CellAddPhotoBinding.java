/*
 * Wraps the add-photo cell. inflate creates the cell_add_photo layout against the given parent
 * without attaching it and wraps its ConstraintLayout root, and getRoot hands that root back.
 */
package ca.teldemex.teldemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ca.teldemex.teldemex.R;

public final class CellAddPhotoBinding implements ViewBinding {
  // Identifies which layout this binding wraps.
  public final int classId;

  @NonNull
  public final ViewGroup rootView;

  public CellAddPhotoBinding(@NonNull ConstraintLayout rootView) {
    classId = 0;
    this.rootView = rootView;
  }

  @NonNull
  public static CellAddPhotoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    View root = inflater.inflate(R.layout.cell_add_photo, parent, false);
    // Fails at once with a message naming the root, so a null root is never stored.
    if (root == null) {
      throw new NullPointerException("rootView");
    }
    return new CellAddPhotoBinding((ConstraintLayout) root);
  }

  @Override
  @NonNull
  public final View getRoot() {
    // classId 0 returns the root as a ConstraintLayout, the type the constructor accepts.
    switch (classId) {
      case 0:
        return (ConstraintLayout) rootView;
      default:
        return (FrameLayout) rootView;
    }
  }
}
