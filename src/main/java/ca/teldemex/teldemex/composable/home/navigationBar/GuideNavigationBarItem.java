/*
 * Defines the guide item as a singleton. Its title reads maintenance_guide_title while its
 * bottomTitle reads guide_title. Equality depends only on the class, and toString returns the
 * fixed name Guide.
 */
package ca.teldemex.teldemex.composable.home.navigationBar;

import ca.teldemex.teldemex.R;
import ca.teldemex.teldemex.util.UIText;

public final class GuideNavigationBarItem extends NavigationBarItem {
    public static final GuideNavigationBarItem INSTANCE = new GuideNavigationBarItem(new UIText.ResourceString(R.string.maintenance_guide_title),
            new UIText.ResourceString(R.string.guide_title), R.drawable.ic_guide);

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GuideNavigationBarItem)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The same value for every instance, as equals requires when it ignores the fields.
        return -1529480397;
    }

    @Override
    public final String toString() {
        return "Guide";
    }

    public GuideNavigationBarItem(UIText.ResourceString title, UIText.ResourceString bottomTitle, int icon) {
        super(title, bottomTitle, icon);
    }
}
