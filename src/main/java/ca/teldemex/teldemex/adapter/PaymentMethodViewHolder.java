package ca.teldemex.teldemex.adapter;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ca.teldemex.teldemex.databinding.CellAddressBinding;

/**
 * Row holder for a payment method, reusing the cell_address layout binding.
 */
public final class PaymentMethodViewHolder extends RecyclerView.ViewHolder {
    public final CellAddressBinding binding;

    /**
     * Constructor <code>PaymentMethodViewHolder</code> the class
     *
     * @param binding from the <code>cell_address</code> which is a class (layout) binding to the contents of the layout
     */
    public PaymentMethodViewHolder(@NonNull CellAddressBinding binding) {
        // Requires the cell_address root to be a LinearLayout, or this throws ClassCastException.
        super((LinearLayout) binding.rootView);
        this.binding = binding;
    }
}
