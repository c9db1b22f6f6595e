/* Stand-in for the AMap search SDK (not served by any registry): com.amap.api.services.route.RouteBusWalkItem. */
package com.amap.api.services.route;

import java.io.Serializable;

public class RouteBusWalkItem implements Serializable {
    private float distance;
    private long duration;

    public RouteBusWalkItem(float distance, long duration) {
        this.distance = distance;
        this.duration = duration;
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }

    /** Seconds. */
    public long getDuration() {
        return duration;
    }
}
