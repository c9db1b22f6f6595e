/*
 * Sends an encoded indoor-location request to a configurable server by HTTP POST on a background
 * thread and relays the outcome to a caller's Handler as message codes. startLocate wraps the
 * caller's handler in an internal Handler. postRequest performs the POST and posts raw reply bytes
 * (1209) or error codes (212, 213, 714–721) to that internal handler. The handler's callback
 * decodes binary replies with decodeResponse into LocationResult lists sent on as 214, or reports
 * 213. serverUrl is static state shared by every request and is read at each startLocate, so
 * setServerUrl must run first.
 */
package com.autonavi.indoor.onlinelocation;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresPermission;
import android.text.TextUtils;

import com.autonavi.indoor.constant.Configuration;
import com.autonavi.indoor.entity.LocationResult;
import com.autonavi.indoor.util.L;
import com.autonavi.indoor.util.MapUtils;
import com.autonavi.indoor.util.ProtocolHelper;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.json.JSONObject;

class OnlineLocator2 {
	/**
	 * Read by startLocate on each call, so a change affects only requests started after it.
	 */
	private static String serverUrl;

	public static void setServerUrl(String newServerUrl) {
		serverUrl = newServerUrl;
	}
	
	/**
	 * Returns the LocateTask whether or not a request was sent; its requestId travels with 212
	 * failure messages. On a null or empty buffer nothing is posted and the caller's handler gets
	 * no message at all.
	 */
	static LocateTask startLocate(String bid, byte[] buffer, final Configuration configuration,
	    final Handler handler) {
		LocateTask locateTask = new LocateTask();
		try {
	        L.d(buffer);
			if (buffer == null || buffer.length == 0) {
				L.d("Invalid request buffer!");
				return locateTask;
			}
			L.d("onlineLocate Request:" + "mURL:" + serverUrl + ", building:" + (TextUtils.isEmpty(bid)?"NULL":bid));
	        // The internal Handler is built on the calling thread, so that thread needs a Looper;
	        // without one the constructor throws, the catch below logs it and no request is sent.
	        postRequest(serverUrl, locateTask.requestId, buffer, configuration, new Handler(
	            new Handler.Callback() {
	                @Override
	                public boolean handleMessage(Message msg) {
	                    // 1209 carries the raw reply bytes from postRequest; a decode code of 0
	                    // forwards the parsed list as 214, and any other code collapses to a plain
	                    // 213.
	                    if (msg.what == 1209) {
	                        byte[] resultBuffer = (byte[]) msg.obj;
	                        ArrayList<LocationResult> resultArrayList = new ArrayList<LocationResult>();
	                        Object[] result = decodeResponse(resultBuffer, resultArrayList);
	                        // The array always holds an Integer and a Long, because decodeResponse
	                        // seeds both slots before parsing.
	                        int code = (Integer) result[0];
							long locationTime = (Long) result[1];
							
	                        L.d("在线定位 结果:" + (code == 0 ? "成功" : code) + ", 结果个数" + resultArrayList.size());
	                        if (code == 0) {
	                        	handler.sendMessage(handler.obtainMessage(214, resultArrayList));
	                        } else {
	                        	handler.sendEmptyMessage(213);
	                        }
	                    } else if (msg.what == 213) {
	                        L.d("服务器失败!" + msg.obj.toString());
	                        handler.sendEmptyMessage(msg.what);
	                    } else if (msg.what == 212) {
	                        L.d("在线定位失败!");
	                        handler.sendEmptyMessage(msg.what); 
	                    } else if (msg.what >= 714 && msg.what <= 721) {
	                    	L.d("LBS在线定位服务器失败!");
	                        handler.sendEmptyMessage(msg.what);
	                    } else {
	                        // Returning false after forwarding lets the Handler fall through to
	                        // its own handleMessage, which does nothing here.
	                        throw new UnsupportedOperationException("we don't send this message");
	                    }
	                    return false;
	                }
	            }));
		} catch (Throwable e) {
			L.d(e);
		}
		return locateTask;
	}

	/**
	 * Reads a big-endian reply laid out as action code (short), version (int), time (long), status
	 * (int), length (int), location type and result (bytes), building id, entry count (byte), then
	 * 30-byte entries. Returns {code, time}: 0 on success, a negative result byte, or -1. Points
	 * are appended to the caller's list, which may be partly filled even when the code is not 0.
	 */
	private static Object[] decodeResponse(byte[] buffer, ArrayList<LocationResult> resultArrayList) {
		// Defaults mean "failed, no time", and they are kept for an empty buffer, an unknown
		// action code or a non-zero status.
		Object[] result = new Object[] { -1, 0L };
		try {
			if (MapUtils.isEmpty(buffer)) {
				L.d(buffer);
				return result;
			}
			L.d("decodeLocateResponse(在线定位):");
			L.d(buffer);
			ByteBuffer bb = ByteBuffer.wrap(buffer);
            short actionCode = bb.getShort();
            switch (actionCode) {
                case 17:
                	int actionVersion = bb.getInt();
                	long locationt = bb.getLong();
                	// The time is stored before the status check, so a reply with a bad status
                	// still reports its time with code -1.
                	result[1] = locationt;
                    int statusCode = bb.getInt();
                    if (statusCode != 0) {
                        L.d("status_code:" + statusCode);
                        return result;
                    }
                    int len = bb.getInt();
                    byte locationType = bb.get();
                    byte ret = bb.get();
                    L.d("在线定位返回结果:action_code=" + actionCode + ",action_version=" + actionVersion +
                        ", status_code=" + statusCode + ",len=" + len + ",LocationType(0GPS 1Wifi 2蓝牙 3混合)=" + locationType +
                        ",Result=" + ret);
                    // A negative result byte becomes the returned code directly; for example, -3
                    // yields {-3, time}.
                    if (ret < 0) {
                        L.d("returncode:" + ret);
                        result[0] = (int) ret;
                        return result;
                    }
					// The building id is copied into every result from this reply.
					String bid = MapUtils.getString(bb);
                    // The count is a signed byte, so a value above 127 reads as negative and the
                    // loop reads no entries, yet the code is still 0.
                    byte count = bb.get();
                    L.d("count=" + count);
                    // Scratch buffer used only to view the raw bits of x and y; 16 bytes are
                    // needed and the position is reset each pass.
                    ByteBuffer tempBb = ByteBuffer.allocate(128);
                    // Each entry is x, y (8 bytes each), z and r (1 byte each) and three floats
                    // (12 bytes), 30 bytes in total.
                    for (int i = 0; i < count; i++) {
                        LocationResult locationResult = new LocationResult();
                        locationResult.x = bb.getDouble();
                        // An out-of-range coordinate stops the loop, but the results already added
                        // stay and the code is still set to 0.
                        if (locationResult.x < -180 || locationResult.x > 180) {
                            L.d("x:" + locationResult.x);
                            break;
                        }
                        locationResult.y = bb.getDouble();
                        if (locationResult.y < -180 || locationResult.y > 180) {
                            L.d("y:" + locationResult.y);
                            break;
                        }
                        tempBb.position(0);
                        tempBb.putDouble(locationResult.x);
                        tempBb.putDouble(locationResult.y);
                        tempBb.position(0);
                        // xi holds the full bit pattern of x, and yi only the upper 4 bytes of y.
                        // Both are 0 when x is +0.0 and y's high half is zero, for example x=0.0,
                        // y=0.0.
                        long xi = tempBb.getLong();
                        int yi = tempBb.getInt();
                        // A zeroed point is skipped after stepping over its z, r and the three
                        // floats, so the next iteration reads its x from the next entry.
                        if (xi == 0 && yi == 0) {
                            L.d("x:" + xi + ", y:" + yi);
                            bb.position(bb.position() + 2 + 3 * 4);
                            continue;   
                        }
                        locationResult.z = bb.get();
                        locationResult.r = bb.get();
                        locationResult.step_length_ = bb.getFloat();
                        locationResult.zero_angle_ = bb.getFloat();
                        locationResult.other_left = bb.getFloat();
                        locationResult.location_t_ = locationt;
                        locationResult.o = 2;
						locationResult.bid = bid;
						resultArrayList.add(locationResult);
                    }
                    // Reached after the loop ends or breaks early, so success does not mean every
                    // counted entry was read.
                    result[0] = 0;
                    return result;
                default:
                    L.d("action_code:" + actionCode);
                    break;
            }
		} catch (Throwable e) {
			L.d(e);
			// Also covers running past the end of the buffer, when a count promises more entries
			// than the bytes hold.
			result[0] = -1;
		}
		return result;
	}

	private static void postRequest(final String url, final long requestId, final byte[] buffer,
	    final Configuration configuration, final Handler handler) {
		// Both URL and body pass through MapUtils before sending; the thread works only on these
		// encoded values.
		final String mUrl = MapUtils.amapEncodeUrl(url);
		final byte[] mBuffer = MapUtils.amapEncodeBody(buffer);
		Thread mThread = new Thread("LocationHttp") {
			@Override
			@RequiresPermission("android.permission.ACCESS_WIFI_STATE")
			public void run() {
				try {
					L.d("Request mUrl=" + mUrl + ", buffer.length=" + mBuffer.length +
					    ", buffer[1]=");
					URL serverUrl = new URL(mUrl);
					HttpURLConnection urlConnection = (HttpURLConnection) serverUrl.openConnection();
					try {
						L.d("发送网络请求(在线定位)...");
						// Timeouts are in milliseconds; expiry throws into the inner catch and
						// reports 212.
						urlConnection.setReadTimeout(10000); // 10秒读取超时
						urlConnection.setConnectTimeout(10000); // 10秒连接超时
						urlConnection.setRequestMethod("POST");
						urlConnection.setDoOutput(true);
						urlConnection.setDoInput(true);
						urlConnection.setUseCaches(false);
						urlConnection.setInstanceFollowRedirects(true);
						urlConnection.setRequestProperty("Accept-Language", "zh-CN");
						urlConnection.setRequestProperty("Charset", "UTF-8");
						urlConnection.setRequestProperty("Connection", "Keep-Alive");
						// Extra headers are added only for the LBS server type, before the body
						// stream is opened.
						if (configuration.mServerType == Configuration.ServerType.SERVER_LBS) {
							ProtocolHelper.setLBSHead(urlConnection, configuration, mUrl);
						}
						// Writing the body sends the request; the connect call after it does
						// nothing more on an already-connected connection.
						OutputStream out = urlConnection.getOutputStream();
						out.write(mBuffer);
						out.close();
						urlConnection.connect(); 						
						int responseCode = urlConnection.getResponseCode();
						if (responseCode == HttpURLConnection.HTTP_OK) {
						    L.d(urlConnection.getResponseMessage());
						    int len = urlConnection.getContentLength();
						    String contentType = urlConnection.getContentType();
						    L.d(contentType);
						    // A missing Content-Type makes equals throw, which lands in the inner
						    // catch as 212.
						    if (contentType.equals("bin/bin") || contentType.startsWith("application/octet-stream;")) {
						        InputStream in = urlConnection.getInputStream();
						        ByteArrayOutputStream byteStream = new ByteArrayOutputStream(1024);
						        byte[] readBuffer = new byte[512];
						        int read = 0;
						        // Reads until end of stream, so this branch does not depend on
						        // Content-Length.
						        while ((read = in.read(readBuffer)) != -1) {
						            byteStream.write(readBuffer, 0, read);
						        }
						        in.close();
						        byte[] response = byteStream.toByteArray();
						        byteStream.close();
						        L.d("收到网络应答(在线定位)...");
						        L.d(response);
						        // Messages are posted only while the internal handler's looper
						        // thread is still running.
						        if (handler != null && handler.getLooper() != null &&
						            handler.getLooper().getThread().isAlive()) {
						            handler.sendMessage(handler.obtainMessage(1209, response));
						        } else {
						            L.d("Thread has been died");
						        }
						    } else if (contentType.startsWith("application/json")) {
						        // A JSON body is a service status or an error object, never
						        // location data, so it never produces 1209.
						        BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
						        StringBuilder builder = new StringBuilder();
						        String line = "";
						        while ((line = in.readLine()) != null) {
						            builder.append(line + "\n");
						        }
						        in.close();                        
						        L.d(builder.toString());                        
						        JSONObject json = new JSONObject(builder.toString());                       
						        if (json.has("status")) { 
						            String status = json.getString("status");
						            L.d("json status:" + status);
						            String info = json.getString("info");
						            L.d("json info:" + info);
						            // 721 is the fallback for any info string, including "OK"; for
						            // example "OVER_QUOTA" maps to 718.
						            int msgwhat = 721;
						            if (info.equals("OK")) {
						                L.d("正常");
						            } else if (info.equals("INVALID_USER_KEY")) {
						                L.d("用户key非法或过期");
						                msgwhat = 714;
						            } else if (info.equals("SERVICE_NOT_AVAILBALE")) {
						                L.d("请求服务不存在");
						                msgwhat = 715;
						            } else if (info.equals("SERVICE_RESPONSE_ERROR")) {
						                L.d("请求服务响应错误");
						                msgwhat = 716;
						            } else if (info.equals("INSUFFICIENT_PRIVILEGES")) {
						                L.d("无权限访问此服务");
						                msgwhat = 717;
						            } else if (info.equals("OVER_QUOTA")) {
						                L.d("请求超出配额");
						                msgwhat = 718;
						            } else if (info.equals("INVALID_PARAMS")) {
						                L.d("请求参数非法");
						                msgwhat = 719;
						            } else if (info.equals("UNKNOWN_ERROR")) {
						                L.d("未知错误");
						                msgwhat = 720;
						            } 
						            if (handler != null && handler.getLooper() != null &&
						                handler.getLooper().getThread().isAlive()) {
						                handler.sendMessage(handler.obtainMessage(msgwhat, info));
						            }
						        } else if (json.has("result")) { 
						            String result = json.getString("result");
						            L.d("json result:" + result);
						            // Only a "false" result is reported, as 213 with the server
						            // message; other JSON bodies post nothing, so the caller hears
						            // nothing.
						            if (result.equals("false")){
						                String message = json.getString("message");
						                if (handler != null && handler.getLooper() != null &&
						                    handler.getLooper().getThread().isAlive()) {
						                    handler.sendMessage(handler.obtainMessage(213, message));
						                }
						            }
						        }
						        // getContent on the connection after its stream was closed may
						        // throw, which sends a 212 even after a message was already
						        // posted.
						        L.d(urlConnection.getContent().toString());
						    } else {
						        // Trusts Content-Length: a value of -1 makes the array allocation
						        // throw and report 212. A short read leaves trailing zero bytes
						        // for decodeResponse to parse.
						        byte[] response = new byte[len];
						        InputStream in = urlConnection.getInputStream();
						        int readBytes = 0;
						        // A read of 0 or -1 ends the loop early.
						        while (readBytes < len) {
						            int r = in.read(response, readBytes, len - readBytes);
						            if (r <= 0) {
						                break;
						            }
						            readBytes += r;
						        }
						        in.close();
						        L.d("收到网络应答(在线定位)...");
						        L.d(response);
						        if (handler != null && handler.getLooper() != null &&
						            handler.getLooper().getThread().isAlive()) {
						            handler.sendMessage(handler.obtainMessage(1209, response));
						        } else {
						            L.d("Thread has been died");
						        }
						    }
						} else {
							// Unlike the other branches, this post does not check that the handler
							// or its looper is alive.
							urlConnection.disconnect();
                            handler.sendMessage(handler.obtainMessage(213, "server ResponseCode is " + responseCode));
							L.d("服务器建立连接失败，返回值错误code：" + responseCode);
						}
					} catch (Throwable e) {
						L.d("postRequest异常(在线定位)：" + e + ", url=" + mUrl);
						L.d(e);
                        // Failures during the exchange report 212 with the requestId and skip the
                        // thread-alive check used for successful replies.
                        if (handler != null && handler.getLooper() != null) {
                            handler.sendMessage(handler.obtainMessage(212, requestId));
                        } else {
                            L.d("Thread has been died");
                        }
					} finally {
						// Runs on every path, including after the explicit disconnect in the
						// non-200 branch.
						urlConnection.disconnect();
					}
				} catch (Throwable e) {
					L.d("打开连接异常(在线定位)：" + e);
                    // Reached when building the URL or opening the connection fails, before any
                    // request is sent.
                    if (handler != null && handler.getLooper() != null) {
                        handler.sendMessage(handler.obtainMessage(212, requestId));
                    } else {
                        L.d("Thread has been died");
                    }
				}
			}
		};
		mThread.start();
	}
}
