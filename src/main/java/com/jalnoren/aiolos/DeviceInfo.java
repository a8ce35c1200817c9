/*
 * Plain holder for the device fields that DeviceInfoProvider fills and EventLogic.buildJson writes
 * out as did, dbr, dtp, dvt, dve, dre and dla. It does no checking, so any field stays null until
 * set.
 */
package com.jalnoren.aiolos;

/**
 * 设备的相关信息：标识、品牌型号、设备类型、平台、系统版本、分辨率、语言
 */
class DeviceInfo {
	private String deviceId;
	private String brandModel;
	/**
	 * Holds the text "1" or "2" from DeviceInfoProvider.getScreenType.
	 */
	private String deviceType;
	private String platformType;
	private String osVersion;
	/**
	 * Holds text such as 1920x1080, with the longer side first.
	 */
	private String resolution;
	private String language;

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getBrandModel() {
		return brandModel;
	}

	public void setBrandModel(String brandModel) {
		this.brandModel = brandModel;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getPlatformType() {
		return platformType;
	}

	public void setPlatformType(String platformType) {
		this.platformType = platformType;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public String getResolution() {
		return resolution;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}
}
