/*
 * Builds binary request packets in a big-endian ByteBuffer, the default order for
 * ByteBuffer.allocate. Each packet starts with the 8-byte header from writeHeader, followed by the
 * IMEI and the building ID, each with a one-byte length prefix. buildScanPacket then adds a
 * version, the local MAC and the scan list, while buildSimplePacket adds a floor index. Both
 * builders then patch the short at offset 6 and append an XOR checksum of every byte written so
 * far. They return a copy trimmed to the written length.
 */
package com.autonavi.indoor.download;

import android.Manifest;
import android.support.annotation.RequiresPermission;

import com.autonavi.indoor.entity.ScanData;
import com.autonavi.indoor.entity.ScanPair;
import com.autonavi.indoor.util.L;
import com.autonavi.indoor.util.MacUtils;
import com.autonavi.indoor.util.MapUtils;

import java.nio.ByteBuffer;
import java.util.Iterator;

/**
 * 用来编码采集的数据
 */
class PacketEncoder {

    // 信令头
    protected static final int PACKET_HEADER_LENGTH = 8;

    /**
     * 写入头部，偏移6处的字段在生成的最后被改写为长度
     */
    static void writeHeader(ByteBuffer buffer, short type, int location, short devtype) {
        // Offsets: type at 0–1, location at 2–5, devtype at 6–7, giving the 8 bytes of
        // PACKET_HEADER_LENGTH.
        buffer.putShort(type); // 0
        buffer.putInt(location); // 2
        buffer.putShort(devtype); // 6
    }

    /**
     * 生成包括扫描数据的数据包
     */
    @RequiresPermission(Manifest.permission.BLUETOOTH)
    public static byte[] buildScanPacket(String BuildingID, boolean is_wifi, ScanData onlineData) {
        byte[] ret = null;
        // Capacity is a fixed estimate of 60 bytes per scan plus 1024, so 100 scans give 7024
        // bytes; writing past it makes put throw BufferOverflowException.
        ByteBuffer mBuffer = ByteBuffer.allocate(onlineData.size() * 60 + 1024);

        short type_ = 0;
        final String mac;
        if (is_wifi) {
            mac = MapUtils.getWifiAddress();
        } else {
            mac = MapUtils.getBluetoothAddress();
            // Type 0 marks a WiFi scan packet; 256 marks the other case, which uses the Bluetooth
            // address.
            type_ = 256;
        }
        PacketEncoder.writeHeader(mBuffer, type_,
                1, (short) 0);

        // imei
        byte[] macs = MapUtils.getImei().getBytes();
        // Only the low 8 bits of the byte count are stored.
        byte len = (byte) macs.length;
        mBuffer.put(len);
        mBuffer.put(macs);
        // ID
        final byte[] bytes_bid = BuildingID.getBytes();
        final byte bid_len = (byte) bytes_bid.length;
        mBuffer.put(bid_len);
        mBuffer.put(bytes_bid);
        // version
        mBuffer.putInt(65000);
        // mac
        MacUtils.writeMac2Buffer(mac, mBuffer);
        // scan数量，循环后修正
        final int position_scan_Size = mBuffer.position();
        mBuffer.putInt(onlineData.size());

        // mac_id_len
        byte mac_id_len = (byte) onlineData.scans_.get(0).mID.getBytes().length;
        mBuffer.put(mac_id_len);
        // scan列表
        int scanSize = 0;
        for (Iterator<ScanPair> iterator = onlineData.scans_.iterator(); iterator.hasNext(); ) {
            ScanPair res = iterator.next();
            // The count written at position_scan_Size is overwritten after the loop with this
            // iterated total.
            ++scanSize;
            final byte[] strid = res.mID.getBytes();
            mBuffer.put(strid);
            // RSSI keeps only its low byte; for example, -70 is stored as 0xBA.
            mBuffer.put((byte) res.mRSSI);
        }
        // 修正点数
        mBuffer.putInt(position_scan_Size, scanSize);

        mBuffer.putInt(0);
        mBuffer.putInt(0);
        // 写入长度和校验码
        if (mBuffer.position() <= 65536) {
            // Counts the bytes after the header plus the checksum byte added next; with position
            // 120 this gives 120 - 8 + 1 = 113. It must precede the checksum, which covers this
            // field.
            mBuffer.putShort(6, (short) (mBuffer.position() - PacketEncoder.PACKET_HEADER_LENGTH + 1));
            mBuffer.put(PacketEncoder.computeChecksum(mBuffer));
            ret = MapUtils.copyOf(mBuffer.array(), mBuffer.position());
        } else {
            // Callers must handle null when the packet is longer than the limit.
            ret = null;
            L.d("信令长度溢出，使用short类型保存，最大65536!, " +
                    "当前长度" + mBuffer.position());
        }

        return ret;
    }

    /**
     * Type 1 is used for WiFi and 257 otherwise. The body carries a floor index instead of scans,
     * so a fixed 1024-byte buffer is used.
     */
    public static byte[] buildSimplePacket(String BuildingID, boolean is_wifi, int floorIndex) {
        short type_ = 1;
        if (!is_wifi) {
            type_ = 257;
        }
        ByteBuffer mBuffer = ByteBuffer.allocate(1024);
        PacketEncoder.writeHeader(mBuffer, type_,
                1, (short) 0);

        // imei
        byte[] macs = MapUtils.getImei().getBytes();
        byte len = (byte) macs.length;
        mBuffer.put(len);
        mBuffer.put(macs);

        // ID
        final byte[] bytes_bid = BuildingID.getBytes();
        final byte bid_len = (byte) bytes_bid.length;
        mBuffer.put(bid_len);
        mBuffer.put(bytes_bid);

        mBuffer.putInt(floorIndex);
        // After the floor index come one zero byte and two zero ints.
        mBuffer.put((byte) 0);
        mBuffer.putInt(0);
        mBuffer.putInt(0);

        mBuffer.putShort(6, (short) (mBuffer.position() - PacketEncoder.PACKET_HEADER_LENGTH + 1));
        mBuffer.put(PacketEncoder.computeChecksum(mBuffer));
        return MapUtils.copyOf(mBuffer.array(), mBuffer.position());
    }

    /**
     * XORs bytes 0 to position-1 with absolute gets, so the buffer position is left unchanged. For
     * example, 0x01 and 0x03 give 0x02, and an empty buffer gives 0.
     */
    static byte computeChecksum(ByteBuffer buf) {
        byte sum = 0;
        for (int i = 0; i < buf.position(); ++i) {
            sum ^= buf.get(i);
        }
        return sum;
    }
}
