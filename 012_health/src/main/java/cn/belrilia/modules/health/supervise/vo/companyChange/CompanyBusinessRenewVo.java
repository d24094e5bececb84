package cn.belrilia.modules.health.supervise.vo.companyChange;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 待续办片区用人单位 VO
 *
 */
@Data
public class CompanyBusinessRenewVo implements Serializable {

    /** 用人单位 CID */
    private Long cid;

    /** 用人单位名称 */
    private String companyName;

    /** 系统用户名称（加密存储） */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String sysUserName;

    /** 用人单位 统一社会信用代码 */
    private String unifiedSocialCc;

    /** 用人单位 片区 ID */
    private Long areaId;

    /** 用人单位 片区名称 */
    private String areaName;

    /** 用人单位 监管单位 ID */
    private Long supervisionUnit;

    /** 用人单位 监管单位名称 */
    private String supervisionUnitName;

    /** 手机号码（脱敏输出） */
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    private String mobile;

    /** 创建日期 */
    private Date createDate;

}
