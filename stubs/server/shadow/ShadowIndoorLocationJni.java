/*
 * Stand-in for the indoor positioning engine (the natives of com.autonavi.indoor.location.JNIWrapper,
 * libindoorlocation). Its package is in robolectric.properties instrumentedPackages, so every native
 * answers 0/false/null; the two whose null would crash their Java callers answer here: no stored
 * fingerprint versions, and no fix.
 */
package shadow;

import com.autonavi.indoor.entity.WorldPoint;
import com.autonavi.indoor.location.JNIWrapper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = JNIWrapper.class, isInAndroidSdk = false)
public class ShadowIndoorLocationJni {
    /** the fingerprint version record of a building: none stored */
    @Implementation
    public static byte[] jniLoadFingerVersion(int type, String buildingId) {
        return new byte[0];
    }

    /** the current fix: none (layer -100) */
    @Implementation
    public static WorldPoint jniLocGetLocationResult() {
        return new WorldPoint();
    }
}
