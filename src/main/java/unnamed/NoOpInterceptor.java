package unnamed;

/**
 * A global {@link Interceptor} singleton.
 *
 */
public final class NoOpInterceptor implements Interceptor {
    /**
     * A global {@link Interceptor} singleton.
     */
    public static final NoOpInterceptor INSTANCE = new NoOpInterceptor();

    private NoOpInterceptor() {
        // It is a singleton
    }

    @Override
    public final Response intercept(Request request, Chain chain) {
        // Delegates to Interceptor.handle and always returns null instead of a Response.
        Interceptor.handle(request, chain);
        return null;
    }
}
