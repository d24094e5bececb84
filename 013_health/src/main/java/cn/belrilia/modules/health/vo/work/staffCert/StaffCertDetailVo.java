/*
 * Holds the detail view of one staff member's health certificate, with identity and contact data,
 * employer and address, certificate number and type, and issue, birth, validity and review dates.
 * Lombok's @Data generates the getters, setters, equals, hashCode and toString, so the class
 * declares only fields. Three fields, the name, ID card number and mobile number, carry both a
 * desensitization type and an encryption marker with the ACCURATE processing method.
 */
package cn.belrilia.modules.health.vo.work.staffCert;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * <p>
 * 从业人员体格检查视图
 * </p>
 *
 */
@Data
public class StaffCertDetailVo implements Serializable {
    /**
     * Java serialization checks this fixed value when reading an instance back. Keeping it lets
     * copies written earlier load after compatible field additions, while changing it makes them
     * fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 数据主键id
     */
    private Long id;
    /**
     * 姓名
     */
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String realName;
    /**
     * 性别
     */
    private Byte gender;
    /**
     * 性别名称
     */
    private String genderName;
    /**
     * 年龄
     */
    private Integer age;
    /**
     * 身份证
     */
    @Desensitization(type = DesensitizationType.ID_CARD)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String idCard;
    /**
     * 联系手机
     */
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String mobile;
    /**
     * 所属单位名称
     */
    private String companyName;
    /**
     * 有效地址地区id
     */
    private Long areaId;
    /**
     * 有效地址详细信息
     */
    private String addDetail;
    /**
     * 工作地
     */
    private String workLocationAddress;
    /**
     * 企业id
     */
    private Long cid;
    /**
     * 从业人员档案id
     */
    private Long staffId;
    /**
     * 从业人员健康证编号
     */
    private String certNo;
    /**
     * 从业人员类型
     */
    private Integer staffType;
    /**
     * 从业人员类型名称
     */
    private String staffTypeName;
    /**
     * 发证日期
     */
    private Date certCreateDate;
    /**
     * 出生年月
     */
    private Date birthday;
    /**
     * 证有效期
     */
    private Date validityDate;
    /**
     * 复审时间
     */
    private Date repeatData;
    /**
     * 附件id
     */
    private String fileIds;
    /**
     * 从业人员健康证id
     */
    private Long certId;
}
