package ca.teldemex.teldemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ca.teldemex.teldemex.R;

import com.stripe.android.view.AddPaymentMethodView;

import io.sentry.util.CollectionUtils;

public final class FragmentSkillsBinding implements ViewBinding {
    public final int $r8$classId;

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView skillsRecyclerView;

    public FragmentSkillsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView skillsRecyclerView,
        int $r8$classId) {
        this.$r8$classId = $r8$classId;
        this.rootView = rootView;
        this.skillsRecyclerView = skillsRecyclerView;
    }

    /**
     * Unlike the other inflate methods, this one attaches the new root to parent itself. Callers
     * must not add it again.
     */
    @NonNull
    public static FragmentSkillsBinding inflate(@NonNull LayoutInflater inflater,
        @NonNull AddPaymentMethodView parent) {
        View root = inflater.inflate(R.layout.stripe_bank_list_payment_method, parent, false);
        // A view can have only one parent, so adding this root a second time throws
        // IllegalStateException.
        parent.addView(root);
        // The root is already attached when this check runs. A missing R.id.bank_list throws and
        // leaves that root in parent.
        RecyclerView skillsRecyclerView = CollectionUtils.findChildViewById(root, R.id.bank_list);
        if (skillsRecyclerView == null) {
            String missingId = root.getResources().getResourceName(R.id.bank_list);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires a LinearLayout root. The tag is always 1 on this path.
        return new FragmentSkillsBinding((LinearLayout) root, skillsRecyclerView, 1);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
