/*
 * Serializable staff profile with name, ID-card number, work number, department and post;
 * @EncryptField marks the name and ID-card fields for the framework's ACCURATE processing method.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;

import lombok.Data;

/**
 * With no serialVersionUID declared, Java computes one from the class structure, so adding or
 * renaming fields changes the serialized form's ID.
 */
@Data
public class HudongSysStaffInfoVo implements Serializable {
    /**
     * 员工ID
     */
    private Long staffId;

    /**
     * 真实姓名
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String realName;

    /**
     * 证件号码
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String idCard;

    /**
     * 工号
     */
    private String workNo;

    /**
     * 部门ID
     */
    private Long orgId;

    /**
     * 部门名称
     */
    private String orgName;

    /**
     * 岗位ID
     */
    private Long currentWorkId;

    /**
     * 岗位名称
     */
    private String currentWorkName;
}
