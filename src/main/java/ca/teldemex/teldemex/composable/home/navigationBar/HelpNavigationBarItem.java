/*
 * Defines the help item as a singleton whose title and bottomTitle both read help_title and whose
 * icon is ic_nav_bar_help. Any two HelpNavigationBarItem objects are equal and share one hash
 * code.
 */
package ca.teldemex.teldemex.composable.home.navigationBar;

import ca.teldemex.teldemex.R;
import ca.teldemex.teldemex.util.UIText;

public final class HelpNavigationBarItem extends NavigationBarItem {
    public static final HelpNavigationBarItem INSTANCE = new HelpNavigationBarItem(new UIText.ResourceString(R.string.help_title),
            new UIText.ResourceString(R.string.help_title), R.drawable.ic_nav_bar_help);

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // This also rejects null and the other NavigationBarItem subclasses, since each is a
        // separate final class.
        if (!(o instanceof HelpNavigationBarItem)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1573344214;
    }

    @Override
    public final String toString() {
        return "Help";
    }

    public HelpNavigationBarItem(UIText.ResourceString title, UIText.ResourceString bottomTitle, int icon) {
        super(title, bottomTitle, icon);
    }
}
