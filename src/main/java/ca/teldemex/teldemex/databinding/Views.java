package ca.teldemex.teldemex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

/** Lookup shared by the binding factories. */
final class Views {
    private Views() {
    }

    /** The view with this id under root, or the "Missing required view" error bindings throw. */
    @NonNull
    static <T extends View> T require(@NonNull View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }
}
