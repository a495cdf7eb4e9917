/*
 * Unchecked exception type whose four constructors pass message and cause straight to
 * RuntimeException.
 */
package unnamed;

public class AppException extends RuntimeException {
    public AppException() {
    }

    public AppException(String message) {
        super(message);
    }

    public AppException(String message, Throwable cause) {
        super(message, cause);
    }

    public AppException(Throwable cause) {
        super(cause);
    }
}
