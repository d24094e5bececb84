/*
 * Holds one row of the ycq_diagnosis table: identity, visit and diagnosis fields, plus audit dates
 * and a validity flag. Lombok generates the accessors, toString, equals and hashCode.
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

@Getter
@Setter
@ToString
@EqualsAndHashCode
@Table(name = "ycq_diagnosis")
public class YcqDiagnosis implements Serializable {

    private static final long serialVersionUID = 1L;

    //主键id
    @Id
    @Column(name = "ID")
    private Long id;
    /**
     * 医疗机构代码
     */
    private String yljgdm;
    /**
     * 医疗机构名称
     */
    private String jgmc;
    /**
     * 证件类型
     */
    private String zjlx;
    /**
     * 证件号码
     */
    private String zjhm;
    /**
     * 姓名
     */
    private String xm;
    /**
     * 就诊流水号
     */
    private String jzlsh;
    /**
     * 门急诊诊断基层编码
     */
    private String mzzdjl;
    /**
     * 诊断名称
     */
    private String zzmc;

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
    private Boolean isValid;

}
