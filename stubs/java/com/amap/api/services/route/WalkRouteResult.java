/* Stand-in for the AMap search SDK (not served by any registry): com.amap.api.services.route.WalkRouteResult (a type only: no drive or walk route is asked for). */
package com.amap.api.services.route;

public class WalkRouteResult {
}
