/*
 * Bundles the views of the payment recap section inside a ScrollView. These cover price lines for
 * the service, fee, taxes, promotion code and total, the card brand image and last four digits,
 * and text views used as buttons to add or change the payment method or add a promotion code. Only
 * a constructor and getRoot exist, so the caller finds each view and passes it in. Unlike several
 * other bindings in this package, there is no classId field.
 */
package ca.teldemex.teldemex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class RecapContentPaymentBinding implements ViewBinding {
    @NonNull
    public final ScrollView rootView;

    /**
     * MaterialTextView is used for the button-like entries as well as for the labels, so clicks
     * are handled on text views.
     */
    @NonNull
    public final MaterialTextView addPaymentMethodSmallButton;

    @NonNull
    public final MaterialTextView addPromotionCodeButton;

    /**
     * A second ScrollView reference held apart from rootView and filled from its own constructor
     * argument.
     */
    @NonNull
    public final ScrollView background;

    @NonNull
    public final ImageView cardBrandImage;

    @NonNull
    public final MaterialTextView feeLabel;

    /**
     * feeLayout, paymentMethodLayout and promotionCodeLayout are LinearLayout rows, separate from
     * the text views with matching names.
     */
    @NonNull
    public final LinearLayout feeLayout;

    @NonNull
    public final AppCompatImageView hiddenCardNumberImage;

    @NonNull
    public final MaterialTextView lastFourLabel;

    @NonNull
    public final MaterialTextView modifyPaymentMethodButton;

    @NonNull
    public final LinearLayout paymentMethodLayout;

    @NonNull
    public final MaterialTextView promotionCodeLabel;

    @NonNull
    public final LinearLayout promotionCodeLayout;

    @NonNull
    public final MaterialTextView promotionCodePriceLabel;

    @NonNull
    public final MaterialTextView servicePriceLabel;

    @NonNull
    public final MaterialTextView taxesLabel;

    @NonNull
    public final MaterialTextView termsLabel;

    @NonNull
    public final MaterialTextView totalLabel;

    /**
     * Takes eighteen views in field order and stores each unchanged. The NonNull annotations are
     * only lint hints, so a null argument is stored and fails later, at first use.
     */
    public RecapContentPaymentBinding(@NonNull ScrollView rootView,
        @NonNull MaterialTextView addPaymentMethodSmallButton,
        @NonNull MaterialTextView addPromotionCodeButton, @NonNull ScrollView background,
        @NonNull ImageView cardBrandImage, @NonNull MaterialTextView feeLabel,
        @NonNull LinearLayout feeLayout, @NonNull AppCompatImageView hiddenCardNumberImage,
        @NonNull MaterialTextView lastFourLabel,
        @NonNull MaterialTextView modifyPaymentMethodButton,
        @NonNull LinearLayout paymentMethodLayout, @NonNull MaterialTextView promotionCodeLabel,
        @NonNull LinearLayout promotionCodeLayout,
        @NonNull MaterialTextView promotionCodePriceLabel,
        @NonNull MaterialTextView servicePriceLabel, @NonNull MaterialTextView taxesLabel,
        @NonNull MaterialTextView termsLabel, @NonNull MaterialTextView totalLabel) {
        this.rootView = rootView;
        this.addPaymentMethodSmallButton = addPaymentMethodSmallButton;
        this.addPromotionCodeButton = addPromotionCodeButton;
        this.background = background;
        this.cardBrandImage = cardBrandImage;
        this.feeLabel = feeLabel;
        this.feeLayout = feeLayout;
        this.hiddenCardNumberImage = hiddenCardNumberImage;
        this.lastFourLabel = lastFourLabel;
        this.modifyPaymentMethodButton = modifyPaymentMethodButton;
        this.paymentMethodLayout = paymentMethodLayout;
        this.promotionCodeLabel = promotionCodeLabel;
        this.promotionCodeLayout = promotionCodeLayout;
        this.promotionCodePriceLabel = promotionCodePriceLabel;
        this.servicePriceLabel = servicePriceLabel;
        this.taxesLabel = taxesLabel;
        this.termsLabel = termsLabel;
        this.totalLabel = totalLabel;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the ScrollView that wraps the whole section.
        return rootView;
    }
}
