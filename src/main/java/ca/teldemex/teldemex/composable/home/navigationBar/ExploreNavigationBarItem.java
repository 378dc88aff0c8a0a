/*
 * Defines the explore item as a singleton with the same string resource for title and bottomTitle.
 * Because equals returns true for any ExploreNavigationBarItem, hashCode can be a fixed constant.
 */
package ca.teldemex.teldemex.composable.home.navigationBar;

import ca.teldemex.teldemex.R;
import ca.teldemex.teldemex.util.UIText;

public final class ExploreNavigationBarItem extends NavigationBarItem {
    public static final ExploreNavigationBarItem INSTANCE = new ExploreNavigationBarItem(new UIText.ResourceString(R.string.explore_title),
            new UIText.ResourceString(R.string.explore_title), R.drawable.ic_explore);

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(o instanceof ExploreNavigationBarItem)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1660717322;
    }

    @Override
    public final String toString() {
        return "Explore";
    }

    public ExploreNavigationBarItem(UIText.ResourceString title, UIText.ResourceString bottomTitle, int icon) {
        super(title, bottomTitle, icon);
    }
}
