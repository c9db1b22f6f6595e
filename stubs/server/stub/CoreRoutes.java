/* Stand-in for the app's backend: the endpoints of the app's start (version check) and images. */
package stub;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class CoreRoutes {
    private CoreRoutes() {
    }

    public static void register(Backend b) {
        JsonObject version = Backend.seed("core").getAsJsonObject().getAsJsonObject("version");
        // POST api/version {meid}: the newest release of the app
        b.route("/api/version", req -> req.param("meid").isEmpty() ? Backend.fail("缺少设备标识") : Backend.ok(Backend.map(
                "version", version.get("version").getAsString(),
                "versionCode", version.get("versionCode").getAsInt(),
                "mustUpdate", version.get("mustUpdate").getAsInt())));
        // any image path: a small grey placeholder
        Backend.Route image = req -> png(8, 8);
        // Every path under these prefixes is answered with the same 8×8 grey PNG, whatever image
        // it names. A real image server returns the stored file instead, so nothing here tells
        // whether an image exists.
        for (String prefix : new String[]{"/images/", "/img/", "/upload/", "/uploads/", "/static/"}) {
            b.routePrefix(prefix, image);
        }
    }

    /** A solid grey PNG of the given size. */
    static byte[] png(int w, int h) throws Exception {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w * 3; x++) {
                raw.write(0xC0);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        byte[] buf = new byte[1024];
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        while (!d.finished()) {
            z.write(buf, 0, d.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
        writeInt(out, data.length);
        byte[] t = type.getBytes("US-ASCII");
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
