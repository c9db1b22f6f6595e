/* Stand-in for the AMap search SDK (not served by any registry): com.amap.api.services.route.TaxiItem (the stand-in plans no taxi legs). */
package com.amap.api.services.route;

import java.io.Serializable;

public class TaxiItem implements Serializable {
}
