// Stand-in for Google Maps' UiSettings (com.google.android.gms.maps, not served): the map's control switches.
package com.google.android.gms.maps;

public final class UiSettings {

    /** The plain map draws no zoom controls, so there is nothing to switch. */
    public void setZoomControlsEnabled(boolean enabled) {
    }
}
