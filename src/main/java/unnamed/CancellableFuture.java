/*
 * A CompletableFuture tied to a Call; cancelling with mayInterrupt true cancels the call first,
 * then the future itself.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;

public class CancellableFuture extends CompletableFuture {

    public final Call call;

    public CancellableFuture(FutureCallAdapterFactory.BodyCallAdapter adapter, Call call) {
        this.call = call;
    }

    @Override
    public boolean cancel(boolean mayInterrupt) {
        if (mayInterrupt) {
            this.call.cancel();
        }
        return super.cancel(mayInterrupt);
    }
}
