/*
 * Pairs a check ID and a check type byte with a head count for that pair.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class PhcPhysicalCheckTypeInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long checkId;

    private Byte checkType;

    /**
     * 该检查项目的体检人数
     */
    private Integer count;
}
