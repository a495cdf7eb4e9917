package unnamed;

/**
 * Unchecked base exception; the four constructors mirror those of RuntimeException.
 */
public class AppException extends RuntimeException {
    public AppException() {
    }

    public AppException(String str) {
        super(str);
    }

    public AppException(String str, Throwable th) {
        super(str, th);
    }

    public AppException(Throwable th) {
        super(th);
    }
}
