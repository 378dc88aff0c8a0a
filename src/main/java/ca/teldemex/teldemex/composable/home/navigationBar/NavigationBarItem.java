package ca.teldemex.teldemex.composable.home.navigationBar;

import ca.teldemex.teldemex.util.UIText;

/**
 * icon is a drawable resource id. title and bottomTitle may differ per item.
 */
public abstract class NavigationBarItem {
    public final UIText.ResourceString bottomTitle;
    public final int icon;
    public final UIText.ResourceString title;

    // The items by name, as Kotlin callers write them (NavigationBarItem.Help).
    public static final NavigationBarItem CreateRequest = NavigationBarItem$CreateRequest.INSTANCE;
    public static final NavigationBarItem CustomerRequestList = NavigationBarItem$CustomerRequestList.INSTANCE;
    public static final NavigationBarItem Explore = NavigationBarItem$Explore.INSTANCE;
    public static final NavigationBarItem Guide = NavigationBarItem$Guide.INSTANCE;
    public static final NavigationBarItem Help = NavigationBarItem$Help.INSTANCE;
    public static final NavigationBarItem Skills = NavigationBarItem$Skills.INSTANCE;
    public static final NavigationBarItem WorkerRequestList = NavigationBarItem$WorkerRequestList.INSTANCE;

    public NavigationBarItem(UIText.ResourceString title, UIText.ResourceString bottomTitle, int icon) {
        this.title = title;
        this.bottomTitle = bottomTitle;
        this.icon = icon;
    }
}
