package javax.belrilia.exception;

/**
 * A service cannot carry out the call; the message says why. Unchecked, and in a javax package so
 * that Dubbo hands it to the caller unwrapped.
 */
public class ServiceException extends RuntimeException {

    private static final long serialVersionUID = 8096510582290183640L;

    public ServiceException(String message) {
        super(message);
    }

    public ServiceException(String message, Throwable cause) {
        super(message, cause);
    }

    public ServiceException(Throwable cause) {
        super(cause);
    }
}
