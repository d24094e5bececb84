/*
 * Serializable row of three text fields for one check entry; Lombok's @Data generates its
 * accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.entity.work.check.vo.doc;

import java.io.Serializable;

import lombok.Data;

@Data
public class Doc6Table4_1 implements Serializable {
    private static final long serialVersionUID = -6411093187298363818L;
    /**
     * 检查时间
     */
    private String checkData;
    /**
     * 检查人数
     */
    private String checkType;
    /**
     * 体检报告
     */
    private String reportLocation;
}
