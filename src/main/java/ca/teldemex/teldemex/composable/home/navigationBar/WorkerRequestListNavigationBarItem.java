/*
 * Defines the worker request list item as a singleton with profile_fragment_worker_title for both
 * titles. Its icon matches the customer list item's, so code that tells the two apart must compare
 * the items or their classes, not the icon.
 */
package ca.teldemex.teldemex.composable.home.navigationBar;

import ca.teldemex.teldemex.R;
import ca.teldemex.teldemex.util.UIText;

public final class WorkerRequestListNavigationBarItem extends NavigationBarItem {
    public static final WorkerRequestListNavigationBarItem INSTANCE = new WorkerRequestListNavigationBarItem(new UIText.ResourceString(R.string.profile_fragment_worker_title),
            new UIText.ResourceString(R.string.profile_fragment_worker_title), R.drawable.ic_request_list);

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WorkerRequestListNavigationBarItem)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 886585126;
    }

    @Override
    public final String toString() {
        // A fixed name, independent of the title and icon fields.
        return "WorkerRequestList";
    }

    public WorkerRequestListNavigationBarItem(UIText.ResourceString title, UIText.ResourceString bottomTitle, int icon) {
        super(title, bottomTitle, icon);
    }
}
