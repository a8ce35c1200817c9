package android.net.http;

/**
 * Stand-in for the pre-API-9 platform HTTP client, which SDK 35 no longer ships. It keeps only
 * the user agent that Volley's HttpClientStack branch creates it with.
 */
public final class AndroidHttpClient {

    private final String userAgent;

    private AndroidHttpClient(String userAgent) {
        this.userAgent = userAgent;
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        return new AndroidHttpClient(userAgent);
    }

    public String getUserAgent() {
        return userAgent;
    }
}
