/*
 * Looks up the device's country, province, city and carrier with one GET request made at init.
 * Each non-empty part of the reply is stored in AiolosPrefs under a fixed key. The getters read
 * those preferences back and substitute a placeholder when nothing was stored, so
 * EventLogic.buildJson always has a string for each area field. Stored values outlive the process,
 * and a failed or unparsable reply leaves earlier values as they were.
 */
package com.jalnoren.aiolos;

import android.content.Context;

import com.jalnoren.aiolos.volley.Response;
import com.jalnoren.aiolos.volley.VolleyError;

import org.json.JSONObject;

class AreaManager {
    private AreaManager() {
    }

    public static synchronized AreaManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private Context context;

    private String sourceTag;
    private String sourceId;

    /*
     * 以下常量不要随意修改可能造成数据丢失
	 */
    private String countryKey = "areaLogic_country";
    private String provinceKey = "areaLogic_province";
    private String cityKey = "areaLogic_city";
    private String carrierKey = "areaLogic_carrier";

    /**
     * Must run before any getter, because every getter reads preferences through the context
     * stored here.
     */
    public void init(Context context, String sourceTag, String sourceId) {
        this.context = context;
        this.sourceTag = sourceTag;
        this.sourceId = sourceId;

        // Any exception from building or sending the request is printed and swallowed, so init
        // always returns. The reply arrives later on the listener.
        try {
            // 初始化的时候获取地区
            fetchArea();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchArea() {
        // Decrypts the lookup address with the same key string that EventLogic uses for the upload
        // host.
        String areaApiSource = DesCrypto.decrypt(
                AppGlobals.areaApiBytes, DesCrypto.createKey("PtRYi3sp7TOR69UrKEIicA=="));
        RequestManager.getInstance().<String>sendGetRequest(context, areaApiSource, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseResponse(response);
            }

            public void parseResponse(String response) {
                try {
                    // 解析返回的结果
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws when status or data is missing. The catch below then drops
                    // the whole reply.
                    String status = jsonObject.getString("status");
                    if ("1".equals(status)) {
                        String result = jsonObject.getString("data");
                        if (result != null && !"".equals(result)) {
                            // data must be a bracketed list of quoted values. For example,
                            // ["A","B","C","D","E"] loses its outer brackets and all quotes, and
                            // the split then gives A, B, C, D and E. With fewer than three parts,
                            // arr[1] or arr[2] throws and nothing is stored.
                            String temp = result.substring(1, result.length() - 1).replace("\"", "");
                            String[] arr = temp.split(",");

                            String country = arr[0];
                            String province = arr[1];
                            String city = arr[2];
                            // The carrier is taken from the last part rather than a fixed index,
                            // so in the example above E is stored and D is ignored.
                            String carrier = arr[arr.length - 1];

                            // Each part is stored only when non-empty, so an empty city in a reply
                            // keeps the city saved by an earlier lookup.
                            if (country != null && !"".equals(country)) {
                                AiolosPrefs.putString(context, countryKey, country);
                            }
                            if (province != null && !"".equals(province)) {
                                AiolosPrefs.putString(context, provinceKey, province);
                            }
                            if (city != null && !"".equals(city)) {
                                AiolosPrefs.putString(context, cityKey, city);
                            }
                            if (carrier != null && !"".equals(carrier)) {
                                AiolosPrefs.putString(context, carrierKey, carrier);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Network errors are ignored, so the area fields keep their stored values, or the
            // placeholder.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * getCountry never returns null and turns a missing value into the placeholder, so this is
     * true only once a non-empty country has been stored.
     */
    public boolean hasArea() {
        String country = getCountry();
        if (country == null || "未设置".equals(country)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The province, city and carrier getters below follow the same rule: an absent or empty
     * preference reads as the placeholder text.
     */
    public String getCountry() {
        String countryInSp = AiolosPrefs.getString(context, countryKey, "");
        String country;
        if (countryInSp == null || "".equals(countryInSp)) {
            country = "未设置";
        } else {
            country = countryInSp;
        }
        return country;
    }

    public String getProvince() {
        String provinceInSp = AiolosPrefs.getString(context, provinceKey, "");
        String province;
        if (provinceInSp == null || "".equals(provinceInSp)) {
            province = "未设置";
        } else {
            province = provinceInSp;
        }
        return province;
    }

    public String getCity() {
        String cityInSp = AiolosPrefs.getString(context, cityKey, "");
        String city;
        if (cityInSp == null || "".equals(cityInSp)) {
            city = "未设置";
        } else {
            city = cityInSp;
        }
        return city;
    }

    public String getCarrier() {
        String carrierInSp = AiolosPrefs.getString(context, carrierKey, "");
        String carrier;
        if (carrierInSp == null || "".equals(carrierInSp)) {
            carrier = "未设置";
        } else {
            carrier = carrierInSp;
        }
        return carrier;
    }

    private static class InstanceHolder {
        private static final AreaManager INSTANCE = new AreaManager();
    }
}
