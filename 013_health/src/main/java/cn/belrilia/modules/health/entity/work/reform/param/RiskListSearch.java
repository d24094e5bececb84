/*
 * Holds filter values for a risk list lookup as a serializable bean with no logic of its own.
 */
package cn.belrilia.modules.health.entity.work.reform.param;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for every field, including the
 * two public dates.
 */
@Data
public class RiskListSearch implements Serializable {

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -7533000663368852969L;

    private Long id;

    private Long acceptanceId;

    private Long cid;

    /**
     * 是否逾期
     */
    private Byte searchOverdueStatus;

    /**
     * 验收/整改是否逾期
     */
    private Byte searchAccOverdueStatus;

    /**
     * 登记状态
     */
    private Byte searchStatus;

    /**
     * 开始时间
     */
    public Date searchStartDate;

    /**
     * 结束时间
     */
    public Date searchEndDate;

    /**
     * 来源
     */
    private Integer searchSource;

    /**
     * 关键字
     */
    private String searchKeywords;

    /**
     * 是否编辑
     */
    private Boolean isEdit;

    private List<Long> basicIds;

    /**
     * 预警状态
     */
    private Byte warningState;

    private Integer year;

    private Long areaId;

    private Byte areaLevel;

    /**
     * Held as text, unlike the Date fields, so no parsing or format check happens here.
     */
    private String pushDate;
}
