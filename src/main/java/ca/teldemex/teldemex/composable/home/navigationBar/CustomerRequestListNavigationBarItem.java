/*
 * Defines the customer request list item as a singleton that uses one string resource for both
 * titles. It shares ic_request_list with WorkerRequestListNavigationBarItem, yet the two never
 * compare equal, because equals tests only the class.
 */
package ca.teldemex.teldemex.composable.home.navigationBar;

import ca.teldemex.teldemex.R;
import ca.teldemex.teldemex.util.UIText;

public final class CustomerRequestListNavigationBarItem extends NavigationBarItem {
    public static final CustomerRequestListNavigationBarItem INSTANCE = new CustomerRequestListNavigationBarItem(new UIText.ResourceString(R.string.profile_fragment_customer_title),
            new UIText.ResourceString(R.string.profile_fragment_customer_title), R.drawable.ic_request_list);

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CustomerRequestListNavigationBarItem)) {
            return false;
        }
        return true;
    }

    /**
     * Constant for every instance, matching equals, which ignores title, bottomTitle and icon.
     */
    @Override
    public final int hashCode() {
        return -103744250;
    }

    @Override
    public final String toString() {
        return "CustomerRequestList";
    }

    public CustomerRequestListNavigationBarItem(UIText.ResourceString title, UIText.ResourceString bottomTitle, int icon) {
        super(title, bottomTitle, icon);
    }
}
