/*
 * Holds one staff member's physical exam record together with any follow-up on an abnormal result:
 * the check type and exam result codes, how a review is handled and how it ended, whether it is
 * finished, and whether a disease was confirmed. The ID card number is marked for field encryption
 * with the ACCURATE processing method.
 */
package cn.belrilia.modules.health.supervise.entity.check;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, so equality
 * also compares idCard and the follow-up flags.
 */
@Data
public class PhcDieaserReportInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable while the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 9185963072242941930L;

    /**
     * 从业人员id
     */
    private Long staffId;

    /**
     * 姓名
     */
    private String staffName;

    /**
     * 检查类型
     * 1上岗前，2在岗期间，3离岗后
     */
    private Byte checkType;

    /**
     * 体检结果
     * 1合格，2不合格，3禁忌，4疑似异常，5复查
     */
    private Byte examResult;

    /**
     * 身份证
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String idCard;

    /**
     * 复查处理方式
     * 1办理员工离岗，2办理员工转岗
     */
    private Byte dealType;

    /**
     * 异常处理结果
     * 1复查正常，2复查未通过并离岗，3复查未通过并转岗
     */
    private Byte dealStatus;

    /**
     * 是否已经完成
     */
    private Boolean isFinish;

    /**
     * 体检表Id
     */
    private Long checkId;

    /**
     * 是否确诊
     */
    private Boolean isDisease;

}
