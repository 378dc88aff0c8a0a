package ca.teldemex.teldemex.composable.home.navigationBar;

import ca.teldemex.teldemex.util.UIText$ResourceString;

/**
 * icon is a drawable resource id. title and bottomTitle may differ per item.
 */
public abstract class NavigationBarItem {
    public final UIText$ResourceString bottomTitle;
    public final int icon;
    public final UIText$ResourceString title;

    public NavigationBarItem(UIText$ResourceString title, UIText$ResourceString bottomTitle, int icon) {
        this.title = title;
        this.bottomTitle = bottomTitle;
        this.icon = icon;
    }
}
