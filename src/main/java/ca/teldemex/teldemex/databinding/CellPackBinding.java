/*
 * Builds bindings for two request rows. Each factory inflates a layout, looks up five required
 * children by id and stores them in generic slots, with a classId that records which layout was
 * used. inflate reads cell_customer_request and stores classId 7. inflateWorkerRequest reads
 * cell_worker_request and stores 9, and inflateRequest delegates to it. Two more constructors
 * accept a nested CellRoomBinding or a ViewSwitcher in the checkImage slot. getRoot casts the root
 * according to classId, so classId must agree with the root's real type.
 */
package ca.teldemex.teldemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ca.teldemex.teldemex.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;

public final class CellPackBinding implements ViewBinding {
  // Identifies which layout this binding wraps.
  public final int classId;

  @NonNull
  public final ViewGroup rootView;

  /**
   * Typed Object because one constructor stores a CellRoomBinding here rather than a view.
   */
  @NonNull
  public final Object checkImage;

  @NonNull
  public final View insteadOfLabel;

  @NonNull
  public final View numberLabel;

  @NonNull
  public final View orderPriceLabel;

  @NonNull
  public final View promotionLabel;

  /**
   * This is the constructor both inflaters use. Arguments fill the slots by position, not by name,
   * so for example timeLabel from cell_customer_request lands in numberLabel.
   */
  public CellPackBinding(@NonNull ViewGroup rootView, @NonNull Object checkImage,
      @NonNull View insteadOfLabel, @NonNull TextView numberLabel, @NonNull View orderPriceLabel,
      @NonNull View promotionLabel, int classId) {
    this.classId = classId;
    this.rootView = rootView;
    this.checkImage = checkImage;
    this.insteadOfLabel = insteadOfLabel;
    this.numberLabel = numberLabel;
    this.orderPriceLabel = orderPriceLabel;
    this.promotionLabel = promotionLabel;
  }

  @NonNull
  public static CellPackBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root) {
    View view = inflater.inflate(R.layout.cell_customer_request, root, false);
    // id always names the view being looked up at that moment, so a null lookup is reported with
    // its exact id. For example, if serviceIcon is absent, id was set to R.id.serviceIcon just
    // before the failing lookup.
    int id = R.id.backgroundImage;
    ImageView backgroundImage = (ImageView) ViewBindings.findChildViewById(view, R.id.backgroundImage);
    if (backgroundImage != null) {
      id = R.id.serviceIcon;
      ImageView serviceIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.serviceIcon);
      if (serviceIcon != null) {
        id = R.id.timeLabel;
        TextView timeLabel = (TextView) ViewBindings.findChildViewById(view, R.id.timeLabel);
        if (timeLabel != null) {
          id = R.id.workerImage;
          ImageView workerImage = (ImageView) ViewBindings.findChildViewById(view, R.id.workerImage);
          if (workerImage != null) {
            id = R.id.workerName;
            TextView workerName = (TextView) ViewBindings.findChildViewById(view, R.id.workerName);
            if (workerName != null) {
              // By position, backgroundImage goes to checkImage, serviceIcon to insteadOfLabel,
              // timeLabel to numberLabel, workerImage to orderPriceLabel and workerName to
              // promotionLabel.
              return new CellPackBinding((ConstraintLayout) view, backgroundImage, serviceIcon,
                  timeLabel, workerImage, workerName, 7);
            }
          }
        }
      }
    }
    // Reached only when a lookup fails. Resolving the resource name turns the numeric id into
    // readable text for the exception message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CellPackBinding inflateWorkerRequest(@NonNull LayoutInflater inflater, ViewGroup root) {
    View view = inflater.inflate(R.layout.cell_worker_request, root, false);
    int id = R.id.backgroundImage;
    AppCompatImageView backgroundImage = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.backgroundImage);
    if (backgroundImage != null) {
      id = R.id.customerImage;
      ImageView customerImage = (ImageView) ViewBindings.findChildViewById(view, R.id.customerImage);
      if (customerImage != null) {
        id = R.id.customerName;
        TextView customerName = (TextView) ViewBindings.findChildViewById(view, R.id.customerName);
        if (customerName != null) {
          id = R.id.distanceLabel;
          TextView distanceLabel = (TextView) ViewBindings.findChildViewById(view, R.id.distanceLabel);
          if (distanceLabel != null) {
            id = R.id.serviceIcon;
            ImageView serviceIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.serviceIcon);
            if (serviceIcon != null) {
              // Here backgroundImage fills checkImage, customerImage fills insteadOfLabel,
              // customerName fills numberLabel, distanceLabel fills orderPriceLabel and
              // serviceIcon fills promotionLabel, with classId 9.
              return new CellPackBinding((ConstraintLayout) view, backgroundImage, customerImage,
                  customerName, distanceLabel, serviceIcon, 9);
            }
          }
        }
      }
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Every classId casts to ConstraintLayout except 3, which casts to LinearLayout. The values 7,
    // 9 and 10 set in this class all take the ConstraintLayout path.
    switch (classId) {
      case 0:
        return (ConstraintLayout) rootView;
      case 1:
        return (ConstraintLayout) rootView;
      case 2:
        return (ConstraintLayout) rootView;
      case 3:
        return (LinearLayout) rootView;
      case 4:
        return (ConstraintLayout) rootView;
      case 5:
        return (ConstraintLayout) rootView;
      case 6:
        return (ConstraintLayout) rootView;
      case 7:
        return (ConstraintLayout) rootView;
      case 8:
        return (ConstraintLayout) rootView;
      case 9:
        return (ConstraintLayout) rootView;
      default:
        return (ConstraintLayout) rootView;
    }
  }

  /**
   * Stores a nested CellRoomBinding in checkImage, so code reading checkImage must test for this
   * type before treating it as a view.
   */
  public CellPackBinding(@NonNull ConstraintLayout rootView, @NonNull CellRoomBinding checkImage,
      @NonNull View numberLabel, @NonNull MaterialButton orderPriceLabel,
      @NonNull View promotionLabel, @NonNull MaterialTextView insteadOfLabel, int classId) {
    this.classId = classId;
    this.rootView = rootView;
    this.checkImage = checkImage;
    this.numberLabel = numberLabel;
    this.orderPriceLabel = orderPriceLabel;
    this.promotionLabel = promotionLabel;
    this.insteadOfLabel = insteadOfLabel;
  }

  /**
   * Fixed at classId 10, which getRoot handles in its default branch as a ConstraintLayout.
   */
  public CellPackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout orderPriceLabel, @NonNull MaterialTextView insteadOfLabel,
      @NonNull MaterialTextView numberLabel, @NonNull AppCompatImageView promotionLabel,
      @NonNull ViewSwitcher checkImage) {
    classId = 10;
    this.rootView = rootView;
    this.orderPriceLabel = orderPriceLabel;
    this.insteadOfLabel = insteadOfLabel;
    this.numberLabel = numberLabel;
    this.promotionLabel = promotionLabel;
    this.checkImage = checkImage;
  }

  /** A request row of the explore and worker lists (cell_worker_request). */
  @NonNull
  public static CellPackBinding inflateRequest(@NonNull LayoutInflater inflater, ViewGroup root) {
    return inflateWorkerRequest(inflater, root);
  }
}
