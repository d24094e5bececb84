package cn.belrilia.modules.health.pojo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 职业禁忌用户列表
 */
@Data
public class OccupationalStaffListVo implements Serializable {

    /**
     * 人员ID
     */
    private Long staffId;

    /**
     * 姓名
     */
    private String staffName;

    /**
     * 身份证号
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String idCard;

    /**
     * 企业id
     */
    private Long cid;

    /**
     * 企业名称
     */
    private String companyName;

    /**
     * 复检日期
     */
    private Date checkDate;

    /**
     * 体检结果id
     */
    private Long checkResultId;

    /**
     * 体检数据id
     */
    private Long checkDataId;

    /**
     * 复检id
     */
    private Long checkId;

    /**
     * 整改id
     */
    private Long reformId;

}
