/*
 * Holder that uploadIfDue fills with the app info, device info and cached event lines for one
 * upload, and that buildJson reads back. Each event is a JSON text.
 */
package com.jalnoren.aiolos;

import java.util.List;

class ReportPayload {
	private DeviceInfo deviceInfo;
	private ParamBean appInfo;
	private List<String> events;

	public DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	public void setDeviceInfo(DeviceInfo deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	public ParamBean getAppInfo() {
		return appInfo;
	}

	public void setAppInfo(ParamBean appInfo) {
		this.appInfo = appInfo;
	}

	public List<String> getEvents() {
		return events;
	}

	public void setEvents(List<String> events) {
		this.events = events;
	}
}
