/*
 * Builds a device identifier by joining a phone-service device ID, a MAC address and the brand and
 * model, and saves the first two through MacAddressPrefs under the keys "i" and "m". The MAC comes
 * from a scan of the network interfaces that looks for wlan0, bond0 and dummy0 and prefers them in
 * that order. The scan writes each address it finds into static fields that getDeviceId also
 * reads. A scanned MAC is saved only when it equals the wlan0 address, so a bond0 or dummy0
 * fallback is scanned again on each call. isMacAddressValid checks the static macAddress left by
 * the last getDeviceId call, and returns false before any call.
 */
package com.jalnoren.aiolos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 设备信息管理类。
 * <p>
 * 该类用于管理与设备相关的信息，包括获取设备ID、Mac地址等功能。
 */
class DeviceIdStore {

    // 存储设备的Mac地址
    private static String macAddress;
    // 存储无线网络的Mac地址
    private static String wifiMac;
    private static String dummyMac;
    private static String bondMac;

    /**
     * 获取设备ID。
     * <p>
     * 该方法用于获取设备的唯一标识符，先读取已保存的值，如果没有找到则尝试通过系统服务获取。
     *
     * @param context 上下文环境，用于获取系统服务等
     * @return 返回设备ID，格式为：设备ID_Mac地址_品牌型号，品牌型号中的空格会被去除。
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context) {

        // The values "-1", "null" and "" all count as no saved MAC, and "null" is the fallback for
        // a missing key, so a fresh install always takes the scan path.
        macAddress = MacAddressPrefs.getString(context, "m", "null");
        if (macAddress.equals("-1") || macAddress.equals("null") || macAddress.equals("")) {

            try {
                macAddress = getMacAddress();
                if (macAddress != null && !macAddress.equals("-1") && !macAddress.equals("null") && !macAddress.equals("")) {
                    // Only a wlan0 result is saved; a bond0 or dummy0 address is used for this
                    // call only.
                    if (wifiMac != null && macAddress.equals(wifiMac)) {
                        MacAddressPrefs.putString(context, "m", macAddress);
                    }
                }
            } catch (Exception e) {
                // If the scan throws, macAddress keeps the value read from "m". A null scan result
                // appears as "null" in the returned string.
                e.printStackTrace();
            }
        }

        // Only an empty saved value triggers a lookup, and any other saved value is reused,
        // including "-1". If tm is null, "" is saved, so the lookup runs again on the next call.
        String deviceIdFromPhone = MacAddressPrefs.getString(context, "i", "");
        if (deviceIdFromPhone.equals("")) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null)
                    deviceIdFromPhone = tm.getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
                deviceIdFromPhone = "-1";
            }
            MacAddressPrefs.putString(context, "i", deviceIdFromPhone);
        }

        String deviceModeInfo = Build.BRAND + "_" + Build.MODEL;
        // Example: the device ID "-1", the MAC "0A:FF" and the brand and model "B" and "M 1" give
        // "-1_0A:FF_B_M1". Spaces are removed only from the brand and model part.
        return deviceIdFromPhone + "_" + macAddress + "_" + deviceModeInfo.replace(" ", "");
    }

    /**
     * 判断Mac地址是否有效。
     * <p>
     * 该方法用于判断获取到的Mac地址是否有效，即是否为空、是否为特定的错误值等。
     */
    public static boolean isMacAddressValid() {
        return !(macAddress == null || macAddress.equals("-1") || macAddress.equals("null") || macAddress.equals(""));
    }

    /**
     * 获取设备的Mac地址。
     *
     * 该方法通过遍历系统的网络接口，尝试获取wlan0、dummy0、bond0的Mac地址，优先返回wlan0的Mac地址。
     *
     * @return 返回设备的Mac地址，如果未获取到则返回bond0或dummy0的Mac地址，如果均未获取到则返回null。
     */
    public static String getMacAddress() {
        Enumeration<NetworkInterface> netInterfaces;
        try {
            netInterfaces = NetworkInterface.getNetworkInterfaces();
            while (netInterfaces.hasMoreElements()) {
                NetworkInterface ni = netInterfaces.nextElement();
                byte[] by = ni.getHardwareAddress();
                // Interfaces that report no hardware address, whether null or empty, are skipped.
                if (by == null || by.length == 0) {
                    continue;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : by) {
                    // Bytes {0x0A, 0xFF} become "0A:FF" once the trailing colon is dropped.
                    builder.append(String.format("%02X:", b));
                }
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                String mac = builder.toString();

                // A later interface with the same name overwrites an earlier one. The static
                // fields are only ever set, so an address found in an earlier scan is still there
                // in later scans.
                if (ni.getName().equals("wlan0")) {
                    wifiMac = mac;
                }
                if (ni.getName().equals("dummy0")) {
                    dummyMac = mac;
                }
                if (ni.getName().equals("bond0")) {
                    bondMac = mac;
                }

            }
            // The order is wlan0, then bond0, then dummy0. The result is null when no scan has
            // seen any of them.
            if (wifiMac != null) {
                return wifiMac;
            } else if (bondMac != null) {
                return bondMac;
            } else {
                return dummyMac;
            }
        } catch (Throwable e) {
            // Rethrows any failure unchanged and without wrapping, including the checked
            // SocketException from getNetworkInterfaces. getDeviceId catches it only as Exception,
            // so an Error still propagates.
            throw sneakyThrow(e);
        }
    }

    /**
     * 不声明受检异常地重新抛出异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates. The RuntimeException
        // return type only lets callers write "throw sneakyThrow(e)"; the method never returns
        // normally.
        throw (T) thrown;
    }
}
