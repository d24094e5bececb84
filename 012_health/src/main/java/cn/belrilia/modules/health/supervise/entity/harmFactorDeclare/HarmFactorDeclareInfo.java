/*
 * Plain data holder for declare_base rows; @Data generates getters, setters and field-wise equals
 * and hashCode, and id is the annotated primary key.
 */
package cn.belrilia.modules.health.supervise.entity.harmFactorDeclare;

import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 企业的一次职业病危害项目申报（declare_base 的一行）
 */
@Data
@Table(name = "declare_base")
public class HarmFactorDeclareInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    @jakarta.persistence.Id
    private Long id;
    private Long cid;
    private String declareYear;// 申报年度
    private Integer declareType;// 申报类型
    private Date declareDate;// 申报时间
    private String unitName;// 单位名称
    private String creditCode;// 统一社会信用代码
    private String harmLevel;// 危害程度
    /**
     * These three head counts are boxed Integers, so a missing value reads as null, and unboxing
     * it into an int throws NullPointerException.
     */
    private Integer empNum;// 在岗人数
    private Integer victimsNum;// 危害因素涉及人数
    private Integer occupationalDiseasesNum;// 职业病人数
    private Date approveDate;// 批准时间
}
