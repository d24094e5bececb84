/*
 * Holds one row of ycq_result_sys. It links to an outpatient visit only through the jzlsh string,
 * not through a mapped relation, and stores the report and test fields beside audit dates.
 */
package cn.belrilia.modules.health.ycq.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Here isValid is an Integer, so it holds the listed 1 or 0 directly, or null when unset. Lombok's
 * equals and hashCode include every field, dates too.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@Table(name = "ycq_result_sys")
public class YcqResultSys implements Serializable {

    private static final long serialVersionUID = 1L;

    //id
    @Id
    @Column(name = "ID")
    private Long id;
    /**
     * 外键关联的门诊就诊信息中的就诊流水号
     */
    private String jzlsh;
    /**
     * 报告单类别
     */
    private String sysBgdlb;
    /**
     * 检验日期
     */
    private Date sysJyrq;
    /**
     * 检验项目名称
     */
    private String sysJczbmc;
    /**
     * 检验结果
     */
    private String sysJcjg;
    /**
     * 结果异常
     */
    private String sysYcjg;

    /**
     * createDate:创建时间
     */
    private Date createDate;
    /**
     * updateDate:更新时间
     */
    private Date updateDate;
    /**
     * isValid：1：正常，0：失效
     */
    private Integer isValid;
}
