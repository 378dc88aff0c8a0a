package ca.teldemex.teldemex.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Several fields are whole nested bindings rather than views, so use each one's own fields or
 * getRoot to reach its views. The same binding class appears more than once; headerAddress and
 * headerPack are both RecapHeaderPackBinding, and each is a separate instance.
 */
public final class ActivityRecapBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final CellRoomBinding actionBar;

    @NonNull
    public final MaterialButton addPaymentButton;

    @NonNull
    public final MaterialButton confirmButton;

    @NonNull
    public final CellAddressBinding contentAddress;

    @NonNull
    public final LinearLayoutCompat contentLayout;

    @NonNull
    public final CellRoomBinding contentPack;

    @NonNull
    public final RecapContentPaymentBinding contentPayment;

    /**
     * Typed as ActivityPhotoBinding, so its getRoot cast depends on the id it was built with.
     * headerRemark has the same rule.
     */
    @NonNull
    public final ActivityPhotoBinding contentRemark;

    @NonNull
    public final RecapContentServiceBinding contentService;

    @NonNull
    public final PopupPromotionCodeBinding googlePayLayoutButton;

    @NonNull
    public final MaterialButton googlePayLoadingButton;

    @NonNull
    public final RecapHeaderPackBinding headerAddress;

    @NonNull
    public final RecapHeaderPackBinding headerPack;

    @NonNull
    public final PopupPromotionCodeBinding headerPayment;

    @NonNull
    public final ActivityPhotoBinding headerRemark;

    @NonNull
    public final CellPackBinding headerService;

    @NonNull
    public final LinearLayoutCompat packLayout;

    @NonNull
    public final MaterialButton payButton;

    @NonNull
    public final LinearLayoutCompat remarkLayout;

    /**
     * Stores twenty references as given, without checks. The root here is a LinearLayout.
     */
    public ActivityRecapBinding(@NonNull LinearLayout rootView, @NonNull CellRoomBinding actionBar,
            @NonNull MaterialButton addPaymentButton, @NonNull MaterialButton confirmButton,
            @NonNull CellAddressBinding contentAddress, @NonNull LinearLayoutCompat contentLayout,
            @NonNull CellRoomBinding contentPack,
            @NonNull RecapContentPaymentBinding contentPayment,
            @NonNull ActivityPhotoBinding contentRemark,
            @NonNull RecapContentServiceBinding contentService,
            @NonNull PopupPromotionCodeBinding googlePayLayoutButton,
            @NonNull MaterialButton googlePayLoadingButton,
            @NonNull RecapHeaderPackBinding headerAddress, @NonNull RecapHeaderPackBinding headerPack,
            @NonNull PopupPromotionCodeBinding headerPayment,
            @NonNull ActivityPhotoBinding headerRemark, @NonNull CellPackBinding headerService,
            @NonNull LinearLayoutCompat packLayout, @NonNull MaterialButton payButton,
            @NonNull LinearLayoutCompat remarkLayout) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.addPaymentButton = addPaymentButton;
        this.confirmButton = confirmButton;
        this.contentAddress = contentAddress;
        this.contentLayout = contentLayout;
        this.contentPack = contentPack;
        this.contentPayment = contentPayment;
        this.contentRemark = contentRemark;
        this.contentService = contentService;
        this.googlePayLayoutButton = googlePayLayoutButton;
        this.googlePayLoadingButton = googlePayLoadingButton;
        this.headerAddress = headerAddress;
        this.headerPack = headerPack;
        this.headerPayment = headerPayment;
        this.headerRemark = headerRemark;
        this.headerService = headerService;
        this.packLayout = packLayout;
        this.payButton = payButton;
        this.remarkLayout = remarkLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
