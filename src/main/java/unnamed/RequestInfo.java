/*
 * Immutable value set once in the constructor; the fields are public and final, so the getters
 * only mirror them, with no validation of either string.
 */
package unnamed;

/**
 * A request's URL and its query, which may be null.
 */
public class RequestInfo {
    public final String url;
    public final String query;

    public RequestInfo(String url, String query) {
        this.url = url;
        this.query = query;
    }

    public String getUrl() {
        return url;
    }

    public String getQuery() {
        return query;
    }
}
