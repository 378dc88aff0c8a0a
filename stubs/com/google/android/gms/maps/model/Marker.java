// Stand-in for Google Maps (play-services-maps): a marker on the map (made by GoogleMap.addMarker), carrying the caller's tag.
package com.google.android.gms.maps.model;

public final class Marker {

    private Object tag;

    public Marker() {
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
