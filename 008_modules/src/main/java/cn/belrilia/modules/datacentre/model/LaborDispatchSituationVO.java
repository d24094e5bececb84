/*
 * Carries one employer's labour-dispatch figures: company identity, matched, unmatched and
 * no-match-needed head counts, physical checks and cross-region matches. Lombok @Data supplies
 * accessors, equals and hashCode. All counts are boxed Integer, so a count the source left unset
 * is null, not zero.
 */
package cn.belrilia.modules.datacentre.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 用人单位劳务派遣情况
 *
 */
@Data
public class LaborDispatchSituationVO implements Serializable {

    private static final long serialVersionUID = -8912554572615042362L;

    private Long id;

    /**
     * 企业id
     */
    private Long cid;

    /**
     * 企业名称
     */
    private String name;

    /**
     * 企业地址
     */
    private String address;

    /**
     * 企业信用代码
     */
    private String creditCode;

    /**
     * 是否在职
     */
    private Boolean isOc;

    /**
     * 跨地区匹配数量
     */
    private Integer overMatchCount;

    /**
     * 正常上报最新人员数量
     */
    private Integer empCount;

    /**
     * 物理核查数量
     */
    private Integer phyCheckNum;

    /**
     * 已匹配人数
     */
    private Integer isMatchNum;

    /**
     * 未匹配人数
     */
    private Integer noMatchNum;

    /**
     * 无需匹配人数
     */
    private Integer noNeedMatchNum;

    /**
     * sql查询字段
     */
    private String yearStr;
    /**
     * Like yearStr, this is a String, not a number, and the class applies no format check to
     * either.
     */
    private String monthStr;
}
