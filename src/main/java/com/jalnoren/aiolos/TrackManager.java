/*
 * Shared singleton that collects track points in memory and persists and uploads them. init must
 * run first, because it sets the context and the cache file in the app files directory. The add
 * methods append TrackRecords to records, and flushAndClear and saveOnExit write them to the file
 * as JSON lines and empty the list. sendPending reads the whole file into one payload, compresses
 * it and posts it. It also posts a one-off activation record until a status "1" reply sets the
 * postActed flag.
 */
package com.jalnoren.aiolos;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.crypto.SecretKey;

import org.json.JSONObject;

import com.jalnoren.aiolos.volley.Response;
import com.jalnoren.aiolos.volley.VolleyError;

/**
 * Buffers track points in memory and appends them as JSON lines to track.cache. Uploaded lines
 * leave the file only after the server answers with status "1".
 */
class TrackManager {

    private Context context;
    private String appKey;
    private String appChannel;
    /**
     * Changed only inside synchronized methods. Uploads read the file, not this list, so points
     * are sent only after a flush.
     */
    private ArrayList<TrackRecord> records = new ArrayList<TrackRecord>();
    private File cacheFile;
    private String cacheFileName = "track.cache";

    /**
     * firstStartupKey stores the first-launch time in seconds, which is sent as "dac".
     * postActedKey becomes true once the activation record is accepted.
     */
    private String firstStartupKey = "tracklogic_firststartup";
    private String postActedKey = "tracklogic_postActed";

    private long currentTrackTime;
    private long lastTrackTime;

    private TrackManager() {
    }

    public synchronized static TrackManager getInstance() {
        return TrackerHolder.instance;
    }

    private static class TrackerHolder {
        private static final TrackManager instance = new TrackManager();
    }

    public void init(Context context, String appKey, String appChannel) {
        this.context = context;
        this.appKey = appKey;
        this.appChannel = appChannel;
        // An IOException while creating the file is printed rather than rethrown.
        try {
            ensureCacheFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void onActivityResumed() {
    }

    /**
     * 写记录和清对象
     */
    public synchronized void flushAndClear() {
        // If the write fails, the exception skips clearRecords, so the points stay in memory for
        // the next flush.
        try {
            saveRecords();
            clearRecords();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onActivityStopped() {
    }

    /**
     * 写文件和清对象
     */
    public synchronized void saveOnExit() {
        // Same steps as flushAndClear.
        try {
            saveRecords();
            clearRecords();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendPending() {
        // Track lines are posted first, then activation, and replies arrive through the listeners.
        // Exceptions rethrown by the helpers reach the caller unchecked, and both callers in
        // AiolosManager catch them.
        uploadTrackRecords();
        uploadActivation();
    }

    public synchronized void addTrack(String trackArg1, String trackArg2, String aims) {
        currentTrackTime = TimeUtil.getCurrentSeconds();
        lastTrackTime = currentTrackTime;
        try {
            // Time in seconds since the epoch, as a decimal string. aic and tcs stay null, so the
            // saved line has no aic or tcs key.
            String timestamp = "" + TimeUtil.getCurrentSeconds();
            TrackRecord tr = new TrackRecord();
            tr.setTrackArg1(trackArg1);
            tr.setTrackArg2(trackArg2);
            tr.setTimestamp(timestamp);
            tr.setSpv(AppGlobals.versionName);
            tr.setAim(aims);
            records.add(tr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void addTrackWithMap(String trackArg1, String trackArg2, Map<String, String> aims) {
        currentTrackTime = TimeUtil.getCurrentSeconds();
        lastTrackTime = currentTrackTime;
        try {
            String timestamp = "" + TimeUtil.getCurrentSeconds();
            TrackRecord tr = new TrackRecord();
            tr.setTrackArg1(trackArg1);
            tr.setTrackArg2(trackArg2);
            tr.setTimestamp(timestamp);
            tr.setSpv(AppGlobals.versionName);

            // A "tcs" key sets tcs, and each other key overwrites both aim and aic, so only the
            // last such entry iterated survives. For example, {"tcs":"3","level":"7"} gives tcs
            // "3", aim "level", aic "7". A null or empty map leaves only ids, time and version.
            if (aims != null && aims.size() > 0) {
                for (Map.Entry<String, String> entry : aims.entrySet()) {
                    if ("tcs".equals(entry.getKey())) {
                        tr.setTcs(entry.getValue());
                    } else {
                        tr.setAim(entry.getKey());
                        tr.setAic(entry.getValue());
                    }
                }
            }
            records.add(tr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveRecords() {
        try {
            // Both readRecords results are discarded, but a failed read aborts the save through
            // the rethrow.
            readRecords();
            if (records == null || records.size() <= 0) {
                return;
            }

            // 每个据点以json对象的形式写入一行，读取时再以逗号拼接
            String line = "";
            for (TrackRecord r : records) {
                JSONObject json = new JSONObject();
                // org.json drops a key whose value is null, so unset fields are absent from the
                // line, and tcs is also skipped when empty.
                json.put("tr1", r.getTrackArg1());
                json.put("tr2", r.getTrackArg2());
                json.put("stc", r.getTimestamp());
                json.put("aim", r.getAim());
                json.put("aic", r.getAic());
                String tcsValue = r.getTcs();
                if (tcsValue != null && !"".equals(tcsValue)) {
                    json.put("tcs", tcsValue);
                }
                json.put("spv", r.getSpv());
                line += json.toString() + "\r\n";
            }
            // With a null cacheFile nothing is written, yet the method returns normally, so the
            // caller still empties the buffer.
            if (cacheFile != null) {
                FileWriter fwriter = new FileWriter(cacheFile, true);
                fwriter.write(line);
                fwriter.flush();
                fwriter.close();
            }
            readRecords();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private void clearRecords() {
        if (records == null || records.size() <= 0) {
            return;
        }
        records.clear();
    }

    private String readRecords() {
        // Each file line is followed by a comma, so lines A and B give "A,B,". An empty file, or a
        // null cacheFile, gives "".
        try {
            String readerMsg = "";
            if (cacheFile != null) {
                StringBuilder sb = new StringBuilder();
                BufferedReader reader = new BufferedReader(new FileReader(cacheFile));
                String line = "";
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append(",");
                }
                reader.close();
                return sb.toString();
            }
            return readerMsg;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private void clearFile(List<String> sentLines) {
        try {
            if (cacheFile != null) {
                // Only the uploaded lines go; lines appended after the upload read the file stay.
                LogFileUtils.removeLines(cacheFile, sentLines);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private String buildPayload(String linesData) {
        try {
            String result = linesData;
            if (linesData != null && !"".equals(result)) {
                // Only the trailing comma is stripped, so "A,B," becomes the array [A,B]. A null
                // or empty input is returned unchanged, and the caller then skips the upload.
                result = result.substring(0, result.lastIndexOf(","));

                String did = AppGlobals.fallbackCode;
                String aiolosData = "{\"data\":[" + result + "]"
                        + ",\"spa\":\"" + context.getPackageName() + "\""
                        + ",\"spv\":\"" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName + "\""
                        + ",\"aky\":\"" + appKey + "\""
                        + ",\"did\":\"" + did + "\""
                        + ",\"ach\":\"" + appChannel + "\""
                        + ",\"sve\":\"4.1\""
                        + ",\"dvt\":\"" + AppGlobals.platformCode + "\""

                        // 据点类型
                        + ",\"type\":\"1\"}";
                result = aiolosData;
            }
            return result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private void ensureCacheFile() throws IOException {
        try {
            // cacheFile is assigned before createNewFile, so it stays set even if creation throws.
            if (cacheFile == null) {
                File cacheDir = context.getFilesDir();
                cacheFile = new File(cacheDir, cacheFileName);
                if (!cacheFile.exists()) {
                    cacheFile.createNewFile();
                }
            }
        } catch (Throwable t) {
            throw t;
        }
    }

    public void markFirstStartup() {
        // Runs only from AiolosManager's first-launch branch; until then, activation sends "0" as
        // dac.
        Long timeSeconds = TimeUtil.getCurrentSeconds();
        AiolosPrefs.putLong(context, firstStartupKey, timeSeconds);
    }

    /**
     * On status "1" the lines sent are removed from the file; on error nothing happens, and the
     * lines are sent again on the next call.
     */
    private void uploadTrackRecords() {
        String lines = readRecords();
        // Captured before the request and kept final, so the success callback removes these exact
        // lines.
        final List<String> sentLines = LogFileUtils.readLines(cacheFile);
        String jsonPayload = buildPayload(lines);

        if (AiolosFacade.getInstance().isLogEnabled()) {
            Log.e("com.jalnoren.aiolos", "【jalnoren-aiolos】tracking data:" + jsonPayload);
        }

        // An empty file yields an empty payload and no request. Otherwise the compressed text is
        // sent as the form field "data".
        if (jsonPayload != null && !"".equals(jsonPayload)) {
            String compressedData = Compressor.compress(jsonPayload);
            Map<String, String> params = new HashMap<String, String>();
            params.put("data", compressedData);

            SecretKey ssk = DesCrypto.createKey("PtCRj9kd9FRV80HiAEJedV==");
            // The host is produced by DesCrypto from AppGlobals.serverHostBytes and a key built
            // from the literal, and the fixed path is appended to it.
            String decryptHost = DesCrypto.decrypt(AppGlobals.serverHostBytes, ssk);
            String day_file = "/index.php/Api/Log/revice";

            String urlStr = decryptHost + day_file;
            RequestManager.getInstance().sendPostRequest(context, urlStr, params, new Response.Listener() {

                @Override
                public void onResponse(Object response) {
                    handleResponse((String)response);
                }

                public void handleResponse(String response) {
                    try {
                        // A reply that is not JSON or lacks "status" is printed, and the lines
                        // stay for the next upload.
                        JSONObject json = new JSONObject(response);
                        String status = json.getString("status");
                        if ("1".equals(status)) {
                            clearFile(sentLines);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
        }
    }

    private void uploadActivation() {
        try {
            // Once accepted, activation never runs again. Until then it is built and posted on
            // every sendPending, so several copies can be sent if replies are lost.
            boolean hasActed = AiolosPrefs.getBoolean(context, postActedKey, false);
            if (hasActed) {
                return;
            }
            String packageName = context.getPackageName();
            String packageVersion = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            // "0" while markFirstStartup has never run.
            String firstStartupTime = "" + AiolosPrefs.getLong(context, firstStartupKey, 0);
            JSONObject json = new JSONObject();
            json.put("aim", packageName);
            json.put("aiv", packageVersion);
            json.put("dac", firstStartupTime);
            json.put("did", AppGlobals.fallbackCode);
            json.put("sve", "4.1");
            json.put("dvt", AppGlobals.platformCode);
            // 激活数据
            json.put("type", "2");

            String jsonPayload = json.toString();

            if (AiolosFacade.getInstance().isLogEnabled()) {
                Log.e("com.jalnoren.aiolos", "【jalnoren-aiolos】acting data：" + jsonPayload);
            }
            if (jsonPayload != null && !"".equals(jsonPayload)) {
                String compressedData = Compressor.compress(jsonPayload);
                Map<String, String> params = new HashMap<String, String>();
                params.put("data", compressedData);
                SecretKey ssk = DesCrypto.createKey("PtCRj9kd9FRV80HiAEJedV==");
                String decryptHost = DesCrypto.decrypt(AppGlobals.serverHostBytes, ssk);
                String day_file = "/index.php/Api/Log/revice";
                String urlStr = decryptHost + day_file;
                RequestManager.getInstance().sendPostRequest(context, urlStr, params, new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        handleResponse((String) response);
                    }

                    public void handleResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            String status = json.getString("status");
                            if ("1".equals(status)) {
                                /**
                                 * 标记已激活
                                 */
                                AiolosPrefs.putBoolean(context, postActedKey, true);
                                if (AiolosFacade.getInstance().isLogEnabled()) {
                                    Log.e("com.jalnoren.aiolos", "【jalnoren-aiolos】激活数据发送成功！！！");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
            } else {
                if (AiolosFacade.getInstance().isLogEnabled()) {
                    Log.e("com.jalnoren.aiolos", "【jalnoren-aiolos】acting data is empty!");
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // 不声明地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // Unchecked cast to T lets a checked Throwable pass javac's checks. It always throws, and
        // the RuntimeException return type lets callers write "throw sneakyThrow(t)" to end their
        // control flow.
        throw (T) t;
    }
}
