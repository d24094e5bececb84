/*
 * Defines an unchecked exception for supervise-bloc operations that can carry an optional string
 * code beside its message, so callers need not catch or declare it.
 */
package javax.cn.belrilia.modules.supervisebloc.exception;

public class SuperviseBlocException extends RuntimeException {

    private static final long serialVersionUID = -3510540731285854115L;

    /**
     * Stays null unless the two-argument (code, message) constructor or setCode assigns it.
     */
    private String code;

    public final String CODE_EXISTSBLOC = "0x01";

    public SuperviseBlocException(){
        super();
    }

    public SuperviseBlocException(String message) {
        super(message);
    }

    /**
     * Argument order is code first, then message.
     */
    public SuperviseBlocException(String code, String message){
        super(message);
        this.code = code;
    }

    public SuperviseBlocException(Throwable cause) {
        super(cause);
    }

    public SuperviseBlocException(String message, Throwable cause) {
        super(message, cause);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
