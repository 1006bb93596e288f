// Stand-in for Google Maps' Circle (com.google.android.gms.maps, not served): a circle on the map, which remove() takes off it.
package com.google.android.gms.maps.model;

public final class Circle {

    private final Runnable mRemover;

    public Circle(Runnable remover) {
        mRemover = remover;
    }

    public void remove() {
        mRemover.run();
    }
}
