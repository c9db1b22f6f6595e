/*
 * Gets a location fix for indoor/outdoor detection by sending nearby Wi-Fi or BLE scans to a
 * server and passing the decoded answer to a caller-supplied Handler. initDetect stores the
 * configuration. startDetect then starts Wi-Fi, falls back to BLE and probes the step sensor, and
 * stopDetect unregisters the same Handler. For each scan, detect builds a binary request with
 * encodeLocateRequest, compresses it with compressBody, posts it, and decodes the reply with
 * decodeLocateResponse. mHandler, isPdrEnable and mLastError are shared between these steps and
 * the response callback.
 */
package com.autonavi.indooroutdoordetectorsdk;

import android.os.Handler;
import android.os.Message;

import com.autonavi.indoor.constant.Configuration;
import com.autonavi.indoor.entity.LocationResult;
import com.autonavi.indoor.entity.ScanData;
import com.autonavi.indoor.entity.ScanPair;
import com.autonavi.indoor.pdr.PedProvider;
import com.autonavi.indoor.provider.BLEHelper;
import com.autonavi.indoor.provider.BLEProvider;
import com.autonavi.indoor.provider.WifiProvider;
import com.autonavi.indoor.util.L;
import com.autonavi.indoor.util.MapUtils;

import java.nio.ByteBuffer;

/**
 * 
 * 判断室内还是室外
 * 
 * */
class DetectLocation {
	Configuration mConfiguration = null;
	BLEProvider mBleProvider = null;
	WifiProvider mWifiProvider = null;
	boolean isPdrEnable = true;
	/**
	 * Must be set before startDetect, which registers it with the providers; the response callback
	 * also posts 208, 213 or the failing request's code to it.
	 */
	Handler mHandler = null;// 回调
	/**
	 * Set by the response callback and shown by toString: "OK" on success, otherwise a description
	 * of the failure.
	 */
	String mLastError = "";// 返回状态

	public void initDetect(Configuration config) {
		L.d("");
		mConfiguration = config;
	}

	/**
	 * When true, startDetect also starts BLE alongside a running Wi-Fi provider.
	 */
	boolean mWifiFailed = false;// wifi启动是否失败

	/**
	 * Returns true when at least one scan provider is registered, and repeated calls keep
	 * providers already held. initDetect must run first, because each provider is initialised with
	 * mConfiguration.context.
	 */
	public boolean startDetect() {
		L.d("");
		// 启动WIFI
		try {
			if (mWifiProvider == null) {
				DetectLibrary.logFile("WifiStart");
				JNIWrapper.jniSetFlag(System.currentTimeMillis(), "WifiStart");
				mWifiProvider = WifiProvider.getInstance();
				mWifiProvider.setScanMode(1);
				// The provider is a shared instance, so init runs only if it is not already
				// initialised; success is judged by isInited rather than by the return code.
				if (!mWifiProvider.isInited()) {
					int ret = mWifiProvider.init(mConfiguration.context);
					if (ret != 0)
						L.d("mWifiProvider.init(mConfiguration)=" + ret);
				}
				if (mWifiProvider.isInited()) {
					mWifiProvider.registerListener(mHandler);
					DetectLibrary.logFile("WifiStarted");
				} else {
					L.d("WifiProvider init failed!!!!!!");
					// Clearing the reference lets the BLE block below start as a fallback.
					mWifiProvider = null;
				}
			}
		} catch (Throwable e) {
			L.d(e);
		}
		// 启动BLE
		try {
			// BLE starts only when Wi-Fi is unavailable or mWifiFailed is set, and only if no BLE
			// provider is held yet.
			if ((mWifiProvider == null || mWifiFailed) && mBleProvider == null) {
				DetectLibrary.logFile("BleStart");
				JNIWrapper.jniSetFlag(System.currentTimeMillis(), "BleStart");
				BLEHelper bleHelper = new BLEHelper(mConfiguration.context);
				if (bleHelper.hasBluetooth()) {
					mBleProvider = BLEProvider.getInstance();
					if (!mBleProvider.isInited()) {
						int ret = mBleProvider.init(mConfiguration.context);
						if (ret != 0)
							L.d("mBleProvider.init(mConfiguration)=" + ret);
					}
					if (mBleProvider.isInited()) {
						mBleProvider.registerListener(mHandler);
						DetectLibrary.logFile("BleStarted");
					} else {
						L.d("BleProvider init failed!!!!!!");
						mBleProvider = null;
					}
				} else {
					L.d("BLE not supported!");
					mBleProvider = null;
				}
			}
		} catch (Throwable e) {
			L.d(e);
		}
		// 启动PDR OR STEPANGLE
		try {
			// The step-sensor probe runs only when a scan provider started; otherwise isPdrEnable
			// keeps its previous value.
			if (mWifiProvider != null || mBleProvider != null) {
				PedProvider mPedProvider = PedProvider.getInstance();
				if (!mPedProvider.isInited())
					mPedProvider.init(mConfiguration.context);
				// PDR is flagged when the device has a step-detector sensor or the configuration
				// forces STEPANGLE; the flag is sent in every request.
				if ((mPedProvider.isInited() && mPedProvider.getSensorType() == PedProvider.SENSOR_STEP_DETECTOR)
						|| mConfiguration.mPDRProvider == Configuration.PDRProvider.STEPANGLE) {// 用户指定使用STEPANGLE
					isPdrEnable = true;
				} else {
					isPdrEnable = false;
				}
				L.d("isPdrEnable=" + isPdrEnable);
			}
		} catch (Throwable e) {
			L.d(e);
		}
		return mWifiProvider != null || mBleProvider != null;
	}

	/**
	 * Each provider is stopped in its own try block, so a failure with Wi-Fi still lets BLE be
	 * unregistered; clearing the fields lets a later startDetect start them again.
	 */
	public void stopDetect() {
		L.d("stop indoorlocation");
		L.logStackTrace("stop indoorlocation");
		try {
			if (mWifiProvider != null) {
				DetectLibrary.logFile("WifiStop");
				JNIWrapper.jniSetFlag(System.currentTimeMillis(), "WifiStop");
				mWifiProvider.unregisterListener(mHandler);
				mWifiProvider = null;
				L.d("Stop WifiProvider");
			}
		} catch (Throwable e) {
			L.d(e);
		}
		try {
			if (mBleProvider != null) {
				DetectLibrary.logFile("BleStop");
				JNIWrapper.jniSetFlag(System.currentTimeMillis(), "BleStop");
				mBleProvider.unregisterListener(mHandler);
				mBleProvider = null;
				L.d("Stop BleProvider");
			}
		} catch (Throwable e) {
			L.d(e);
		}
	}

	/**
	 * Keeps the first 6 bytes (short action and int version) and compresses everything after them,
	 * including the 4-byte body length of the request header. The version is raised by 2, e.g. 1
	 * becomes 3. If the input is shorter than 6 bytes or compression throws, the input is returned
	 * unchanged.
	 */
	public static byte[] compressBody(byte[] body) {
		try {
			ByteBuffer bb = ByteBuffer.wrap(body);
			byte[] body1 = new byte[body.length - 6];
			int action = bb.getShort();// action
			int version = bb.getInt();// version
			bb.get(body1);
			body1 = JNIWrapper.jniCompress(body1);
			body = new byte[body1.length + 6];
			bb = ByteBuffer.wrap(body);
			bb.putShort((short) action);// action
			bb.putInt(version + 2);// version
			bb.put(body1);
		} catch (Throwable e) {
		}
		return body;
	}

	/**
	 * Posts only non-empty scans and always returns 0, with the result arriving later through
	 * mHandler. The callback Handler binds to the calling thread's Looper, so that thread must
	 * have one.
	 */
	int detect(ScanData scanData) {
		if (scanData.size() > 0) {// 发WIFI、BLE给服务器
			String url = mConfiguration.getUrl();
			L.d(url);
			byte[] buf = encodeLocateRequest(scanData);
			L.d(buf);

			buf = compressBody(buf);

			DetectLibrary.postRequest(url, System.currentTimeMillis(), buf, new Handler(new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					// 1209 carries the response bytes in obj. A reply that decodes to null is
					// reported as 213, and any other code is forwarded to mHandler unchanged.
					if (msg.what == 1209) {
						byte[] buf = (byte[]) (msg.obj);
						LocationResult result = decodeLocateResponse(buf);
						if (result != null) {
							mLastError = "OK";
							L.d(result);
							mHandler.sendMessage(mHandler.obtainMessage(208, result));
						} else {
							mLastError = "buf.length=" + buf.length;
							L.d(buf);
							mHandler.sendMessage(mHandler.obtainMessage(213));
						}
					} else {
						L.d("msg.what=" + msg.what);
						mLastError = "" + msg.what + ", " + msg.obj + ", " + msg;
						mHandler.sendMessage(mHandler.obtainMessage(msg.what));
					}
					return false;
				}
			}));
		}
		return 0;
	}

	final static short ACTIONGCODE_ONLINE_V5 = 17;

	/**
	 * Builds a 10-byte header (short action, int version 1, int body length) followed by a body
	 * assembled in a 10 KB buffer. Scan type 0 maps to location type 1 and any other type to 2,
	 * but only types 0 and 1 write a scan section.
	 */
	byte[] encodeLocateRequest(ScanData scanData) {
		int locationType = 0;
		if (scanData.type_ == 0) {
			locationType = 1;
		} else {
			locationType = 2;
		}
		L.d("locationType:" + locationType);
		long package_time = scanData.time_;
		ByteBuffer buffer_head = ByteBuffer.allocate(10);// 包头
		buffer_head.putShort(ACTIONGCODE_ONLINE_V5);// action
		buffer_head.putInt(1);// version
		ByteBuffer buffer2 = ByteBuffer.allocate(1024 * 10);
		try {
			MapUtils.put(buffer2, "");
			buffer2.put((byte) locationType);
			MapUtils.put(buffer2, "Source");
			MapUtils.put(buffer2, "License");
			MapUtils.put(buffer2, "Device");
			MapUtils.put(buffer2, "Os");
			MapUtils.put(buffer2, "AppName");
			MapUtils.put(buffer2, "13000000000");
			MapUtils.put(buffer2, MapUtils.getImei());
			MapUtils.put(buffer2, MapUtils.getImsi());
			String macBytes = MapUtils.encodeWifiMac(MapUtils.getWifiAddress()).toUpperCase();
			MapUtils.writeMac2SixByteBuffer(macBytes, buffer2);
			MapUtils.writeMac2SixByteBuffer(macBytes, buffer2);
			buffer2.put((byte) 0);
			MapUtils.put(buffer2, "SSID");// ssid
			buffer2.put((byte) (isPdrEnable ? 1 : 0));// isPdrEnable
			buffer2.putLong(package_time);// package_time
			buffer2.put((byte) 1);

			if (scanData.type_ == 0) {
				String debugstr = "";
				// package_time is scanData.time_, so this offset is always 0.
				short scan_time = (short) (int) (scanData.time_ - package_time);
				short wifi_count = (short) scanData.scans_.size();
				buffer2.putShort(scan_time);
				buffer2.putShort(wifi_count);// count
				// Each access point takes the MAC bytes from getMacBytes, then one signed RSSI
				// byte and a zero byte.
				for (ScanPair pair : scanData.scans_) {
					debugstr += pair.mID + "#" + pair.mRSSI + "$";
					byte[] mac = DetectLibrary.getMacBytes(pair.mID);
					buffer2.put(mac);// mac
					byte rssi = (byte) (pair.mRSSI);
					buffer2.put(rssi);// rssi
					buffer2.put((byte) 0);
				}
				buffer2.putShort((short) (0));
			}

			if (scanData.type_ == 1) {
				String debugstr = "";
				short scan_time = (short) (int) (scanData.time_ - package_time);
				buffer2.putShort(scan_time);
				buffer2.putShort((short) (0));
				buffer2.putShort((short) (scanData.scans_.size()));// count
				for (ScanPair pair : scanData.scans_) {
					// Each beacon record is 6 filler bytes, a 40-character ID, one RSSI byte and
					// two zero ints.
					MapUtils.putDummyData(buffer2, 6);

					// 00000000000000000000000000000000_0000_0000
					String[] strs = pair.mID.split("_");
					// The ID must split on "_" into parts of 32, 4 and 4 characters. Anything else
					// is replaced by 40 filler bytes, so every record keeps the same size.
					if (strs.length == 3 && strs[0].length() == 32 && strs[1].length() == 4 && strs[2].length() == 4) {
						buffer2.put(strs[0].getBytes());
						buffer2.put(strs[1].getBytes());
						buffer2.put(strs[2].getBytes());
					} else {
						MapUtils.putDummyData(buffer2, 40);
						L.d("ERROR mac!!" + pair.mID);
					}
					debugstr += pair.mID + "#" + pair.mRSSI + "$";

					buffer2.put((byte) pair.mRSSI);// rssi
					buffer2.putInt(0);
					buffer2.putInt(0);
				}
			}
			buffer2.putInt(0);
			buffer2.putInt(0);
			buffer2.putInt(0);
			buffer2.put(DetectLibrary.getCheckData(buffer2));// check_data
			// Written last so it reflects the final body size. If the 10 KB buffer overflows, the
			// exception is caught and this field stays 0.
			buffer_head.putInt(buffer2.position() + 1);// 包体长度
		} catch (Throwable e) {
			L.d(e);
		}

		// Holds the header plus buffer2.position()+1 body bytes, the same count that was written
		// into the length field.
		ByteBuffer buffer_all = ByteBuffer.allocate(buffer2.position() + 10 + 1);
		buffer_all.put(buffer_head.array());
		byte[] ret = buffer_all.array();
		System.arraycopy(buffer2.array(), 0, ret, 10, buffer2.position() + 1);
		return ret;
	}
	
	/**
	 * Returns the first usable record of the reply, or null. The reply is read as: short action,
	 * int version, long send time, int status, int length, byte strategy, byte result, building ID
	 * string, byte record count, then 30-byte records (two doubles, two bytes, three floats). A
	 * mismatched action, non-zero status, negative result or any read past the end gives null.
	 */
	LocationResult decodeLocateResponse(byte[] buf) {
		try {
			if (MapUtils.isEmpty(buf)) {
				L.d(buf);
				return null;
			}
			L.d("decodeLocateResponse:");
			L.d(buf);
			ByteBuffer buffer = ByteBuffer.wrap(buf);
			short action_code = buffer.getShort();// 操做代码
			if (action_code != ACTIONGCODE_ONLINE_V5) {
				L.d("action_code:" + action_code);
				return null;
			}
			int action_version = buffer.getInt();// 子版本号
			long package_time = buffer.getLong();// 包发送时间
			int status_code = buffer.getInt();// 返回码
			if (status_code != 0) {
				L.d("status_code:" + status_code);
				return null;
			}
			int len = buffer.getInt();// 包长度

			byte locateStrategy = buffer.get();// 0-Gps, 1-Wifi 2-蓝牙 3-混合
			byte returncode = buffer.get();// <0失败
			L.d("在线定位返回结果:action_code=" + action_code + ",action_version=" + action_version + ", status_code="
					+ status_code + ",len=" + len + ",LocationType(0GPS 1Wifi 2蓝牙 3混合)=" + locateStrategy + ",Result="
					+ returncode);

			if (returncode < 0) {
				L.d("returncode:" + returncode);
				return null;
			}

			String bid = MapUtils.getString(buffer);// building_id
			// Read as a signed byte, so a count of 128 or more comes out negative and the loop is
			// skipped.
			int count = buffer.get();
			L.d("count=" + count);

			ByteBuffer buff = ByteBuffer.allocate(128);
			for (int i = 0; i < count; i++) {
				LocationResult record = new LocationResult();
				record.x = buffer.getDouble();
				if (record.x < -180 || record.x > 180) {// 检查
					L.d("x:" + record.x);// 错误数据的话，后面的肯定都是错了
					break;
				}
				record.y = buffer.getDouble();
				if (record.y < -180 || record.y > 180) {// 检查
					L.d("y:" + record.y);// 错误数据的话，后面的肯定都是错了
					break;
				}
				// Writes x and y into a scratch buffer to test their raw bits. The long is all of
				// x and the int is the first 4 bytes of y, so the check fires when x is exactly
				// +0.0 and y's high half is zero, e.g. x=0.0, y=0.0.
				buff.position(0);
				buff.putDouble(record.x);
				buff.putDouble(record.y);
				buff.position(0);
				long x = buff.getLong();
				int y = buff.getInt();
				if (x == 0 && y == 0) {// 数据错误
					L.d("x:" + x + ", y:" + y);
					// The rest of this record (z, r and three floats) is consumed before skipping,
					// so the next record stays aligned.
					buffer.position(buffer.position() + 1 + 1 + 4 + 4 + 4);
					continue;
				}

				record.z = buffer.get();// 高度
				record.r = buffer.get();

				// e.g. a server accuracy of 30 or -1 is replaced by 5.
				if (record.r < 0 || record.r > 20)// 超出范围时用默认的精度
					record.r = 5;
				// 可选扩展信息
				record.step_length_ = buffer.getFloat();// 步长
				record.zero_angle_ = buffer.getFloat();// 初始角度
				record.other_left = buffer.getFloat();
				// 结果信息
				record.location_t_ = package_time;// 包发送时间
				record.o = 2;
				record.bid = bid;// 楼宇编号
				record.d = locateStrategy;// LocationType 0Gps 1Wifi 2蓝牙 3混合

				// Returns inside the loop, so at most one record is used and later records are
				// never read.
				return record;
			}
		} catch (Throwable e) {
			L.d(e);
		}
		return null;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		String locateStragery = "未启动";
		if (mBleProvider != null && mWifiProvider != null)
			locateStragery = "蓝牙和WIFI";
		else if (mWifiProvider != null)
			locateStragery = "WIFI";
		else if (mBleProvider != null)
			locateStragery = "蓝牙";
		sb.append("在线定位(").append(locateStragery).append(")");
		sb.append(", status=" + mLastError);
		return sb.toString();
	}
}
