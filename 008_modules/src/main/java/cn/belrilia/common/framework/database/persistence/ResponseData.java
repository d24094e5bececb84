/*
 * Carries a service call's outcome to the front end as a state, an optional message and an
 * optional payload. The static factories fix the state to success or fail and set only the
 * arguments they take, leaving the other fields null.
 */
package cn.belrilia.common.framework.database.persistence;

import cn.belrilia.common.framework.enums.ResponseStateEnum;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Outcome of a service call for the front end: the state, a message (content) and the data
 * (result).
 */
@Data
@NoArgsConstructor
public class ResponseData<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private ResponseStateEnum state;

    /** Message shown to the user. */
    private String content;

    private T result;

    public ResponseData(ResponseStateEnum state) {
        this.state = state;
    }

    public ResponseData(ResponseStateEnum state, String content) {
        this.state = state;
        this.content = content;
    }

    public ResponseData(ResponseStateEnum state, String content, T result) {
        this.state = state;
        this.content = content;
        this.result = result;
    }

    public static <T> ResponseData<T> success() {
        return new ResponseData<>(ResponseStateEnum.success);
    }

    public static <T> ResponseData<T> success(String content) {
        return new ResponseData<>(ResponseStateEnum.success, content);
    }

    /**
     * A String argument binds to success(String) above, which is more specific, so it becomes the
     * content, not the result. Here the content is null.
     */
    public static <T> ResponseData<T> success(T result) {
        return new ResponseData<>(ResponseStateEnum.success, null, result);
    }

    public static <T> ResponseData<T> fail() {
        return new ResponseData<>(ResponseStateEnum.fail);
    }

    public static <T> ResponseData<T> fail(String content) {
        return new ResponseData<>(ResponseStateEnum.fail, content);
    }
}
