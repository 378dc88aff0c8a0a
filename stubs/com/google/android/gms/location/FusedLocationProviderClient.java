// Stand-in for fused location (play-services-location): the device position, read from the setting teldemex.location (no GPS or Google service here).
package com.google.android.gms.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.SystemClock;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * The position is the Java system property teldemex.location, "latitude,longitude" in degrees
 * (for example "45.5017,-73.5673"), read at each call; without it no position is known.
 */
public final class FusedLocationProviderClient {

    private static final String SETTING = "teldemex.location";
    /** Metres, as a fix from several sources would have. */
    private static final float ACCURACY = 10f;

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    /**
     * A finished task: the position with provider "fused", the accuracy and the current time, or
     * null when the setting is unset (as a device with no last position answers). It fails with
     * SecurityException without a location permission, and with IllegalArgumentException for a
     * setting that is not two coordinates. Success listeners run on the main thread
     * (play-services-tasks' default executor).
     */
    public Task<Location> getLastLocation() {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return Tasks.forException(new SecurityException("Client must have ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION permission"));
        }
        String setting = System.getProperty(SETTING);
        if (setting == null) {
            return Tasks.forResult(null);
        }
        String[] parts = setting.split(",");
        double latitude;
        double longitude;
        try {
            latitude = Double.parseDouble(parts[0].trim());
            longitude = Double.parseDouble(parts[parts.length - 1].trim());
        } catch (NumberFormatException e) {
            latitude = Double.NaN;
            longitude = Double.NaN;
        }
        if (parts.length != 2 || !(Math.abs(latitude) <= 90) || !(Math.abs(longitude) <= 180)) {
            return Tasks.forException(new IllegalArgumentException(SETTING + " must be \"latitude,longitude\" in degrees"));
        }
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(ACCURACY);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return Tasks.forResult(location);
    }
}
