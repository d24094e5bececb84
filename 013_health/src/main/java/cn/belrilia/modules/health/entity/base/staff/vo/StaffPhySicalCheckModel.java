/*
 * Carries one staff member's physical-check state as a Lombok @Data bean, which generates getters,
 * setters, equals, hashCode and toString from the instance fields. doOnWorkCheck, problem and
 * zyjjz start as false, and every other instance field starts null. Jackson writes checkTime using
 * the yyyy-MM-dd HH:mm:ss pattern.
 */
package cn.belrilia.modules.health.entity.base.staff.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 职工体检响应Model
 */
@Data
public class StaffPhySicalCheckModel implements Serializable {
    /**
     * Kept at 1L so that stored serialized copies stay readable; changing it makes deserializing
     * them fail.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Like every non-static field, this one takes part in the generated equals and hashCode, so
     * two models that differ only here are unequal.
     */
    private Long cid;
    /**
     * 工卡卡号
     */
    private String cardId;
    /**
     * 姓名
     */
    private String name;
    /**
     * 员工主键
     */
    private Long staffId;
    /**
     * 员工在岗状态 1在岗 2转岗 3离岗 4复岗 5 待岗 6离职
     */
    private Byte workStatus;
    /**
     * 开始时间
     */
    private Date beginTime;
    /**
     * 第一次开始时间
     */
    private Date firstBeginTime;
    /**
     * 离岗时间
     */
    private Date leaveTime;
    /**
     * 需要体检类型
     */
    private Byte needCheckType;
    /**
     * 需要做体检
     */
    private Boolean doCheck;
    /**
     * 体检状态为预约和体检状态为非在岗时 统计此次非在岗状态数量 有非在岗状态时需使用最早体检事件
     */
    private Integer noWorkStatusNum;
    /**
     * 需要在岗体检
     */
    private Boolean doOnWorkCheck = false;
    /**
     * 需要关注问题
     */
    private Boolean problem = false;
    /**
     * 复查，职业禁忌，高危，复岗后超时
     */
    private Boolean zyjjz = false;
    /**
     * 上岗前体检,定期体检，离岗后体检
     */
    private String bodyCheckType;
    /**
     * 体检时间
     */
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss")
    private Date checkTime;
    /**
     * 身份证号
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String idcardCode;
    /**
     * 是否是第三方报告
     */
    private Boolean isThirdParty;
}
