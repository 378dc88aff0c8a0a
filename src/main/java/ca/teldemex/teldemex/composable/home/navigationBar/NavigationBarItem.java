/*
 * Base type for the bottom navigation bar items. Each subclass is a final singleton that passes
 * two string resources and a drawable id to this constructor. The static fields expose the seven
 * subclass instances under short names by reading each subclass's INSTANCE.
 */
package ca.teldemex.teldemex.composable.home.navigationBar;

import ca.teldemex.teldemex.util.UIText;

public abstract class NavigationBarItem {
    public final UIText.ResourceString bottomTitle;
    /**
     * A drawable resource id, since the subclasses pass R.drawable values.
     */
    public final int icon;
    public final UIText.ResourceString title;

    // The items by name, as Kotlin callers write them (NavigationBarItem.Help).
    public static final NavigationBarItem CreateRequest = CreateRequestNavigationBarItem.INSTANCE;
    public static final NavigationBarItem CustomerRequestList = CustomerRequestListNavigationBarItem.INSTANCE;
    public static final NavigationBarItem Explore = ExploreNavigationBarItem.INSTANCE;
    public static final NavigationBarItem Guide = GuideNavigationBarItem.INSTANCE;
    public static final NavigationBarItem Help = HelpNavigationBarItem.INSTANCE;
    public static final NavigationBarItem Skills = SkillsNavigationBarItem.INSTANCE;
    public static final NavigationBarItem WorkerRequestList = WorkerRequestListNavigationBarItem.INSTANCE;

    /**
     * Stores the arguments as given, with no null checks.
     */
    public NavigationBarItem(UIText.ResourceString title, UIText.ResourceString bottomTitle, int icon) {
        this.title = title;
        this.bottomTitle = bottomTitle;
        this.icon = icon;
    }
}
