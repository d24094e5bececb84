/*
 * Serializable value object pairing a work ID with one harm factor's ID, name and type; Lombok's
 * @Data generates its accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.vo.work.harmfactor;

import java.io.Serializable;

import lombok.Data;

@Data
public class HarmfactorWorkVO implements Serializable {
    /**
     * 序列化ID
     */
    private static final long serialVersionUID = 1L;
    /**
     * 作业ID
     */
    private Long workId;
    /**
     * 危害因素ID
     */
    private Long harmId;

    /**
     * 危害因素名称
     */
    private String harmName;

    /**
     * 危害因素类型
     */
    private String harmType;
}
