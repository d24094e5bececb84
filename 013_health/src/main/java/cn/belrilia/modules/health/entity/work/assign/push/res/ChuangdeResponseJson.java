/*
 * Generic holder of a code and msg with successList and failList of T.
 */
package cn.belrilia.modules.health.entity.work.assign.push.res;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 风险推送返回结果
 */
@Data
public class ChuangdeResponseJson<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;

    private String msg;

    /**
     * Serializing an instance also needs every T element to be Serializable.
     */
    private List<T> successList;

    private List<T> failList;
}
