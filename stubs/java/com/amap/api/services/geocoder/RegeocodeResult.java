/* Stand-in for the AMap search SDK (not served by any registry): com.amap.api.services.geocoder.RegeocodeResult (a type only: no reverse geocoding is asked for). */
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
