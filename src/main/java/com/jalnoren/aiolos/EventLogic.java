/*
 * Tracks app usage sessions in seconds, turns them into cached event records and uploads cached
 * events in batches. startSession runs on each screen start. A return more than 30 seconds after
 * going to background begins a new session with a fresh UUID, a startup event and observer
 * callbacks; otherwise the old session continues. onAppBackground and onAppExit add the foreground
 * time to a stored total and queue a session record. uploadIfDue is throttled by a stored
 * last-send time: it posts gzipped JSON of app, device, area, module and event data, and clears
 * exactly what it sent once the server answers status 1.
 */
package com.jalnoren.aiolos;

import android.content.Context;
import android.util.Log;

import com.jalnoren.aiolos.volley.Response;
import com.jalnoren.aiolos.volley.VolleyError;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

class EventLogic {

	private EventLogic() {
	}

	public static synchronized EventLogic getInstance() {
		return InstanceHolder.INSTANCE;
	}

	private long sessionStartTime;// session开始时间
	private long resumeTime;// 重新回到前台的时间，作为本次session的开始时间记录的依据
	private long pauseTime;// 进入到后台以后结束session的时间记录依据
	private long currentTime;// 用于做统计比较的时间基准，不能用于任何可能修改session记录时间的地方。
	/**
	 * "0" marks that no session is running; startSession replaces it with a UUID.
	 */
	private String sessionId = "0";
	/**
	 * Preference key for the time, in seconds, of the last upload attempt.
	 */
	private String sendTimeKey = "eventlogic_sendtime";
	/**
	 * Preference key for the foreground seconds accumulated since the last new session began.
	 */
	private String lastUseDurationKey = "aiolos_last_use_duration";
	private Context context;
	private boolean uploadPending;// 是否缩短上传间隔
	private long idleDuration;// 两次使用中间的间隔时间
	private boolean isNewSession;// 是否新一轮的session

	private TimeTickListener listener;// 新会话开始时回调累计的使用时长

	private String sourceTag;
	private String sourceId;

	public void init(Context context, String sourceTag, String sourceId) {
		this.context = context;
		this.sourceTag = sourceTag;
		this.sourceId = sourceId;
	}

	/**
	 * Created by startSession, then filled, reported and set back to null by onAppBackground or
	 * onAppExit.
	 */
	private SessionRecord currentSession;// 当前会话

	/**
	 * Working copy of one session. reportSession copies it into an EventRecord.
	 */
	class SessionRecord {
		private String appId;
		private long startTime;
		private long duration;
		private boolean finished;
		private String sessionId;

		public String getAppId() {
			return appId;
		}

		public void setAppId(String appId) {
			this.appId = appId;
		}

		public long getStartTime() {
			return startTime;
		}

		public void setStartTime(long startTime) {
			this.startTime = startTime;
		}

		public long getDuration() {
			return duration;
		}

		public void setDuration(long duration) {
			this.duration = duration;
		}

		public boolean isFinished() {
			return finished;
		}

		public void setFinished(boolean finished) {
			this.finished = finished;
		}

		public String getSessionId() {
			return sessionId;
		}

		public void setSessionId(String sessionId) {
			this.sessionId = sessionId;
		}
	}

	/**
	 * Every time here comes from TimeUtil.getCurrentSeconds. Example: if the app went to
	 * background at 100 and this runs at 120, the idle time is 20 and the session continues. At
	 * 140 the idle time is 40, so a new session starts.
	 */
	public void startSession() {
		// 如果startTime为0，就表示没有缓存等其它的，之前是重启了的
		isNewSession = false;
		currentTime = TimeUtil.getCurrentSeconds();

		// pauseTime is nonzero only after a real trip to background or an exit. Screen switches
		// inside the app skip this block.
		if (pauseTime != 0) {
			resumeTime = currentTime;
			// 规则1：30秒内再次使用，持续使用计算（不是新一轮的会话），否则，重新计算会话。
			idleDuration = resumeTime - pauseTime;
			// Used once, so a page switch before the next background does not count it again.
			pauseTime = 0;
            // The limit is strict: exactly 30 idle seconds still continues the session.
            if (idleDuration > 30) {
                // 最大空闲等待时间，默认30秒,超过这个时间就重新启动, 只在进行了多次启动的情况下进行计算
                sessionStartTime = 0;
                sessionId = "0";
            }
		}

		// True on the first start in the process, or after the reset above.
		if (sessionStartTime == 0) {
			// 重启会话持续时间统计
			sessionStartTime = TimeUtil.getCurrentSeconds();

			// 生成会话id，先给runtime用起来
			// 1，存到内存中，runtime
			sessionId = UUID.randomUUID() + "";
			// Published globally so that code outside this class can read the current session id.
			AppGlobals.sessionId = sessionId;

			isNewSession = true;

			if (AiolosFacade.getInstance().isLogEnabled())
				Log.e("com.example.app", "【example-aiolos】新一轮的使用会话，sessionid:" + sessionId);
			if (AiolosFacade.getInstance().isLogEnabled())
				Log.e("com.example.app", "【example-aiolos】新的启动");
			// 上传用户启动记录信息
			AiolosFacade.getInstance().logEvent("app-83453d9998a24a0f821b456ecb907b78");
			// Logs a fixed startup event id and writes it to the cache at once. A failed write is
			// printed, not thrown.
			try {
				EventManager.getInstance().writeEventsToCache();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// isNewSession is true here, so registered observers get onSuccess.
			notifyStart();

			// The total stored by previous background or exit calls goes to the listener. It is
			// then zeroed even when no listener is set, so a total with no listener is dropped.
			long cacheDuration = AiolosPrefs.getLong(context, lastUseDurationKey, 0);
			if (cacheDuration > 0 && listener != null)
				listener.onTick(cacheDuration);
			if (cacheDuration > 0)
				AiolosPrefs.putLong(context, lastUseDurationKey, 0);

		}

		// 第一次启动的时候，切换页面不能把使用时长置0
		if (resumeTime == 0) {
			// On the first start resumeTime is still 0. Later screen starts in the same session
			// keep the earlier resumeTime, so switching pages does not restart the duration.
			resumeTime = currentTime;
		}

		// Session记录
		if (currentSession == null) {
			// Kept across screen switches, so one record covers the whole foreground stretch.
			currentSession = new SessionRecord();
		}
	}

	/**
	 * 通知数据采集开启的回调
	 */
	private void notifyStart() {
		// Iterates in HashMap order, which is unspecified.
		if (isNewSession && observers != null && observers.size() > 0) {
			Set<Map.Entry<String, Callback>> set = observers.entrySet();
			Iterator<Map.Entry<String, Callback>> iterator = set.iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, Callback> next = iterator.next();
				String key = next.getKey();
				Callback value = next.getValue();
				value.onSuccess();
			}
		}
	}

	/**
	 * 通知数据采集关闭的回调
	 */
	private void notifyStop() {
		// Checks the same flag as notifyStart, so it fires only when the latest startSession began
		// a new session.
		if (isNewSession && observers != null && observers.size() > 0) {
			Set<Map.Entry<String, Callback>> set = observers.entrySet();
			Iterator<Map.Entry<String, Callback>> iterator = set.iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, Callback> next = iterator.next();
				String key = next.getKey();
				Callback value = next.getValue();
				value.onFailure();
			}
		}
	}

	/**
	 * Does nothing, so that a single screen pausing never ends or times a session.
	 */
	public void onPause() {
		// 不做任何跟时间相关的操作
	}

	public void onAppBackground() {
		// Cleared first so that, when another screen is still active, the next startSession does
		// not count an idle gap.
		pauseTime = 0;// 用于重新初始化时形成鲜明的对比
		if (ActivityCounter.isForeground(context))
			return;

		// 通知采集关闭回调
		notifyStop();

		pauseTime = TimeUtil.getCurrentSeconds();
		// Example: resumed at 120 and backgrounded at 300 gives 180 seconds, which is added to the
		// stored total.
		long lastUseDuration = pauseTime - resumeTime;

		long totalDuration = AiolosPrefs.getLong(context, lastUseDurationKey, 0);
		totalDuration = totalDuration + lastUseDuration;
		// 存到preference中用于累计时长
		AiolosPrefs.putLong(context, lastUseDurationKey, totalDuration);

		// session记录
		if (currentSession == null)
			return;
		// The fixed app id and the session start time go into the record that reportSession turns
		// into an event.
		currentSession.setStartTime(sessionStartTime);
		currentSession.setSessionId(sessionId);
		currentSession.setAppId("app-234e475b42244c488f7b7c6c6a16dc6c");
		currentSession.setDuration(lastUseDuration);
		currentSession.setFinished(true);

		reportSession();

		// A second background call without a startSession in between returns before this point. It
		// still adds time to the total, but reports no second record.
		currentSession = null;// 释放掉资源
	}

	/**
	 * Unlike onAppBackground, this skips the foreground check and the observer callbacks. It still
	 * sets pauseTime, so a later startSession in the same process measures idle time.
	 */
	public void onAppExit() {
		pauseTime = TimeUtil.getCurrentSeconds();
		long lastUseDuration = pauseTime - resumeTime;

		long totalDuration = AiolosPrefs.getLong(context, lastUseDurationKey, 0);
		totalDuration = totalDuration + lastUseDuration;
		// 退出的时候，存到preference中用于累计时长
		AiolosPrefs.putLong(context, lastUseDurationKey, totalDuration);

        // session记录
        if (currentSession == null)
            return;
        currentSession.setStartTime(sessionStartTime);
        currentSession.setSessionId(sessionId);
        currentSession.setAppId("app-234e475b42244c488f7b7c6c6a16dc6c");
        currentSession.setDuration(lastUseDuration);
        currentSession.setFinished(true);

        reportSession();

        currentSession = null;// 释放掉资源
	}

	public void setListener(TimeTickListener listener) {
		this.listener = listener;
	}

	/**
	 * Only a finished session is queued: type "10", start time as value, session id as user data,
	 * and duration in seconds.
	 */
	private void reportSession() {
		// 如果是结束会话，即finished标记为true了，就发生记录
		// 1、存到内存数据库，用于数据上传
		if (currentSession != null && currentSession.isFinished()){
			EventRecord record = new EventRecord();
			record.setEventId(currentSession.getAppId());
			record.setValue(currentSession.getStartTime()+"");
			record.setUserData(currentSession.getSessionId());
			record.setDuration(currentSession.getDuration()+"");
			record.setType("10");
			// 新增的字段用于位置判断
			record.setVersion(AppGlobals.versionName);

			// Written to the cache at once, so the record survives a kill before the next upload.
			EventManager.getInstance().addRecord(record);
			try {
				EventManager.getInstance().writeEventsToCache();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Nothing in this class resets the flag, so once set the 30 second interval stays for the life
	 * of the singleton.
	 */
	public void markUploadPending() {
		uploadPending = true;
	}

	/** 检查是不是可以把缓存的数据发送上去了 */
	public void uploadIfDue() {

		// Seconds, compared against the difference of two TimeUtil.getCurrentSeconds values.
		long autoUploadInterval = 60;// 默认的数据上传间隔期

        long lastSendTime = AiolosPrefs.getLong(context, sendTimeKey, 0);
        long current = TimeUtil.getCurrentSeconds();
        long elapsed = current - lastSendTime;
        // 【测试使用】打开日志时不等待间隔，直接上传
        if (AiolosFacade.getInstance().isLogEnabled()) {
			// 3600001 always exceeds either interval, so every call uploads while logging is on.
			elapsed = 1 * 60 * 60 * 1000 + 1;
		}
		if (uploadPending) {
			autoUploadInterval = 30;// 需要尽快上传时，间隔改为30秒
		}
		// Strictly greater: with the last send at 1000 and now 1060, an elapsed time of 60 does
		// not upload on the default interval, but does on the 30 second one.
		if (elapsed > autoUploadInterval) {// 超出间隔时间就可以上传，同时更新本次设置的时间
			List<String> cachedJalnoRenEvents = EventManager.getInstance().getEvents();
			// With no cached events nothing is posted, yet the send time below is still updated.
			if (cachedJalnoRenEvents != null && cachedJalnoRenEvents.size() > 0) {
				// 1、获得app数据以及设备数据以及事件数据
				ParamBean jalnoRenInfo = AppInfoProvider.getInstance().buildAppInfo();
				DeviceInfo deviceInfo = DeviceInfoProvider.getInstance().buildDeviceInfo();
				List<String> events = cachedJalnoRenEvents;

				ReportPayload payload = new ReportPayload();
				payload.setAppInfo(jalnoRenInfo);
				payload.setDeviceInfo(deviceInfo);
				payload.setEvents(events);

				// 2、封装为json
                String reportData = buildCompressedPayload(payload);
				// This upload's module lines, for its own answer: a later upload reads them anew.
				final List<String> moduleLines = ModuleManager.getInstance().getPendingLines();

				// 3、上传数据，成功后清除数据库
				Map<String, String> param = new HashMap<String, String>();
				param.put("data", reportData);

				// Decrypted on each upload, with the same key string that AreaManager uses.
				String hostSource = DesCrypto.decrypt(
						AppGlobals.serverHostBytes, DesCrypto.createKey("PtRYi3sp7TOR69UrKEIicA=="));
				String targetUrl = hostSource + "/index.php/Api/Log/revice";

				RequestManager.getInstance().<String>sendPostRequest(context, targetUrl, param, new Response.Listener<String>() {
					@Override
					public void onResponse(String s) {
						parseResponse(s);
					}

					public void parseResponse(String response) {
						try {
							if (AiolosFacade.getInstance().isLogEnabled()) Log.e("com.example.app", "【example-aiolos】eventlogic response:" + response);
							JSONObject jsonObject = new JSONObject(response);
							String status = jsonObject.getString("status");
							// Only status "1" clears the data. Any other answer, or an error,
							// leaves events and module lines cached for a later upload.
							if ("1".equals(status)) {
								// 上传成功表示不需要再缓存了
								EventManager.getInstance().clearEvents(events);
								ModuleManager.getInstance().clearCacheFile(moduleLines);
								if (AiolosFacade.getInstance().isLogEnabled())
									Log.e("com.example.app", "【example-aiolos】数据上传成功！！！");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					// Errors are ignored. The send time is already written, so a retry waits a
					// full interval.
					@Override
					public void onErrorResponse(VolleyError error) {

					}
				});
			}
			// 记录当前发送的时间
			AiolosPrefs.putLong(context, sendTimeKey, current);
		}
	}

    /**
     * Returns the Base64 gzip text that is posted as the data parameter.
     */
    private String buildCompressedPayload(ReportPayload payload) {
        // The module lines go in as objects, so the JSON is sent as built, escapes kept.
        String jsonString = buildJson(payload);
        if (AiolosFacade.getInstance().isLogEnabled())
            Log.e("com.jalnoren.aiolos", "【example-aiolos】json:" + jsonString);
        return Compressor.compress(jsonString);
    }

    /**
     * Each cached event line is parsed back into a JSONObject. A line that is not valid JSON makes
     * the whole build throw a RuntimeException out of uploadIfDue.
     */
    private String buildJson(ReportPayload payload) {
		try {
			ParamBean appInfo = payload.getAppInfo();
			DeviceInfo deviceInfo = payload.getDeviceInfo();
			List<String> dataArray = payload.getEvents();

			// 1.确保常用参数存在
			JSONObject jsonRoot = new JSONObject();
			jsonRoot.put("aky", appInfo.getKey()); // app key
			jsonRoot.put("did", deviceInfo.getDeviceId()); // 设备标识
			jsonRoot.put("dtp", deviceInfo.getDeviceType()); // 设备类型	1-phone,2-pad
			jsonRoot.put("dbr", deviceInfo.getBrandModel()); // 设备型号
			jsonRoot.put("dla", deviceInfo.getLanguage());// 设备语言
			jsonRoot.put("dre", deviceInfo.getResolution()); // 分辨率
			jsonRoot.put("dve", deviceInfo.getOsVersion()); // os版本
			jsonRoot.put("dvt", deviceInfo.getPlatformType()); // 设备平台
			jsonRoot.put("apk", appInfo.getValue()); // app包名
			jsonRoot.put("ave", appInfo.getType());  // app版本名称
			jsonRoot.put("ach", appInfo.getExtra());  // app推广渠道
            jsonRoot.put("ctr",AreaManager.getInstance().getCountry());// 国家
            jsonRoot.put("pro",AreaManager.getInstance().getProvince());// 省份
            jsonRoot.put("cty",AreaManager.getInstance().getCity());// 城市
            jsonRoot.put("car",AreaManager.getInstance().getCarrier());// 运营商

			// 添加所有事件数据，each JSONObject represents one event
			JSONArray events = new JSONArray();
			if (dataArray != null && dataArray.size() > 0) {
				for (String event : dataArray) {
					JSONObject eventJson = new JSONObject(event);
					events.put(eventJson);
				}
			}

			// Module entries become top-level fields. put replaces, so a module key equal to a
			// fixed field overrides that field, except data and sve, which are written afterwards.
			HashMap<String, JSONObject> data = ModuleManager.getInstance().getPendingData();
            if (data != null && data.size()>0){
                Set<Map.Entry<String, JSONObject>> entrySet = data.entrySet();
                Iterator<Map.Entry<String, JSONObject>> iterator = entrySet.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, JSONObject> next = iterator.next();
                    jsonRoot.put(next.getKey(), next.getValue());
                }
            }

            jsonRoot.put("data", events);
			// sdk version放在最后
            jsonRoot.put("sve", "4.1");
			return jsonRoot.toString();
		} catch (Throwable e) {
			throw new RuntimeException(e);
		}
	}

	/** 模块用的数据采集监听回调 */
	private Map<String,Callback> observers = new HashMap<String,Callback>();

	private static class InstanceHolder {
		private static final EventLogic INSTANCE = new EventLogic();
	}
}
