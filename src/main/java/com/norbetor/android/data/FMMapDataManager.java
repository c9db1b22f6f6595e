/*
 * Downloads map data for a map id from a socket server and reports progress to a caller-supplied
 * Handler. download first verifies the SDK key over HTTP once per process, then requests the map
 * configuration; messageHandler fans out one socket request per group, and a monitor task waits on
 * a latch until every group callback has counted down before saving. Results reach the caller as
 * what 0 with the map path, or what -1 with an error code in arg1. Each open socket is tracked per
 * map id in socketPool so that the cancel methods can close it. Downloaded files live in one
 * directory per map under the default map directory.
 */
package com.norbetor.android.data;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.norbetor.android.FMMapSDK;
import com.norbetor.android.map.FMGroupInfo;
import com.norbetor.android.utils.FMLog;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public final class FMMapDataManager extends FMDataManager {
    /**
     * Used in milliseconds both as the connect timeout and as the limit for waiting for the first
     * response bytes in sendRequest.
     */
    public static final int TIMEOUT = 12 * 1000;
    /**
     * Eager singleton: the constructor runs during class initialization, so the application
     * context is read from FMMapSDK once, at that moment.
     */
    private static FMMapDataManager instance = new FMMapDataManager();
    private static String host = "203.0.113.10";
    private static int port = 18010;
    /**
     * Maps a map id to the sockets opened for it; concurrent containers are used because pool
     * threads add and remove sockets while cancel calls iterate them from other threads.
     */
    private Map<String, Vector<Socket>> socketPool = new ConcurrentHashMap<String, Vector<Socket>>();
    /**
     * Replaced on every download call and shared by all maps, so results for every download in
     * progress go to the Handler passed most recently.
     */
    private Handler callbackHandler;
    HashMap<String, RequestHandle> requestHandles = new HashMap<>();

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
                case 1:
                    final String mapId = msg.getData().getString("mapId");
                    final ConfigResult config = (ConfigResult) msg.obj;
                    // Field b of the config result supplies the group list that drives the
                    // request; a null b throws here, on the handler thread.
                    ArrayList<FMGroupInfo> groups = config.b.getGroups();
                    final String mapPath = getFMMapFilePath(mapId);
                    requestGroups(mapId, groups, new DownloadCallback() {

                        @Override
                        public void onResult(int status, ChunkReader reader) {
                            // Becomes true only when every chunk has been read without a break, or
                            // on status -7; only then is the config saved.
                            boolean over = false;
                            try {
                                int responseSize = reader.readCount();

                                // With a count of 3 and three status-1 chunks, i runs 0,1,2, then
                                // i == 3 sets over and leaves the loop.
                                for (int i = 0; ; i++) {
                                    if (i >= responseSize) {
                                        over = true;
                                        break;
                                    }
                                    ResponseChunk chunks = reader.readChunk();
                                    // Only status 1 carries a payload; it must be read with
                                    // readData before the next readChunk so that the stream stays
                                    // aligned.
                                    if (chunks.a == 1) {
                                        byte[] data = reader.readData(chunks);

                                        // Writes the group payload into the config held by
                                        // config.a; a result of zero or less stops the loop with
                                        // error 12, so no save happens.
                                        int resultCode = JniDownloader.cacheGroupData(
                                                config.a, chunks, data);
                                        if (resultCode <= 0) {
                                            sendErrorMessage(
                                                    12, mapPath);
                                            break;
                                        }
                                    } else if (chunks.a == -2) {
                                        // Reports the map as saved but keeps reading the chunks
                                        // that follow.
                                        String filePath = getFMMapFilePath(mapId);
                                        sendMapSaved(filePath);
                                    } else if (chunks.a == -4) {
                                        FMLog.e("download", "invalid parameters！");
                                    } else if (chunks.a == -3) {
                                        FMLog.e("download",
                                                "there's no related data in server！");
                                        sendErrorMessage(
                                                10, mapPath);
                                        break;
                                    } else if (chunks.a == -7) {
                                        FMLog.e("download", "key 验证错误！");
                                        sendMapSaved(mapPath);
                                        over = true;
                                        break;
                                    } else if (chunks.a == -8) {
                                        sendErrorMessage(
                                                -103, mapPath);
                                        break;
                                    }
                                }

                                if (over) {
                                    config.save();
                                    sendMapSaved(mapPath);
                                }
                            } catch (Exception e) {
                                FMLog.e("Exception", "Exception: " + e.getMessage());
                                sendErrorMessage(-1, mapPath);
                            }
                        }
                    });
                    break;
                case 2:
                    String mapId1 = msg.getData().getString("mapId");
                    ConfigResult config1 = (ConfigResult) msg.obj;
                    ArrayList<FMGroupInfo> groups1 = config1.b.getGroups();
                    int groupSize = groups1.size();
                    // The latch starts at the group count; each group callback counts down once
                    // when it finishes, and the monitor saves after the count reaches zero.
                    CountDownLatch countDownLatch = new CountDownLatch(groupSize);
                    // The monitor is queued before the group tasks so it is already waiting, and
                    // it holds one pool thread until the latch opens.
                    submitMonitor(mapId1, countDownLatch, config1);
                    for (int j = 0; j < groupSize; j++) {
                        FMGroupInfo groupInfo = groups1.get(j);
                        int groupId = groupInfo.getGroupId();
                        requestGroupData(mapId1, groupId, countDownLatch, config1);
                    }
                    break;
            }
        }

    };
    private AsyncRequestClient requestClient;

    /**
     * threadPool is already set here, because field initializers run before the constructor body;
     * the HTTP client instead uses the superclass's executorService.
     */
    private FMMapDataManager() {
        this.requestClient = new AsyncRequestClient(FMMapSDK.getApplicationContext(), executorService);
    }

    /**
     * With an unbounded LinkedBlockingQueue the executor never grows past its 6 core threads, so
     * at most 6 socket tasks and monitors run at once and the rest wait in the queue.
     */
    protected ExecutorService threadPool = new ThreadPoolExecutor(6, 12, 1,
            TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>());

    /**
     * Requires callbackHandler to be set by download first; sends what 0 with the path under the
     * bundle key "mapPath".
     */
    private void sendMapSaved(String path) {
        Message message = callbackHandler.obtainMessage();
        message.what = 0;
        Bundle bundle = new Bundle();
        bundle.putString("mapPath", path);
        message.setData(bundle);
        callbackHandler.sendMessage(message);
    }

    /**
     * Same bundle layout as sendMapSaved, but what is -1 and the error code goes in arg1, for
     * example 12 when caching fails or -101 when no socket could be opened.
     */
    private void sendErrorMessage(int code, String path) {
        Message message = callbackHandler.obtainMessage();
        message.what = -1;
        message.arg1 = code;
        Bundle bundle = new Bundle();
        bundle.putString("mapPath", path);
        message.setData(bundle);
        callbackHandler.sendMessage(message);
    }

    public static FMMapDataManager getDataManager() {
        return instance;
    }

    public String getFMMapDirectory() {
        return super.getDefaultMapDirectory();
    }

    /**
     * The root is appended with no separator of its own, so it must end in one; with mapId "100"
     * this gives root + "100" + separator.
     */
    public String getFMMapFileDirectory(String mapId) {
        StringBuilder sb = new StringBuilder();
        sb.append(getFMMapDirectory());
        sb.append(mapId);
        sb.append(File.separator);
        return sb.toString();
    }

    /**
     * For mapId "100" this gives root + "100/100.fmap" on a system that uses / as the separator.
     */
    public String getFMMapFilePath(String mapId) {
        StringBuilder sb = new StringBuilder();
        sb.append(getFMMapFileDirectory(mapId));
        sb.append(mapId).append(".fmap");
        return sb.toString();
    }

    /**
     * Same directory as the .fmap file, with the suffix ".fmap_temp".
     */
    private String getTempFilePath(String mapId) {
        StringBuilder sb = new StringBuilder();
        sb.append(getFMMapFileDirectory(mapId));
        sb.append(mapId).append(".fmap_temp");
        return sb.toString();
    }

    /**
     * 获得文件的长度,如果存在fmap文件那就fmap文件,如果没有,获取temp文件长度
     */
    public long getFMMapFileSize(String mapId) {
        long fileSize = 0L;
        File file = new File(getFMMapFilePath(mapId));
        if (file.exists()) {
            fileSize = file.length();
        } else {
            file = new File(getTempFilePath(mapId));
            if (file.exists()) {
                fileSize = file.length();
            }
        }

        return fileSize;
    }

    @Override
    public File getLocalData(String mapId) {
        File file = new File(getFMMapFilePath(mapId));
        if (!file.exists()) {
            file = null;
        }
        return file;
    }

    @Override
    public void deleteLocalData(String mapId) {
        File directoryFile = new File(getFMMapFileDirectory(mapId));
        if (directoryFile.isDirectory()) {
            File[] files = directoryFile.listFiles();
            for (File file : files) {
                file.delete();
            }
        }
        directoryFile.delete();

    }

    @Override
    public void deleteAllLocalData() {
        File rootDic = new File(getFMMapDirectory());
        if (rootDic.isDirectory()) {
            for (File directoryFile : rootDic.listFiles()) {
                if (directoryFile.isDirectory()) {
                    for (File file : directoryFile.listFiles()) {
                        file.delete();
                    }
                }
                directoryFile.delete();
            }
        }
    }

    public boolean isExists(String mapId) {
        File file = new File(getFMMapFilePath(mapId));
        return file.exists();
    }

    /**
     * Sets the shared callback Handler, then either goes straight to requestConfiguration when the
     * key was already accepted in this process, or checks the key over HTTP first.
     */
    public void download(final String mapId, final Handler handler) {
        callbackHandler = handler;
        final String mapPath = getFMMapFilePath(mapId);
        if (!isCheckKey) {
            try {
                RequestParams param = new RequestParams();
                param.put("appkey", FMMapSDK.getPackageName());
                param.put("appid", FMMapSDK.getSDKKey());
                checkKey("http://auth.mapservice.example/fapi/thirdapp/authenticate", param,
                        new JsonHttpResponseHandler() {

                            @Override
                            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                try {
                                    int code = response.getInt("code");
                                    // Only code 9 marks the key accepted; the flag then stays set,
                                    // so later downloads skip the HTTP check.
                                    if (code == 9) {
                                        isCheckKey = true;
                                        FMLog.le("KEY", "key验证成功！");
                                        requestConfiguration(mapId, handler);
                                    } else {
                                        isCheckKey = false;
                                        FMLog.le("KEY", "key验证失败！");
                                        // On any rejection the caller gets what 0 with the map
                                        // path, not an error message.
                                        sendMapSaved(mapPath);
                                    }
                                } catch (JSONException e) {
                                    FMLog.le("KEY", "key验证失败！");
                                    isCheckKey = false;
                                    sendMapSaved(mapPath);
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                                FMLog.le("KEY", "key验证失败！");
                                sendMapSaved(mapPath);
                            }
                        });
            } catch (Exception e) {
                FMLog.le("KEY", "key验证失败！");
                isCheckKey = false;
                sendMapSaved(mapPath);
            }
        } else {
            requestConfiguration(mapId, handler);
        }
    }

    /**
     * Requests the map configuration over a socket on the pool and, if it is valid, posts it to
     * messageHandler as what 2 to start the group downloads.
     */
    private void requestConfiguration(final String mapId, Handler handler) {
        String groupPath = getFMMapFileDirectory(mapId);
        File groupDir = new File(groupPath);
        if (!groupDir.exists()) {
            // 如果不存在就创建此目录
            groupDir.mkdir();
        }
        String filePath = getFMMapFilePath(mapId);
        File file = new File(filePath);
        int mapVersion = 0;
        if (file.exists()) {
            // The version of an existing local file is sent so the server can answer -2, which is
            // logged as up to date and reported as saved.
            mapVersion = JniDownloader.getFMConfigVersion(filePath);
        }
        // the packet's field names are the JSON keys sent to the server
        RequestPacket packet = new RequestPacket();
        packet.b = mapId;
        // Data type 1 with group 0 selects configuration; field e carries the local version, or 0
        // when nothing is stored.
        packet.c = 1;
        packet.d = 0;
        packet.e = mapVersion;
        packet.a = FMMapSDK.getSDKKey();

        // The server receives a JSON array even for one packet; RequestTask appends the CRLF that
        // ends the request.
        String data = new Gson().toJson(new RequestPacket[]{packet});
        final String tempPath = getFMMapFilePath(mapId);
        threadPool.submit(new RequestTask("ConfigurationTask", mapId, data,
                new DownloadCallback() {

                    @Override
                    public void onResult(int status, ChunkReader reader) {
                        try {
                            // The count is read only to advance the stream; just the first chunk
                            // is examined.
                            reader.readCount();
                            ResponseChunk chunks = reader.readChunk();
                            if (chunks.a == 1) {
                                byte[] data = reader.readData(chunks);
                                FMLog.e("downloadConfiguration", "data size: " + data.length);
                                ConfigResult result = JniDownloader.cacheConfig(getFMMapFilePath(mapId),
                                                chunks, data);
                                // A missing result, a zero config.a, or no groups counts as a
                                // failed cache and yields error 12, because the group stage needs
                                // at least one group.
                                if (result == null || result.a == 0 || result
                                        .b == null || result.b.getGroups().size() == 0) {
                                    sendErrorMessage(12, tempPath);
                                    return;
                                }
                                // Hands the result to the handler thread, where case 2 starts one
                                // request per group.
                                Message message = messageHandler.obtainMessage();
                                message.obj = result;
                                message.what = 2;
                                Bundle bundle = new Bundle();
                                bundle.putString("mapId", mapId);
                                message.setData(bundle);
                                messageHandler.sendMessage(message);
                            } else if (chunks.a == -2) {
                                FMLog.e("download", "data is updatest！");
                                String filePath = getFMMapFilePath(mapId);
                                sendMapSaved(filePath);
                            } else if (chunks.a == -4) {
                                FMLog.e("download", "invalid parameters！");
                            } else if (chunks.a == -3) {
                                FMLog.e("download", "there's no related data in server！");
                                sendErrorMessage(10, tempPath);
                            } else if (chunks.a == -7) {
                                FMLog.e("download", "key 验证错误！");
                                sendMapSaved(tempPath);
                            } else if (chunks.a == -8) {
                                sendErrorMessage(-103, tempPath);
                            }
                        } catch (Exception e) {
                            sendErrorMessage(-1, tempPath);
                        }

                    }

                }

        ));
    }

    /**
     * 请求group数据
     *
     * @param mapId   地图id
     * @param groupId 分组id
     */
    private void requestGroupData(String mapId, int groupId, CountDownLatch monitor, ConfigResult config) {
        String groupPath = getFMMapFileDirectory(mapId);
        File groupDir = new File(groupPath);
        if (!groupDir.exists()) {
            // 如果不存在就创建此目录
            groupDir.mkdir();
        }
        RequestPacket linePacket = createRequestPacket(mapId, groupId,
                2, 0);
        RequestPacket pointPacket = createRequestPacket(mapId, groupId,
                3, 0);
        RequestPacket facetPacket = createRequestPacket(mapId, groupId,
                4, 0);
        RequestPacket[] packets = new RequestPacket[]{linePacket, pointPacket, facetPacket};
        Gson gson = new Gson();
        String data = gson.toJson(packets);
        FMLog.i("FMMapRequestPacket group data", groupId + ": " + data);
        final String tempPath = getFMMapFilePath(mapId);
        threadPool.submit(new RequestTask("groupId: " + groupId, mapId,
                data, new DownloadCallback() {

            @Override
            public void onResult(int status, ChunkReader reader) {
                try {
                    int responseSize = reader.readCount();
                    for (int i = 0; i < responseSize; i++) {
                        ResponseChunk chunks = reader.readChunk();
                        if (chunks.a == 1) {
                            byte[] data = reader.readData(chunks);

                            int resultCode = JniDownloader.cacheGroupData(
                                    config.a, chunks, data);
                            if (resultCode <= 0) {
                                // failed is written on pool threads and read by the monitor after
                                // await; the latch makes these writes visible, and the flag stops
                                // the final save.
                                config.failed = true;
                                sendErrorMessage(12, tempPath);
                                // Stops reading the remaining chunks of this group.
                                break;
                            }
                            FMLog.e("group data save result", groupId + " 's result: " + resultCode);

                        } else if (chunks.a == -2) {
                            String filePath = getFMMapFilePath(mapId);
                            sendMapSaved(filePath);
                        } else if (chunks.a == -4) {
                            FMLog.e("download", "invalid parameters！");
                        } else if (chunks.a == -3) {
                            FMLog.e("download",
                                    "there's no related data in server！");
                            config.failed = true;
                            sendErrorMessage(10, tempPath);
                            break;
                        } else if (chunks.a == -7) {
                            FMLog.e("download", "key 验证错误！");
                            // Reports saved but leaves failed unset, so the monitor can still save
                            // and report the path a second time.
                            sendMapSaved(tempPath);
                            break;
                        } else if (chunks.a == -8) {
                            config.failed = true;
                            sendErrorMessage(-103, tempPath);
                            break;
                        }
                    }
                } catch (Exception e) {
                    config.failed = true;
                    sendErrorMessage(-1, tempPath);
                }
                // Reached after both the success and the caught-exception paths, so the latch
                // advances even when this group failed.
                monitor.countDown();

            }
        }));
    }

    /**
     * 请求分组数据
     *
     * @param mapId  地图id
     * @param groups 分组列表
     */
    private void requestGroups(String mapId, ArrayList<FMGroupInfo> groups, DownloadCallback callback) {
        String groupPath = getFMMapFileDirectory(mapId);
        File groupDir = new File(groupPath);
        if (!groupDir.exists()) {
            // 如果不存在就创建此目录
            groupDir.mkdir();
        }
        int groupSize = groups.size();
        FMLog.i("group size", groupSize + "");
        RequestPacket[] packetArray = new RequestPacket[3 * groupSize];
        int k = 0;
        int type;
        for (int g = 0; g < groupSize; g++) {
            int groupId = groups.get(g).getGroupId();

            type = 2;
            RequestPacket linePacket = createRequestPacket(mapId, groupId,
                    type, 0);
            type = 3;
            RequestPacket pointPacket = createRequestPacket(mapId, groupId,
                    type, 0);
            type = 4;
            RequestPacket facetPacket = createRequestPacket(mapId, groupId,
                    type, 0);
            packetArray[k] = linePacket;
            packetArray[k + 1] = pointPacket;
            packetArray[k + 2] = facetPacket;
            k += 3;
        }

        Gson gson = new Gson();
        String data = gson.toJson(packetArray);
        FMLog.i("FMMapRequestPacket data", data);
        threadPool.submit(new RequestTask("GroupsTasks", mapId, data,
                callback));
    }

    private void submitMonitor(String mapId, CountDownLatch monitor, ConfigResult config) {
        threadPool.submit(new SaveMonitorTask(mapId + "'s Monitor Thread", monitor, mapId, config));

    }

    /**
     * Waits on the latch, then saves and reports the map only when no group callback marked the
     * config as failed.
     */
    private class SaveMonitorTask implements Runnable {
        final String logTag;
        final CountDownLatch latch;
        final String mapPath;
        final ConfigResult result;

        public SaveMonitorTask(String tag, CountDownLatch latch, String mapId, ConfigResult result) {
            this.logTag = tag;
            this.latch = latch;
            this.mapPath = getFMMapFilePath(mapId);
            this.result = result;
        }

        @Override
        public void run() {
            FMLog.e(this.logTag, "wait to save map....");
            try {
                // On interrupt the stack trace is printed and the task still goes on to the failed
                // check.
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (!result.failed) {
                result.save();
                sendMapSaved(this.mapPath);
            }
            FMLog.e(this.logTag, "ok to save map....");
        }
    }

    /**
     * Runs one request on a pool thread: open a socket, send, hand the reader to the callback,
     * then close the socket.
     */
    private class RequestTask implements Runnable {
        final String taskName;
        final String mapId;
        final String body;
        final DownloadCallback callback;

        public RequestTask(String taskName, String mapId, String data,
                           DownloadCallback callback) {
            this.taskName = taskName;
            this.mapId = mapId;
            // The CRLF ends the JSON body for the server.
            this.body = data + "\r\n";
            this.callback = callback;
        }

        @Override
        public void run() {
            FMLog.i(taskName, "正在下载。。。");
            Socket socket = openSocket(mapId);
            // When no socket opens, openSocket has already sent error -101 and the callback never
            // runs.
            if (socket != null) {
                Releasable releasable = sendRequest(socket, mapId, body, callback);
                // Runs after the callback returns, so the reader is fully consumed before the
                // socket closes and leaves the pool.
                releasable.release();
            }
        }
    }

    @Override
    public void cancelAllDownloadTask() {
        closeAllSockets();
    }

    @Override
    public void cancelDownloadTask(String mapId) {
        closeSockets(mapId, true);
    }

    @Override
    protected void checkKey(String url, RequestParams param, AsyncHttpResponseHandler httpResponseHandler) {
        this.requestClient.request(url, param, httpResponseHandler);

    }

    /**
     * Opens a connection and registers it under the map id; on failure it sends error -101 for
     * that map and returns null.
     */
    private Socket openSocket(String mapId) {
        Socket socket = new Socket();
        try {
            socket.setTcpNoDelay(true);
            // Linger of zero makes close drop unsent data and reset the connection rather than
            // wait.
            socket.setSoLinger(true, 0);
            socket.setReuseAddress(true);
            socket.connect(new InetSocketAddress(host, port), TIMEOUT);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!isSocketValid(socket)) {
            socket = null;
            sendErrorMessage(-101, getFMMapFilePath(mapId));
        } else {
            // The first socket for a map creates its Vector; later ones append to it.
            if (socketPool.containsKey(mapId)) {
                socketPool.get(mapId).add(socket);
            } else {
                Vector<Socket> vector = new Vector<Socket>();
                vector.add(socket);
                socketPool.put(mapId, vector);
            }
            FMLog.i("newSocket", mapId + "'s open socket");
        }
        return socket;
    }

    private boolean isSocketValid(Socket socket) {
        return socket != null && socket.isBound() && socket.isConnected()
                && !socket.isClosed();
    }

    /**
     * Closes both streams and the socket, then removes it from every map's Vector; an IOException
     * is logged and the removal is skipped.
     */
    private void closeSocket(Socket socket) {
        if (socket != null && !socket.isClosed()) {
            try {
                socket.getInputStream().close();
                socket.getOutputStream().close();
                socket.close();
                for (Vector<Socket> sockets : socketPool.values()) {
                    sockets.remove(socket);
                }
                System.out.println("close socket");
            } catch (IOException e) {
                String info = e.getMessage();
                FMLog.i("disConnection", info);
            }
        }
    }

    /**
     * 根据用户mapId关闭socket
     */
    private void closeSockets(String mapId, boolean isUserCancel) {
        // 如果是用户取消当前任务,则关闭当前socket
        if (mapId != null && !"".equals(mapId) && isUserCancel) {
            if (socketPool.containsKey(mapId)) {
                Vector<Socket> vector = socketPool.get(mapId);
                for (Socket socket : vector) {
                    closeSocket(socket);
                }
            }
        }

    }

    private void closeAllSockets() {
        if (!socketPool.isEmpty()) {
            Collection<Vector<Socket>> vectors = socketPool.values();
            for (Vector<Socket> vector : vectors) {
                for (Socket socket : vector) {
                    closeSocket(socket);
                }
            }
        }
    }

    /**
     * A broken socket is closed and replaced once, and the request is sent again; a socket that
     * still looks connected after a timeout gets a null reader instead.
     */
    private void retryRequest(Socket socket, String mapId, String data, DownloadCallback callback) {
        if (socket != null) {
            if (!isSocketValid(socket)) {
                closeSocket(socket);
                System.out
                        .println("the connection is broken out, need create a new connection!");
                Socket newSocket = openSocket(mapId);
                if (newSocket != null) {
                    System.out.println("give request again!");
                    sendRequest(newSocket, mapId, data, callback);
                } else {
                    System.out.println("socket create failure!");
                    // All callbacks here read from the reader inside a try, so a null reader
                    // becomes error -1 through their catch.
                    callback.onResult(-1, null);
                }
            } else {
                callback.onResult(-1, null);
            }
        }
    }

    /**
     * Writes the body using the platform default charset, polls until bytes arrive or TIMEOUT
     * passes, then passes a reader to the callback on this same thread.
     */
    private Releasable sendRequest(final Socket socket, final String mapId, final String data,
                                   DownloadCallback callback) {
        try {
            OutputStream outputStream = socket.getOutputStream();
            outputStream.write(data.getBytes());
            outputStream.flush();
            InputStream inputStream = socket.getInputStream();
            boolean timeOut = false;
            long start = System.currentTimeMillis();
            // Busy-polls available, so the first response byte must arrive within TIMEOUT or the
            // request goes to retryRequest.
            while (inputStream.available() <= 0) {
                if (System.currentTimeMillis() - start > TIMEOUT) {
                    timeOut = true;
                    break;
                }
            }
            if (!timeOut) {
                DataInputStream dataInputStream = new DataInputStream(inputStream);
                ChunkReader reader = new ChunkReader(dataInputStream);
                // Status is passed as -1 on every path, and the callbacks here decide only from
                // the chunk statuses.
                callback.onResult(-1, reader);

            } else {
                retryRequest(socket, mapId, data, callback);
            }
        } catch (IOException e) {
            retryRequest(socket, mapId, data, callback);
        }
        // A Releasable is returned on every path, so the caller can close the socket even after a
        // failure.
        return new Releasable() {

            @Override
            public void release() {
                closeSocket(socket);
                FMLog.e("destroy", "-------------------------------------");
            }
        };

    }

    /**
     * Field mapping: a is the SDK key, b the map id, c the data type, d the group id and e the
     * file type; these names become the JSON keys.
     */
    private RequestPacket createRequestPacket(String mapId, int groupId,
                                              int dataType, int fileType) {
        RequestPacket packet = new RequestPacket();
        packet.b = mapId;
        packet.d = groupId;
        packet.c = dataType;
        packet.e = fileType;
        packet.a = FMMapSDK.getSDKKey();
        return packet;
    }

    /**
     * The reader is null when a retry could not produce a response.
     */
    private interface DownloadCallback {
        void onResult(int status, ChunkReader reader);
    }

    @Override
    public void releaseThreadPool() {
        super.releaseThreadPool();
        if (this.threadPool != null) {
            this.threadPool.shutdown();
        }

    }
}
