package android.net.http;

/**
 * Stand-in for the pre-API-9 platform HTTP client, which SDK 35 no longer ships. It has only
 * what Volley's HttpClientStack branch calls: newInstance.
 */
public final class AndroidHttpClient {

    public static AndroidHttpClient newInstance(String userAgent) {
        return new AndroidHttpClient();
    }
}
