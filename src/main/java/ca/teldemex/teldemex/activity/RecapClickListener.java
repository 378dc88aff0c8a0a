/*
 * Turns a click on any control of the recap screen into a presenter action, choosing it by the
 * integer id given when the listener is made. Each branch works through RecapActivity's presenter.
 * Some switch its currentState between recap states and tell the attached view. Some open an edit
 * screen for the request, and some launch the payment or add-payment screens through launchers the
 * presenter holds. One presents Google Pay for the order total, and any unlisted id opens the
 * promotion-code dialog. Branches that need a view or launcher skip their action while that field
 * is null.
 */
package ca.teldemex.teldemex.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.viewbinding.ViewBindings;
import ca.teldemex.teldemex.R;
import ca.teldemex.teldemex.databinding.PopupPromotionCodeBinding;
import ca.teldemex.teldemex.model.OrderPrice;
import ca.teldemex.teldemex.presenter.RecapPresenter;
import com.parse.ParseObject;
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher;
import java.util.Objects;

/**
 * One click listener for the whole recap screen. The id fixed at construction picks the branch, so
 * each id must stay paired with the view it was set on.
 */
public final class RecapClickListener implements View.OnClickListener {
    /**
     * The screen whose presenter every branch except 5 works through; branch 5 calls finish on
     * this activity directly.
     */
    public final RecapActivity activity;
    /**
     * Branch selector for onClick. It is final, so a given listener takes the same branch on every
     * click.
     */
    public final int id;

    /**
     * Stores both arguments unchanged and checks nothing, so an id's meaning comes only from the
     * switch below.
     */
    public RecapClickListener(final RecapActivity recapActivity, final int id) {
        this.id = id;
        this.activity = recapActivity;
    }

    /**
     * Presenter fields are read at click time rather than at construction, so each tap sees the
     * state, request, price and launchers current at that moment.
     */
    @Override
    public final void onClick(final View view) {
        // Ids 4 and 2 start the same add-payment flow, and ids 13 and 11 both call
        // onEditLineClicked.
        switch (this.id) {
            // Opens the saved-card list, PaymentActivity, rather than the add-card screen of ids 4
            // and 2. Launching through getPaymentMethodResult routes that screen's result to this
            // launcher's callback.
            case 18: {
                final RecapPresenter presenter = this.activity.presenter;
                // The intent's context is the presenter's attached view, not the activity field of
                // this listener.
                final Intent intent = new Intent(presenter.view, PaymentActivity.class);
                // The launch goes through the presenter's result launcher so the chosen method
                // returns to it. While the launcher is unset, the click does nothing.
                final ActivityResultLauncher getPaymentMethodResult = presenter.getPaymentMethodResult;
                if (getPaymentMethodResult != null) {
                    getPaymentMethodResult.launch(intent, null);
                }
                break;
            }
            case 17: {
                final RecapPresenter presenter = this.activity.presenter;
                final RecapPresenter.RecapState currentState = presenter.currentState;
                // The pack buttons (17, 16, 8, 6) act as toggles. A second click on the selected
                // pack moves on. Otherwise that pack becomes current and the view redraws.
                if (Objects.equals(currentState, RecapPresenter.RecapState.ShowEditAddress.INSTANCE)) {
                    presenter.showNext();
                } else {
                    // The state is stored before the view is told, so it is kept even when no view
                    // is attached.
                    presenter.currentState = RecapPresenter.RecapState.ShowEditAddress.INSTANCE;
                    final RecapActivity recapView = presenter.view;
                    if (recapView != null) {
                        recapView.setState(RecapPresenter.RecapState.ShowEditAddress.INSTANCE);
                    }
                }
                break;
            }
            // Toggle for ShowPack, built like 17. For example, with ShowEdit current, a click
            // stores ShowPack and calls setState(ShowPack); a second click finds ShowPack current
            // and calls showNext instead.
            case 16: {
                final RecapPresenter presenter = this.activity.presenter;
                final RecapPresenter.RecapState currentState = presenter.currentState;
                if (Objects.equals(currentState, RecapPresenter.RecapState.ShowPack.INSTANCE)) {
                    presenter.showNext();
                } else {
                    presenter.currentState = RecapPresenter.RecapState.ShowPack.INSTANCE;
                    final RecapActivity recapView = presenter.view;
                    if (recapView != null) {
                        recapView.setState(RecapPresenter.RecapState.ShowPack.INSTANCE);
                    }
                }
                break;
            }
            // Ids 15, 14, 12, 10 and 9 share one shape and differ only in the screen class. A
            // change to the extra or the flags has to be made in all five.
            case 15: {
                final RecapPresenter presenter = this.activity.presenter;
                final Intent intent = new Intent(presenter.view, SelectFacadeActivity.class);
                // A missing request still opens the screen, with a null id extra instead of
                // skipping the launch.
                final ParseObject request = presenter.request;
                String objectId;
                if (request != null) {
                    objectId = request.getObjectId();
                }
                else {
                    objectId = null;
                }
                intent.putExtra("extra_request_id", objectId);
                // Every edit screen opened from the recap uses these same launch flags.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                final RecapActivity recapView = presenter.view;
                if (recapView != null) {
                    // When no view is attached the intent is dropped, not held for later.
                    recapView.startActivity(intent);
                }
                break;
            }
            case 14: {
                final RecapPresenter presenter = this.activity.presenter;
                final Intent intent = new Intent(presenter.view, SelectServiceActivity.class);
                final ParseObject request = presenter.request;
                String objectId;
                if (request != null) {
                    objectId = request.getObjectId();
                }
                else {
                    objectId = null;
                }
                intent.putExtra("extra_request_id", objectId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                final RecapActivity recapView = presenter.view;
                if (recapView != null) {
                    recapView.startActivity(intent);
                }
                break;
            }
            // Both edit-line ids leave the decision to onEditLineClicked; this listener changes no
            // state itself.
            case 13: {
                this.activity.presenter.onEditLineClicked();
                break;
            }
            case 12: {
                final RecapPresenter presenter = this.activity.presenter;
                final Intent intent = new Intent(presenter.view, SelectSubServiceActivity.class);
                final ParseObject request = presenter.request;
                String objectId;
                if (request != null) {
                    objectId = request.getObjectId();
                }
                else {
                    objectId = null;
                }
                intent.putExtra("extra_request_id", objectId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                final RecapActivity recapView = presenter.view;
                if (recapView != null) {
                    recapView.startActivity(intent);
                }
                break;
            }
            case 11: {
                this.activity.presenter.onEditLineClicked();
                break;
            }
            case 10: {
                final RecapPresenter presenter = this.activity.presenter;
                final Intent intent = new Intent(presenter.view, SelectRoomActivity.class);
                final ParseObject request = presenter.request;
                String objectId;
                if (request != null) {
                    objectId = request.getObjectId();
                }
                else {
                    objectId = null;
                }
                intent.putExtra("extra_request_id", objectId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                final RecapActivity recapView = presenter.view;
                if (recapView != null) {
                    recapView.startActivity(intent);
                }
                break;
            }
            case 9: {
                final RecapPresenter presenter = this.activity.presenter;
                final Intent intent = new Intent(presenter.view, EditAreaActivity.class);
                final ParseObject request = presenter.request;
                String objectId;
                if (request != null) {
                    objectId = request.getObjectId();
                }
                else {
                    objectId = null;
                }
                intent.putExtra("extra_request_id", objectId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                final RecapActivity recapView = presenter.view;
                if (recapView != null) {
                    recapView.startActivity(intent);
                }
                break;
            }
            // Toggle for ShowEdit, following the same rule as 17 and 16: a repeat click calls
            // showNext.
            case 8: {
                final RecapPresenter presenter = this.activity.presenter;
                final RecapPresenter.RecapState currentState = presenter.currentState;
                if (Objects.equals(currentState, RecapPresenter.RecapState.ShowEdit.INSTANCE)) {
                    presenter.showNext();
                } else {
                    presenter.currentState = RecapPresenter.RecapState.ShowEdit.INSTANCE;
                    final RecapActivity recapView = presenter.view;
                    if (recapView != null) {
                        recapView.setState(RecapPresenter.RecapState.ShowEdit.INSTANCE);
                    }
                }
                break;
            }
            case 7: {
                final RecapPresenter presenter = this.activity.presenter;
                final Intent intent = new Intent(presenter.view, NewSelectAddressActivity.class);
                // Unlike the other edit screens, this one receives the request object itself under
                // "extra_request", not its id.
                intent.putExtra("extra_request", presenter.request);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                final RecapActivity recapView = presenter.view;
                if (recapView != null) {
                    recapView.startActivity(intent);
                }
                break;
            }
            // Toggle for ShowPackSelected, following the same rule as the other pack buttons.
            case 6: {
                final RecapPresenter presenter = this.activity.presenter;
                final RecapPresenter.RecapState currentState = presenter.currentState;
                if (Objects.equals(currentState, RecapPresenter.RecapState.ShowPackSelected.INSTANCE)) {
                    presenter.showNext();
                } else {
                    presenter.currentState = RecapPresenter.RecapState.ShowPackSelected.INSTANCE;
                    final RecapActivity recapView = presenter.view;
                    if (recapView != null) {
                        recapView.setState(RecapPresenter.RecapState.ShowPackSelected.INSTANCE);
                    }
                }
                break;
            }
            case 5: {
                // Closes the recap directly without asking the presenter.
                this.activity.finish();
                break;
            }
            // Launches through getAddPaymentMethodResult, not the getPaymentMethodResult of id 18,
            // so the new card's result reaches the add-payment callback.
            case 4: {
                final RecapPresenter presenter = this.activity.presenter;
                final Intent intent = new Intent(presenter.view, AddPaymentActivity.class);
                final ActivityResultLauncher getAddPaymentMethodResult = presenter.getAddPaymentMethodResult;
                if (getAddPaymentMethodResult != null) {
                    getAddPaymentMethodResult.launch(intent, null);
                }
                break;
            }
            case 3: {
                final RecapPresenter presenter = this.activity.presenter;
                final OrderPrice orderPrice = presenter.orderPrice;
                // Stays null without an order price. With one, it takes getTotalPrice, which can
                // itself be null; that case is caught just below.
                Number totalPrice = null;
                if (orderPrice != null) {
                    totalPrice = orderPrice.getTotalPrice();
                }
                // A missing order price or total counts as zero, so Google Pay is still shown,
                // with amount 0.
                if (totalPrice == null) {
                    totalPrice = 0;
                }
                // Amount in cents
                final long amount = Math.round(totalPrice.doubleValue() * 100);
                final GooglePayPaymentMethodLauncher googlePayPaymentMethodLauncher = presenter.googlePayPaymentMethodLauncher;
                // With no Google Pay launcher on the presenter, the click does nothing.
                if (googlePayPaymentMethodLauncher != null) {
                    // The currency is fixed to Canadian dollars whatever the order holds.
                    googlePayPaymentMethodLauncher.present("CAD", amount);
                }
                break;
            }
            case 2: {
                final RecapPresenter presenter = this.activity.presenter;
                final Intent intent = new Intent(presenter.view, AddPaymentActivity.class);
                final ActivityResultLauncher getAddPaymentMethodResult = presenter.getAddPaymentMethodResult;
                if (getAddPaymentMethodResult != null) {
                    getAddPaymentMethodResult.launch(intent, null);
                }
                break;
            }
            // The listener passes nothing to proceedPayment; whatever it pays with comes from the
            // presenter.
            case 1: {
                this.activity.presenter.proceedPayment();
                break;
            }
            // Unconditional advance: showNext runs whatever state is current, while the toggle
            // branches call it only when their own state already is.
            case 0: {
                this.activity.presenter.showNext();
                break;
            }
            // Any other id opens the promotion-code popup. With no attached view there is nothing
            // to inflate against, so the click is ignored.
            default: {
                final RecapPresenter presenter = this.activity.presenter;
                final RecapActivity recapView = presenter.view;
                if (recapView == null) {
                    break;
                }
                // Inflated with a null parent and attachToRoot false, so the view belongs to no
                // hierarchy yet; the dialog's setView is what places it.
                final View inflated = LayoutInflater.from(recapView).inflate(R.layout.popup_promotion_code, null, false);
                final EditText editTextPopup = (EditText) ViewBindings.findChildViewById(inflated, R.id.editTextPopup);
                // The binding needs editTextPopup. A layout without it fails here, and the message
                // carries the resource name.
                if (editTextPopup == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat(inflated.getResources().getResourceName(R.id.editTextPopup)));
                }
                // The popup layout's root must be a LinearLayout, because it becomes the dialog
                // content.
                final LinearLayout linearLayout = (LinearLayout) inflated;
                // Of this binding only editTextPopup is read, in the OK handler below, when the
                // button is pressed rather than now.
                final PopupPromotionCodeBinding binding = new PopupPromotionCodeBinding(0, editTextPopup, linearLayout);
                // OK hands the binding and the presenter to its handler. Cancel has no listener,
                // so it only closes the dialog.
                new AlertDialog.Builder(recapView).setView(linearLayout).setPositiveButton(android.R.string.ok, (dialog, which) -> presenter.checkPromotionCode(((EditText) binding.editTextPopup).getText().toString())).setNegativeButton(R.string.cancel, null).show();
                break;
            }
        }
    }
}
