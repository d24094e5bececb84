/*
 * Holds one company declaration record: credit code, declaration type, year and time, plus
 * legal-person and health-manager contact details. Lombok @Data generates its accessors, equals
 * and hashCode. Four fields carry the encrypt-field annotation with the ACCURATE method: both
 * names and both phone numbers.
 */
package cn.belrilia.modules.health.micro.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * <p>
 * 小易通申报信息
 * </p>
 *
 */
@Data
public class MicroCompanyDeclareVo implements Serializable {
    /**
     * A fixed value keeps serialized instances readable after recompiling, as long as it stays
     * unchanged.
     */
    private static final long serialVersionUID = -6321257529142664545L;
    /**
     * 主键ID
     */
    private Long id;
    /**
     * 企业ID
     */
    private Long cid;
    /**
     * 社会统一信用代码
     */
    private String creditCode;
    /**
     * 申报类型
     */
    private String declareType;
    /**
     * 申报年份
     */
    private String declareYear;
    /**
     * 申报日期
     */
    private Date declareTime;
    /**
     * 法人姓名
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String legalPerson;
    /**
     * 法人电话
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String legalPhone;
    /**
     * 职业健康管理人员姓名
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String healthManager;
    /**
     * 职业健康管理人员电话
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String healthManagerPhone;
}
