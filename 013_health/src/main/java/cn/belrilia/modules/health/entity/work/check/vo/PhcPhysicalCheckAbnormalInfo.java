/*
 * Lombok's @Data generates getters, setters, equals, hashCode and toString for every field of this
 * abnormal-check display record. Check type, result and handling type each appear twice, as a Byte
 * code and as a separate name string. Nothing ties a name to its code, so callers must fill both.
 * Because the flags are boxed Booleans, Lombok names their accessors getIsSure, setIsRecheck and
 * so on, and any flag may be null.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description : 体检异常表单Hos
 */
@Data
public class PhcPhysicalCheckAbnormalInfo implements Serializable {
    /**
     * The explicit serialVersionUID keeps serialized instances compatible when the generated
     * methods or the fields change compatibly.
     */
    private static final long serialVersionUID = 1655942444380369996L;
    /**
     *员工姓名
     */
    private String staffName;
    /**
     *员工工号
     */
    private String workNo;
    /**
     *岗位部门
     */
    private String deptName;
    /**
     *岗位
     */
    private String workName;
    /**
     *检查项目
     */
    private String checkTypeName;
    /**
     *检查结果
     */
    private String checkResultName;
    /**
     *健康处理方式
     */
    private String dealTypeName;
    /**
     *体检信息/检验信息
     */
    private String infoDesc;
    /***
     * 是否最终诊断
     */
    private String isSureName;
    /**
     *检查项目
     */
    private Byte checkType;
    /**
     *检查结果
     */
    private Byte checkResult;
    /**
     *处理意见
     */
    private String dealDesc;
    /**
     *健康处理方式
     */
    private Byte dealType;

    /*
     * 体检结果表id：
    */
    private String resultId;
    /**
     * 是否需要复查
     */
    private Boolean isRecheck;
    /**
     * 复查状态：是否领取指引单
     */
    private Byte recheckStatus;
    /**
     * 是否调岗
     */
    private Boolean isExchange;
    /**
     * 是否转诊
     */
    private Boolean isDiagnose;
    /**
     * 体检/检验异常：职业病关联信息
     */
    private String dealTypeInfo;
    /**
     * 职业病：体检信息/检验信息描述
     */
    private String pdInfoDesc;
    /**
     * 职业病：处理意见
     */
    private String pdDealDesc;
    /**
     * 职业病诊断：是否最终诊断：1-是 0-否
     */
    private Boolean isSure;
    /**
     * 职业病诊断：是否职业病
     */
    private  Boolean isDisease;
}
