/*
 * Resolves a host name through InetAddress.getAllByName and returns the addresses as a list. An
 * UnknownHostException is rethrown unchanged, while a NullPointerException from the lookup becomes
 * an UnknownHostException that names the host and keeps the NullPointerException as its cause.
 */
package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public final class SystemDns implements Dns {
    public static final SystemDns INSTANCE = new SystemDns();

    @Override
    public final List lookup(String host) {
        try {
            InetAddress[] allByName = InetAddress.getAllByName(host);
            // Dereferences the array, so a null result fails here and is caught below as a
            // NullPointerException.
            allByName.getClass();
            return ArrayUtils.toList(allByName);
        } catch (NullPointerException e) {
            UnknownHostException exception = new UnknownHostException("Broken system behaviour for dns lookup of ".concat(host));
            exception.initCause(e);
            throw sneakyThrow(exception);
        } catch (UnknownHostException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
