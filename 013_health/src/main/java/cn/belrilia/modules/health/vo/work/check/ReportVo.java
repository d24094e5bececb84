/*
 * Holds one health-check report summary as a serializable bean: year, time, organisation and
 * company, head counts by outcome and sex, check type and factor names.
 */
package cn.belrilia.modules.health.vo.work.check;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for every field.
 */
@Data
public class ReportVo implements Serializable {
    /** ID */
    private Long id;
    /** 年份 */
    private Integer checkYear;
    /** 体检时间 */
    private Date checkTime;
    /** 组织名称 */
    private String orgName;
    /** 体检总人数 */
    private Integer numberOfCheck;
    /** 疑似职业病 */
    private Integer numberOfYszyb;
    /** 疑似禁忌证 */
    private Integer numberOfYsjjz;
    /** 复查 */
    private Integer numberOfReexamination;
    /** 其中男性 */
    private Integer numberOfMan;
    /** 其中女性 */
    private Integer numberOfWoman;
    /**
     * A head count, like its neighbours.
     */
    private Integer numberOfXfc;
    /** 其他 */
    private Integer numberOfOther;
    /** 体检类型 */
    private Integer bodyCheckType;
    /** 公司名称 */
    private String companyName;
    /** 公司地址 */
    private String companyAddress;
    /** 是否包含复查 */
    private Boolean isContainFx;
    /**
     * Lombok names its accessors getLoadTime and setLoadTime.
     */
    private Date LoadTime;
    /** 因素名称集合 */
    private List<String> factorNameList;
}
