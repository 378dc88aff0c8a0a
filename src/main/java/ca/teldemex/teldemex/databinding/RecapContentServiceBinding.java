/*
 * Bundles every view of the service recap section inside a ScrollView. It covers area, colour,
 * description, housekeeping, line with a map, vehicle model and plate number, pool brand, size and
 * type, shrub height, and windows with a photo list. Most details come as a LinearLayout row
 * paired by name with a TextView label, for example poolSizeLayout with poolSizeLabel. Six
 * AppCompatImageView fields are named as edit buttons. Views are found elsewhere and passed to the
 * single constructor, and getRoot returns the ScrollView.
 */
package ca.teldemex.teldemex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

public final class RecapContentServiceBinding implements ViewBinding {
    @NonNull
    public final ScrollView rootView;

    @NonNull
    public final TextView areaLabel;

    @NonNull
    public final LinearLayout areaLayout;

    /**
     * Another ScrollView reference, kept apart from rootView and set from its own argument.
     */
    @NonNull
    public final ScrollView background;

    @NonNull
    public final TextView colorLabel;

    @NonNull
    public final LinearLayout colorLayout;

    @NonNull
    public final TextView descriptionLabel;

    @NonNull
    public final LinearLayout descriptionLayout;

    /**
     * The six edit fields share the AppCompatImageView type, while the two map images are plain
     * ImageView.
     */
    @NonNull
    public final AppCompatImageView editHouseKeepingButton;

    @NonNull
    public final AppCompatImageView editLineButton;

    @NonNull
    public final AppCompatImageView editPoolTypeButton;

    @NonNull
    public final AppCompatImageView editShrubButton;

    @NonNull
    public final AppCompatImageView editSurfaceButton;

    @NonNull
    public final AppCompatImageView editWindowButton;

    @NonNull
    public final TextView houseKeepingLabel;

    @NonNull
    public final LinearLayout houseKeepingLayout;

    @NonNull
    public final TextView lineLabel;

    @NonNull
    public final LinearLayout lineLayout;

    /**
     * Two separate ImageView fields hold map images: one named for the line detail and one
     * general.
     */
    @NonNull
    public final ImageView lineMapImageView;

    @NonNull
    public final ImageView mapImageView;

    @NonNull
    public final TextView modelLabel;

    @NonNull
    public final LinearLayout modelLayout;

    @NonNull
    public final TextView plateNumberLabel;

    @NonNull
    public final LinearLayout plateNumberLayout;

    @NonNull
    public final TextView poolBrandLabel;

    @NonNull
    public final LinearLayout poolBrandLayout;

    @NonNull
    public final TextView poolSizeLabel;

    @NonNull
    public final LinearLayout poolSizeLayout;

    @NonNull
    public final TextView poolTypeLabel;

    @NonNull
    public final LinearLayout poolTypeLayout;

    @NonNull
    public final TextView shrubHeightLabel;

    @NonNull
    public final LinearLayout shrubHeightLayout;

    @NonNull
    public final TextView windowLabel;

    @NonNull
    public final LinearLayout windowLayout;

    /**
     * Typed as LinearLayout, so any photos shown here are plain child views with no adapter behind
     * them.
     */
    @NonNull
    public final LinearLayout windowPhotoList;

    /**
     * Takes thirty-five views and assigns each to the field of the same name. Because the
     * parameters are positional, adding a view means inserting it at the matching place here and
     * in every call that builds this binding.
     */
    public RecapContentServiceBinding(@NonNull ScrollView rootView, @NonNull TextView areaLabel,
        @NonNull LinearLayout areaLayout, @NonNull ScrollView background,
        @NonNull TextView colorLabel, @NonNull LinearLayout colorLayout,
        @NonNull TextView descriptionLabel, @NonNull LinearLayout descriptionLayout,
        @NonNull AppCompatImageView editHouseKeepingButton,
        @NonNull AppCompatImageView editLineButton,
        @NonNull AppCompatImageView editPoolTypeButton,
        @NonNull AppCompatImageView editShrubButton,
        @NonNull AppCompatImageView editSurfaceButton, @NonNull AppCompatImageView editWindowButton,
        @NonNull TextView houseKeepingLabel, @NonNull LinearLayout houseKeepingLayout,
        @NonNull TextView lineLabel, @NonNull LinearLayout lineLayout, @NonNull ImageView lineMapImageView,
        @NonNull ImageView mapImageView, @NonNull TextView modelLabel, @NonNull LinearLayout modelLayout,
        @NonNull TextView plateNumberLabel, @NonNull LinearLayout plateNumberLayout,
        @NonNull TextView poolBrandLabel, @NonNull LinearLayout poolBrandLayout,
        @NonNull TextView poolSizeLabel, @NonNull LinearLayout poolSizeLayout,
        @NonNull TextView poolTypeLabel, @NonNull LinearLayout poolTypeLayout,
        @NonNull TextView shrubHeightLabel, @NonNull LinearLayout shrubHeightLayout,
        @NonNull TextView windowLabel, @NonNull LinearLayout windowLayout,
        @NonNull LinearLayout windowPhotoList) {
        // These are plain assignments only; nothing is inflated, measured or attached here.
        this.rootView = rootView;
        this.areaLabel = areaLabel;
        this.areaLayout = areaLayout;
        this.background = background;
        this.colorLabel = colorLabel;
        this.colorLayout = colorLayout;
        this.descriptionLabel = descriptionLabel;
        this.descriptionLayout = descriptionLayout;
        this.editHouseKeepingButton = editHouseKeepingButton;
        this.editLineButton = editLineButton;
        this.editPoolTypeButton = editPoolTypeButton;
        this.editShrubButton = editShrubButton;
        this.editSurfaceButton = editSurfaceButton;
        this.editWindowButton = editWindowButton;
        this.houseKeepingLabel = houseKeepingLabel;
        this.houseKeepingLayout = houseKeepingLayout;
        this.lineLabel = lineLabel;
        this.lineLayout = lineLayout;
        this.lineMapImageView = lineMapImageView;
        this.mapImageView = mapImageView;
        this.modelLabel = modelLabel;
        this.modelLayout = modelLayout;
        this.plateNumberLabel = plateNumberLabel;
        this.plateNumberLayout = plateNumberLayout;
        this.poolBrandLabel = poolBrandLabel;
        this.poolBrandLayout = poolBrandLayout;
        this.poolSizeLabel = poolSizeLabel;
        this.poolSizeLayout = poolSizeLayout;
        this.poolTypeLabel = poolTypeLabel;
        this.poolTypeLayout = poolTypeLayout;
        this.shrubHeightLabel = shrubHeightLabel;
        this.shrubHeightLayout = shrubHeightLayout;
        this.windowLabel = windowLabel;
        this.windowLayout = windowLayout;
        this.windowPhotoList = windowPhotoList;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the outer ScrollView, not the background field.
        return rootView;
    }
}
