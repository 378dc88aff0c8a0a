/*
 * Inflates the recap screen and binds its buttons, layouts and every included section in one pass.
 * Most sections reuse an existing binding class (CellAddressBinding, CellRoomBinding,
 * ActivityPhotoBinding, PopupPromotionCodeBinding, RecapHeaderPackBinding, CellPackBinding) fed
 * with the include's root. The service and payment sections go to the recap content bindings built
 * by the two private helpers. All lookups go through Views.require, whose type argument is
 * inferred from the target parameter or written out where overloads need it. A section's child
 * views are searched under that section's root, so ids repeated across includes resolve to the
 * right section.
 */
package ca.teldemex.teldemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ca.teldemex.teldemex.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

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

    /**
     * contentPack is a CellRoomBinding built directly over a LinearLayout with classId 4, rather
     * than through CellRoomBinding.bind as actionBar is.
     */
    @NonNull
    public final CellRoomBinding contentPack;

    @NonNull
    public final RecapContentPaymentBinding contentPayment;

    /**
     * An ActivityPhotoBinding used as a holder for the remark section. inflate builds it with
     * classId 6, so its getRoot casts to LinearLayout, which matches the contentRemark root.
     */
    @NonNull
    public final ActivityPhotoBinding contentRemark;

    @NonNull
    public final RecapContentServiceBinding contentService;

    /**
     * PopupPromotionCodeBinding reused for the pay-layout row; inflate passes the RelativeLayout
     * root in both view slots.
     */
    @NonNull
    public final PopupPromotionCodeBinding googlePayLayoutButton;

    @NonNull
    public final MaterialButton googlePayLoadingButton;

    /**
     * headerAddress and headerPack share the header helper and the same child ids; they differ
     * only in the classId given to it (0 and 1).
     */
    @NonNull
    public final RecapHeaderPackBinding headerAddress;

    @NonNull
    public final RecapHeaderPackBinding headerPack;

    @NonNull
    public final PopupPromotionCodeBinding headerPayment;

    @NonNull
    public final ActivityPhotoBinding headerRemark;

    /**
     * headerService reuses CellPackBinding, with the ConstraintLayout root passed in its first two
     * slots.
     */
    @NonNull
    public final CellPackBinding headerService;

    @NonNull
    public final LinearLayoutCompat packLayout;

    @NonNull
    public final MaterialButton payButton;

    @NonNull
    public final LinearLayoutCompat remarkLayout;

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

    /**
     * Inflates activity_recap. Each include's root is found by the include's id; where the
     * section's root fills a slot of the shared binding class, it is passed as that slot.
     */
    @NonNull
    public static ActivityRecapBinding inflate(@NonNull LayoutInflater inflater) {
        // Parent is null and attachToRoot false, so the LinearLayout root stays detached and its
        // own layout_ attributes are not converted to LayoutParams.
        View root = inflater.inflate(R.layout.activity_recap, null, false);
        // These section roots are found once up front because each is used more than once below:
        // as the binding's root and again in another slot, or as the parent for child lookups.
        ConstraintLayout contentAddress = Views.require(root, R.id.contentAddress);
        ConstraintLayout headerService = Views.require(root, R.id.headerService);
        LinearLayout contentPack = Views.require(root, R.id.contentPack);
        ConstraintLayout headerRemark = Views.require(root, R.id.headerRemark);
        LinearLayout contentRemark = Views.require(root, R.id.contentRemark);
        ConstraintLayout headerPayment = Views.require(root, R.id.headerPayment);
        RelativeLayout googlePayLayoutButton = Views.require(root, R.id.googlePayLayoutButton);
        // For contentRemark, the (Object) cast selects the ActivityPhotoBinding constructor whose
        // second slot is the back button, and contentRemark itself fills the label slot. For
        // headerRemark, the explicit TextView type argument makes the more specific TextView-first
        // constructor apply, so the found label fills the label slot and headerRemark the
        // back-button slot. Its classId 0 gives a ConstraintLayout cast that fits that root. The
        // (View) cast on contentPack fixes that argument's static type to View for
        // CellRoomBinding's constructor.
        return new ActivityRecapBinding((LinearLayout) root,
                CellRoomBinding.bind(Views.require(root, R.id.actionBar)),
                Views.<MaterialButton>require(root, R.id.addPaymentButton),
                Views.<MaterialButton>require(root, R.id.confirmButton),
                new CellAddressBinding(contentAddress,
                        Views.require(contentAddress, R.id.addressDescription),
                        Views.require(contentAddress, R.id.addressLabel), contentAddress,
                        Views.require(contentAddress, R.id.radioViewSwitcher), 0),
                Views.<LinearLayoutCompat>require(root, R.id.contentLayout),
                new CellRoomBinding(contentPack, (View) contentPack,
                        Views.require(contentPack, R.id.roomName), 4),
                contentPayment(Views.require(root, R.id.contentPayment)),
                new ActivityPhotoBinding(contentRemark,
                        (Object) Views.require(contentRemark, R.id.backButton), contentRemark,
                        Views.require(contentRemark, R.id.viewPager), 6),
                contentService(Views.require(root, R.id.contentService)),
                new PopupPromotionCodeBinding(2, googlePayLayoutButton, googlePayLayoutButton),
                Views.<MaterialButton>require(root, R.id.googlePayLoadingButton),
                header(Views.require(root, R.id.headerAddress), 0),
                header(Views.require(root, R.id.headerPack), 1),
                new PopupPromotionCodeBinding(1, headerPayment, headerPayment),
                new ActivityPhotoBinding(headerRemark,
                        Views.<TextView>require(headerRemark, R.id.indicatorLabel), headerRemark,
                        Views.require(headerRemark, R.id.viewPager), 0),
                new CellPackBinding(headerService, headerService,
                        Views.<MaterialTextView>require(headerService, R.id.insteadOfLabel),
                        Views.<MaterialTextView>require(headerService, R.id.numberLabel),
                        Views.<AppCompatImageView>require(headerService, R.id.promotionLabel),
                        Views.<ViewSwitcher>require(headerService, R.id.checkImage)),
                Views.<LinearLayoutCompat>require(root, R.id.packLayout),
                Views.<MaterialButton>require(root, R.id.payButton),
                Views.<LinearLayoutCompat>require(root, R.id.remarkLayout));
    }

    /**
     * Each header include holds the same three child ids, and searching under the given root keeps
     * headerAddress and headerPack from picking up each other's views. The root is passed both as
     * the binding's root and in its next slot.
     */
    private static RecapHeaderPackBinding header(ConstraintLayout root, int classId) {
        return new RecapHeaderPackBinding(root, root,
                Views.<MaterialTextView>require(root, R.id.recapServiceSubtitle),
                Views.<MaterialTextView>require(root, R.id.recapServiceTitle),
                Views.<ViewSwitcher>require(root, R.id.viewSwitcher), classId);
    }

    /**
     * Builds the service section's binding from the ScrollView include root, passing root again in
     * the fourth slot; every other argument is a child found under root. Because require's return
     * type is inferred from each constructor parameter, any two arguments swapped here still
     * compile, and the mistake shows up only at run time as a ClassCastException or a wrong view.
     */
    private static RecapContentServiceBinding contentService(ScrollView root) {
        return new RecapContentServiceBinding(root,
                Views.require(root, R.id.areaLabel), Views.require(root, R.id.areaLayout), root,
                Views.require(root, R.id.colorLabel), Views.require(root, R.id.colorLayout),
                Views.require(root, R.id.descriptionLabel), Views.require(root, R.id.descriptionLayout),
                Views.require(root, R.id.editHouseKeepingButton), Views.require(root, R.id.editLineButton),
                Views.require(root, R.id.editPoolTypeButton), Views.require(root, R.id.editShrubButton),
                Views.require(root, R.id.editSurfaceButton), Views.require(root, R.id.editWindowButton),
                Views.require(root, R.id.houseKeepingLabel), Views.require(root, R.id.houseKeepingLayout),
                Views.require(root, R.id.lineLabel), Views.require(root, R.id.lineLayout),
                Views.require(root, R.id.lineMapImageView), Views.require(root, R.id.mapImageView),
                Views.require(root, R.id.modelLabel), Views.require(root, R.id.modelLayout),
                Views.require(root, R.id.plateNumberLabel), Views.require(root, R.id.plateNumberLayout),
                Views.require(root, R.id.poolBrandLabel), Views.require(root, R.id.poolBrandLayout),
                Views.require(root, R.id.poolSizeLabel), Views.require(root, R.id.poolSizeLayout),
                Views.require(root, R.id.poolTypeLabel), Views.require(root, R.id.poolTypeLayout),
                Views.require(root, R.id.shrubHeightLabel), Views.require(root, R.id.shrubHeightLayout),
                Views.require(root, R.id.windowLabel), Views.require(root, R.id.windowLayout),
                Views.require(root, R.id.windowPhotoList));
    }

    /**
     * Follows the same pattern for the payment section: the ScrollView root goes first and again
     * in the fourth slot, and the remaining ids are looked up under root in the constructor's
     * parameter order.
     */
    private static RecapContentPaymentBinding contentPayment(ScrollView root) {
        return new RecapContentPaymentBinding(root,
                Views.require(root, R.id.addPaymentMethodSmallButton),
                Views.require(root, R.id.addPromotionCodeButton), root,
                Views.require(root, R.id.cardBrandImage), Views.require(root, R.id.feeLabel),
                Views.require(root, R.id.feeLayout), Views.require(root, R.id.hiddenCardNumberImage),
                Views.require(root, R.id.lastFourLabel), Views.require(root, R.id.modifyPaymentMethodButton),
                Views.require(root, R.id.paymentMethodLayout), Views.require(root, R.id.promotionCodeLabel),
                Views.require(root, R.id.promotionCodeLayout), Views.require(root, R.id.promotionCodePriceLabel),
                Views.require(root, R.id.servicePriceLabel), Views.require(root, R.id.taxesLabel),
                Views.require(root, R.id.termsLabel), Views.require(root, R.id.totalLabel));
    }
}
