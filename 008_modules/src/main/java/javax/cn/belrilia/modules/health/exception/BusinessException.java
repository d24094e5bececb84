package javax.cn.belrilia.modules.health.exception;

/**
 * A business rule stops the operation; the message is meant for the user. Unchecked, and in a
 * javax package so that Dubbo hands it to the caller unwrapped.
 */
public class BusinessException extends RuntimeException {

    private static final long serialVersionUID = -2127512383722185493L;

    public BusinessException(String message) {
        super(message);
    }

    public BusinessException(String message, Throwable cause) {
        super(message, cause);
    }
}
