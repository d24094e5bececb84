/*
 * Carries the filter values for a dynamic area risk query as a serializable bean. Lombok generates
 * the accessors, and the setters return the instance so calls can be chained.
 */
package cn.belrilia.modules.health.entity.work.reform.param;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 查询动态风险参数
 */
@Data
@Accessors(chain = true)
public class DyAreaRiskParam implements Serializable {
    private static final long serialVersionUID = 201900981105157743L;

    private Long areaId;

    private Byte areaLevel;

    private Integer pickupCount;

    private Integer businessState;

    private String businessStateStr;

    private List<Integer> businessStateList;

    private Date beginDate;

    private Date endDate;

    private Date currDate;

    private Date monthFirstDate;

    /**
     * This flag and the next start as false rather than null, so a new instance can be unboxed
     * without a null check.
     */
    private Boolean isBusinessStateDetail = false;

    private Boolean isRateInNormal = false;

    Map<String, Object> param;
}
