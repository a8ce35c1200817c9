/*
 * Splits Retrofit's two callbacks into success and a single text error: 2xx responses go to
 * onSuccess, while other status codes and transport failures both end in onFailure(String).
 */
package com.jalnoren.utils.net;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit 回调:成功(2xx)的返回交给 onSuccess,HTTP 错误和网络失败交给 onFailure
 */
public abstract class BaseCallback<T> implements Callback<T> {

    public abstract void onSuccess(Call<T> call, Response<T> response);

    public abstract void onFailure(String error);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(call, response);
        } else {
            // Example: a 404 whose reason phrase is "Not Found" yields "404 Not Found".
            onFailure(response.code() + " " + response.message());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailure(String.valueOf(t));
    }
}
