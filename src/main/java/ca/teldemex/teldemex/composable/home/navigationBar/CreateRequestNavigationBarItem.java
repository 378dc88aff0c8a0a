/*
 * Defines the create-request item as a singleton whose title and bottomTitle come from two
 * different string resources. Equality depends on the class alone, so hashCode returns one
 * constant for every instance.
 */
package ca.teldemex.teldemex.composable.home.navigationBar;

import ca.teldemex.teldemex.R;
import ca.teldemex.teldemex.util.UIText;

public final class CreateRequestNavigationBarItem extends NavigationBarItem {
    public static final CreateRequestNavigationBarItem INSTANCE = new CreateRequestNavigationBarItem(new UIText.ResourceString(R.string.profile_fragment_create_request_title),
            new UIText.ResourceString(R.string.profile_fragment_create_request_button_title),
            R.drawable.ic_create_request);

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CreateRequestNavigationBarItem)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -249712854;
    }

    @Override
    public final String toString() {
        return "CreateRequest";
    }

    /**
     * The constructor is public, so more instances can be built, yet equals counts each of them
     * equal to INSTANCE whatever its arguments.
     */
    public CreateRequestNavigationBarItem(UIText.ResourceString title, UIText.ResourceString bottomTitle, int icon) {
        super(title, bottomTitle, icon);
    }
}
