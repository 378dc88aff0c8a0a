/*
 * Defines the skills item as a singleton that uses skills_title for both titles and ic_skills as
 * its icon. equals accepts any SkillsNavigationBarItem, so every instance, not just INSTANCE, is
 * interchangeable in sets and maps.
 */
package ca.teldemex.teldemex.composable.home.navigationBar;

import ca.teldemex.teldemex.R;
import ca.teldemex.teldemex.util.UIText;

public final class SkillsNavigationBarItem extends NavigationBarItem {
    public static final SkillsNavigationBarItem INSTANCE = new SkillsNavigationBarItem(new UIText.ResourceString(R.string.skills_title),
            new UIText.ResourceString(R.string.skills_title), R.drawable.ic_skills);

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SkillsNavigationBarItem)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 165070571;
    }

    @Override
    public final String toString() {
        // A fixed name that does not read the title resource.
        return "Skills";
    }

    public SkillsNavigationBarItem(UIText.ResourceString title, UIText.ResourceString bottomTitle, int icon) {
        super(title, bottomTitle, icon);
    }
}
