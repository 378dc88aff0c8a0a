// Stand-in for Google Maps (play-services-maps): a polyline on the map (made by GoogleMap.addPolyline), with the caller's tag; only a clickable one answers taps.
package com.google.android.gms.maps.model;

public final class Polyline {

    private Object tag;
    private boolean clickable;

    public Polyline() {
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }
}
