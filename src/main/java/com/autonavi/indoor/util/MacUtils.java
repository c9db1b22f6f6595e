package com.autonavi.indoor.util;

import java.nio.ByteBuffer;

/** MAC addresses in packets. */
public class MacUtils {
    /** writes "aa:bb:cc:dd:ee:ff" (or 12 hex digits) as six bytes; anything unreadable as zeros */
    public static void writeMac2Buffer(String mac, ByteBuffer buffer) {
        String hex = mac == null ? "" : mac.replace(":", "").replace("-", "");
        for (int i = 0; i < 6; i++) {
            int b = 0;
            // Fewer than 12 hex digits after removing separators gives six zero bytes. Exactly six
            // bytes are always written.
            if (hex.length() >= 12) {
                try {
                    b = Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
                } catch (NumberFormatException e) {
                    // Only the unreadable pair becomes 0; the other bytes are kept.
                    b = 0;
                }
            }
            buffer.put((byte) b);
        }
    }
}
