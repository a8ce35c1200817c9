/*
 * Lazily builds the one Retrofit instance the app shares.
 */
package com.jalnoren.utils.network;

import com.jalnoren.utils.UrlConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 应用共用的 Retrofit:以 UrlConfig.getBaseUrl() 为基础地址,用 Gson 解析返回
 */
public class RetrofitProvider {

    private static Retrofit retrofit;

    /**
     * synchronized so that threads racing on the first call still build only one instance; the
     * base address is read only at that moment.
     */
    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(UrlConfig.getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
