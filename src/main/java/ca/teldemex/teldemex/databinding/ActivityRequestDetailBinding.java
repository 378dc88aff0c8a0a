/*
 * Binds every view of the request detail screen to a typed field. inflate inflates the layout
 * detached, finds 43 views by id, casts each to the type its field declares and passes them with
 * the root to the constructor, which only stores them. Fields, constructor parameters, assignments
 * and lookups all follow the same alphabetical order by name, and that shared order is what pairs
 * each lookup with its field. No state is kept beyond these references, and getRoot returns the
 * ConstraintLayout root.
 */
package ca.teldemex.teldemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ca.teldemex.teldemex.R;

import com.google.android.material.button.MaterialButton;

public final class ActivityRequestDetailBinding implements ViewBinding {
    /**
     * The layout's root as returned by inflate; every other field is a view found beneath it.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton acceptJobButton;

    /**
     * Declared as plain TextView, so any TextView subclass in the layout, AppCompatTextView
     * included, satisfies the cast. Fields declared as AppCompatTextView, such as addressLabel,
     * accept only that class or its subclasses.
     */
    @NonNull
    public final TextView actionBarTitle;

    @NonNull
    public final AppCompatTextView addressLabel;

    /**
     * backButton and backgroundView are cast to AppCompatImageView, so a plain ImageView under
     * those ids throws ClassCastException in inflate.
     */
    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final AppCompatImageView backgroundView;

    @NonNull
    public final MaterialButton cancelRequestButton;

    /**
     * Named as a button but typed as TextView; any View can take a click listener, so the type
     * places no limit on that use.
     */
    @NonNull
    public final TextView checkPhotoButton;

    /**
     * Most details are bound as an icon and label pair: color, height, model, plate number, pool
     * brand, pool type, service, window photo and worker start date estimation. Each half of a
     * pair is looked up by its own id, independently of the other.
     */
    @NonNull
    public final AppCompatImageView colorIcon;

    @NonNull
    public final TextView colorLabel;

    @NonNull
    public final MaterialButton distanceButton;

    @NonNull
    public final MaterialButton finishJobButton;

    @NonNull
    public final AppCompatImageView heightIcon;

    @NonNull
    public final AppCompatTextView heightLabel;

    @NonNull
    public final MaterialButton helpButton;

    @NonNull
    public final MaterialButton launchRequestButton;

    @NonNull
    public final AppCompatImageView modelIcon;

    @NonNull
    public final TextView modelLabel;

    /**
     * Typed as ImageView, unlike backButton's AppCompatImageView, so the layout may use either
     * widget class here.
     */
    @NonNull
    public final ImageView moreButton;

    /**
     * Stored as a plain View with no cast in inflate, so any widget type can sit under this id.
     */
    @NonNull
    public final View overlayImage;

    @NonNull
    public final AppCompatImageView plateNumberIcon;

    @NonNull
    public final TextView plateNumberLabel;

    @NonNull
    public final AppCompatImageView poolBrandIcon;

    @NonNull
    public final TextView poolBrandLabel;

    @NonNull
    public final AppCompatImageView poolTypeIcon;

    @NonNull
    public final TextView poolTypeLabel;

    @NonNull
    public final AppCompatTextView priceLabel;

    /**
     * A nested ConstraintLayout bound as its own field; priceLabel is looked up from the root
     * rather than from this layout, so its binding does not depend on where it sits.
     */
    @NonNull
    public final ConstraintLayout priceLayout;

    @NonNull
    public final LinearLayout remarkLayout;

    @NonNull
    public final TextView remarkTextView;

    /**
     * requestPhotoButton is cast to AppCompatTextView while checkPhotoButton is a TextView, so the
     * two photo controls place different requirements on the layout's widget classes.
     */
    @NonNull
    public final AppCompatTextView requestPhotoButton;

    @NonNull
    public final MaterialButton reviewButton;

    /**
     * seeBetButton and seeBetListButton are both MaterialButtons and adjacent in every list, so
     * swapping them in inflate's arguments would compile and bind each to the other's view.
     */
    @NonNull
    public final MaterialButton seeBetButton;

    @NonNull
    public final MaterialButton seeBetListButton;

    @NonNull
    public final MaterialButton sendPriceButton;

    @NonNull
    public final AppCompatImageView serviceIcon;

    @NonNull
    public final AppCompatTextView serviceLabel;

    @NonNull
    public final MaterialButton startJobButton;

    @NonNull
    public final AppCompatTextView totalAreaLabel;

    @NonNull
    public final AppCompatTextView totalLineLabel;

    @NonNull
    public final AppCompatImageView windowPhotoIcon;

    @NonNull
    public final TextView windowPhotoLabel;

    @NonNull
    public final AppCompatImageView workerStartDateEstimationIcon;

    @NonNull
    public final TextView workerStartDateEstimationLabel;

    /**
     * Only assigns; it performs no null or type checks, so whatever inflate passes is stored as
     * is.
     */
    public ActivityRequestDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton acceptJobButton, @NonNull TextView actionBarTitle,
            @NonNull AppCompatTextView addressLabel, @NonNull AppCompatImageView backButton,
            @NonNull AppCompatImageView backgroundView,
            @NonNull MaterialButton cancelRequestButton, @NonNull TextView checkPhotoButton,
            @NonNull AppCompatImageView colorIcon, @NonNull TextView colorLabel,
            @NonNull MaterialButton distanceButton, @NonNull MaterialButton finishJobButton,
            @NonNull AppCompatImageView heightIcon, @NonNull AppCompatTextView heightLabel,
            @NonNull MaterialButton helpButton, @NonNull MaterialButton launchRequestButton,
            @NonNull AppCompatImageView modelIcon, @NonNull TextView modelLabel,
            @NonNull ImageView moreButton, @NonNull View overlayImage,
            @NonNull AppCompatImageView plateNumberIcon, @NonNull TextView plateNumberLabel,
            @NonNull AppCompatImageView poolBrandIcon, @NonNull TextView poolBrandLabel,
            @NonNull AppCompatImageView poolTypeIcon, @NonNull TextView poolTypeLabel,
            @NonNull AppCompatTextView priceLabel, @NonNull ConstraintLayout priceLayout,
            @NonNull LinearLayout remarkLayout, @NonNull TextView remarkTextView,
            @NonNull AppCompatTextView requestPhotoButton, @NonNull MaterialButton reviewButton,
            @NonNull MaterialButton seeBetButton, @NonNull MaterialButton seeBetListButton,
            @NonNull MaterialButton sendPriceButton, @NonNull AppCompatImageView serviceIcon,
            @NonNull AppCompatTextView serviceLabel, @NonNull MaterialButton startJobButton,
            @NonNull AppCompatTextView totalAreaLabel, @NonNull AppCompatTextView totalLineLabel,
            @NonNull AppCompatImageView windowPhotoIcon, @NonNull TextView windowPhotoLabel,
            @NonNull AppCompatImageView workerStartDateEstimationIcon,
            @NonNull TextView workerStartDateEstimationLabel) {
        this.rootView = rootView;
        this.acceptJobButton = acceptJobButton;
        this.actionBarTitle = actionBarTitle;
        this.addressLabel = addressLabel;
        this.backButton = backButton;
        this.backgroundView = backgroundView;
        this.cancelRequestButton = cancelRequestButton;
        this.checkPhotoButton = checkPhotoButton;
        this.colorIcon = colorIcon;
        this.colorLabel = colorLabel;
        this.distanceButton = distanceButton;
        this.finishJobButton = finishJobButton;
        this.heightIcon = heightIcon;
        this.heightLabel = heightLabel;
        this.helpButton = helpButton;
        this.launchRequestButton = launchRequestButton;
        this.modelIcon = modelIcon;
        this.modelLabel = modelLabel;
        this.moreButton = moreButton;
        this.overlayImage = overlayImage;
        this.plateNumberIcon = plateNumberIcon;
        this.plateNumberLabel = plateNumberLabel;
        this.poolBrandIcon = poolBrandIcon;
        this.poolBrandLabel = poolBrandLabel;
        this.poolTypeIcon = poolTypeIcon;
        this.poolTypeLabel = poolTypeLabel;
        this.priceLabel = priceLabel;
        this.priceLayout = priceLayout;
        this.remarkLayout = remarkLayout;
        this.remarkTextView = remarkTextView;
        this.requestPhotoButton = requestPhotoButton;
        this.reviewButton = reviewButton;
        this.seeBetButton = seeBetButton;
        this.seeBetListButton = seeBetListButton;
        this.sendPriceButton = sendPriceButton;
        this.serviceIcon = serviceIcon;
        this.serviceLabel = serviceLabel;
        this.startJobButton = startJobButton;
        this.totalAreaLabel = totalAreaLabel;
        this.totalLineLabel = totalLineLabel;
        this.windowPhotoIcon = windowPhotoIcon;
        this.windowPhotoLabel = windowPhotoLabel;
        this.workerStartDateEstimationIcon = workerStartDateEstimationIcon;
        this.workerStartDateEstimationLabel = workerStartDateEstimationLabel;
    }

    /**
     * Inflates activity_request_detail and looks up every view by its id.
     */
    @NonNull
    public static ActivityRequestDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root detached and skips converting its layout_ attributes into
        // LayoutParams; the caller attaches it.
        View root = inflater.inflate(R.layout.activity_request_detail, null, false);
        // Arguments are positional and many share a type (runs of MaterialButtons, TextViews and
        // AppCompatImageViews), so a lookup moved out of order can still compile. For example,
        // swapping startJobButton with sendPriceButton binds each field to the other button. A
        // wrong cast type instead throws ClassCastException during inflate. findViewById searches
        // the root and its descendants and returns the first match, so an id reused inside the
        // layout binds its first occurrence.
        return new ActivityRequestDetailBinding((ConstraintLayout) root,
                (MaterialButton) root.findViewById(R.id.acceptJobButton),
                (TextView) root.findViewById(R.id.actionBarTitle),
                (AppCompatTextView) root.findViewById(R.id.addressLabel),
                (AppCompatImageView) root.findViewById(R.id.backButton),
                (AppCompatImageView) root.findViewById(R.id.backgroundView),
                (MaterialButton) root.findViewById(R.id.cancelRequestButton),
                (TextView) root.findViewById(R.id.checkPhotoButton),
                (AppCompatImageView) root.findViewById(R.id.colorIcon),
                (TextView) root.findViewById(R.id.colorLabel),
                (MaterialButton) root.findViewById(R.id.distanceButton),
                (MaterialButton) root.findViewById(R.id.finishJobButton),
                (AppCompatImageView) root.findViewById(R.id.heightIcon),
                (AppCompatTextView) root.findViewById(R.id.heightLabel),
                (MaterialButton) root.findViewById(R.id.helpButton),
                (MaterialButton) root.findViewById(R.id.launchRequestButton),
                (AppCompatImageView) root.findViewById(R.id.modelIcon),
                (TextView) root.findViewById(R.id.modelLabel),
                (ImageView) root.findViewById(R.id.moreButton),
                root.findViewById(R.id.overlayImage),
                (AppCompatImageView) root.findViewById(R.id.plateNumberIcon),
                (TextView) root.findViewById(R.id.plateNumberLabel),
                (AppCompatImageView) root.findViewById(R.id.poolBrandIcon),
                (TextView) root.findViewById(R.id.poolBrandLabel),
                (AppCompatImageView) root.findViewById(R.id.poolTypeIcon),
                (TextView) root.findViewById(R.id.poolTypeLabel),
                (AppCompatTextView) root.findViewById(R.id.priceLabel),
                (ConstraintLayout) root.findViewById(R.id.priceLayout),
                (LinearLayout) root.findViewById(R.id.remarkLayout),
                (TextView) root.findViewById(R.id.remarkTextView),
                (AppCompatTextView) root.findViewById(R.id.requestPhotoButton),
                (MaterialButton) root.findViewById(R.id.reviewButton),
                (MaterialButton) root.findViewById(R.id.seeBetButton),
                (MaterialButton) root.findViewById(R.id.seeBetListButton),
                (MaterialButton) root.findViewById(R.id.sendPriceButton),
                (AppCompatImageView) root.findViewById(R.id.serviceIcon),
                (AppCompatTextView) root.findViewById(R.id.serviceLabel),
                (MaterialButton) root.findViewById(R.id.startJobButton),
                (AppCompatTextView) root.findViewById(R.id.totalAreaLabel),
                (AppCompatTextView) root.findViewById(R.id.totalLineLabel),
                (AppCompatImageView) root.findViewById(R.id.windowPhotoIcon),
                (TextView) root.findViewById(R.id.windowPhotoLabel),
                (AppCompatImageView) root.findViewById(R.id.workerStartDateEstimationIcon),
                (TextView) root.findViewById(R.id.workerStartDateEstimationLabel));
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the stored root unchanged; the binding holds no other state, so repeated calls
        // give the same view.
        return rootView;
    }
}
