/*
 * Defines a single-method lookup from a host name to its IP addresses, plus a SYSTEM
 * implementation backed by InetAddress.getAllByName.
 */
package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

/**
 * A domain name service that resolves IP addresses for host names.
 */
public interface DnsResolver {
    /**
     * A null host name and a NullPointerException from the platform lookup both become
     * UnknownHostException. Every throwable is rethrown through sneakyThrow, because lookup
     * declares no checked exceptions.
     */
    DnsResolver SYSTEM = hostname -> {
        try {
            if (hostname == null) throw new UnknownHostException("hostname == null");
            try {
                return Arrays.asList(InetAddress.getAllByName(hostname));
            } catch (NullPointerException e) {
                UnknownHostException unknownHostException = new UnknownHostException(
                        TextHelper.concat("Broken system behaviour for dns lookup of ", hostname)
                );
                unknownHostException.initCause(e);
                throw unknownHostException;
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    };

    /**
     * Returns the IP addresses of {@code hostname}.
     */
    List<InetAddress> lookup(String hostname);

    /**
     * The cast to T is erased at runtime, so the original throwable is thrown unchanged; the
     * RuntimeException return type only lets callers write "throw sneakyThrow(e)".
     */
    static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        //noinspection unchecked
        throw (T) t;
    }
}
