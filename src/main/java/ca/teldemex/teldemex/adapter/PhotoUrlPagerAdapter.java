/*
 * Feeds a pager one PhotoFragment per entry of urlList, passing the entry as a serializable
 * argument. The classId fixed at construction decides, in both getCount and getItem, which
 * argument key the entry travels under.
 */
package ca.teldemex.teldemex.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import ca.teldemex.teldemex.fragment.PhotoFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class PhotoUrlPagerAdapter extends FragmentPagerAdapter {
    public final List urlList;
    // 0 pages photo URLs, any other value pages photo files
    public final int classId;

    public PhotoUrlPagerAdapter(@NonNull FragmentManager fm, List urlList, int classId) {
        // With this behavior only the page on screen is resumed, while the neighbouring pages stay
        // merely started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.classId = classId;
        this.urlList = urlList;
    }

    @Override
    public int getCount() {
        switch (classId) {
            case 0:
                // With classId 0 the list must be an ArrayList, or this cast throws
                // ClassCastException.
                return ((ArrayList) urlList).size();
            default: return urlList.size();
        }
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        Bundle bundle;
        switch (classId) {
            case 0:
                Fragment fragment = new PhotoFragment();
                bundle = new Bundle();
                // Each entry must be Serializable, and the fragment reads it back under this key.
                bundle.putSerializable("extra_photo_url", (Serializable) ((ArrayList) urlList).get(position));
                fragment.setArguments(bundle);
                return fragment;
            default:
                Fragment fileFragment = new PhotoFragment();
                bundle = new Bundle();
                bundle.putSerializable("extra_photo_file", (Serializable) urlList.get(position));
                fileFragment.setArguments(bundle);
                return fileFragment;
        }
    }
}
