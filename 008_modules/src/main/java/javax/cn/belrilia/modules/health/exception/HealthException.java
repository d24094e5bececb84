package javax.cn.belrilia.modules.health.exception;

/**
 * A health service refuses a request; the message is meant for the user. It extends
 * RuntimeException, so it propagates without throws clauses, and it lives in a javax package so
 * that Dubbo hands it to the caller as it is instead of wrapping it.
 */
public class HealthException extends RuntimeException {

    private static final long serialVersionUID = 5474069513781543718L;

    /** Null unless an {@link ErrorEnum} or the code-and-message constructor supplies it. */
    private String code;

    public HealthException() {
        super();
    }

    public HealthException(String message) {
        super(message);
    }

    public HealthException(String code, String message) {
        super(message);
        this.code = code;
    }

    /** The error's code, with its message as the exception's message. */
    public HealthException(ErrorEnum error) {
        super(error.getMsg());
        this.code = error.getCode();
    }

    /** The error's code with a message of its own; a blank message falls back to the error's. */
    public HealthException(ErrorEnum error, String message) {
        super(message == null || message.isBlank() ? error.getMsg() : message);
        this.code = error.getCode();
    }

    public HealthException(Throwable cause) {
        super(cause);
    }

    public HealthException(String message, Throwable cause) {
        super(message, cause);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
