/*
 * Carries a partial staff row that joins the staff record with its supplementary, job-type,
 * job-type-to-post and post records, each identified by its own key, plus the organisation, job
 * name, ID card number and name. Lombok @Data generates the accessors, equals, hashCode and
 * toString.
 */
package cn.belrilia.modules.health.model.staff;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;

import lombok.Data;

/**
 * 人员信息表查询对象
 * 【注意】：这个仅仅只是用于查询数据表中的部分字段而已。
 */
@Data
public class StaffBasicQueryModel implements Serializable {

    /**
     * 人员表主键
     */
    private Long cid;

    /**
     * 人员ID
     */
    private Long staffId;

    /**
     * 人员补充表主键
     */
    private Long staffBasicId;

    /**
     * 人员工种信息表主键
     */
    private Long staffBasicWorkId;

    /**
     * 人员工种信息关联岗位信息表主键
     */
    private Long staffWorkRoleId;

    /**
     * 记录状态(0:默认为无效,1:启用为有效,3:注销为无效,99:作废为无效)
     */
    private Byte staffWorkRoleStatus;

    /**
     * 岗位信息表主键
     */
    private Long workRoleInfoId;

    /**
     * 内部数据源ID
     */
    private String sourceId;

    /**
     * 工种名称
     */
    private String jobName;

    /**
     * 组织ID
     */
    private Long orgId;

    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String staffIdCard;

    /**
     * Like the ID card field, the name is marked for the framework's field handling with the
     * ACCURATE processing type.
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String staffName;

    /**
     * Lombok keeps the underscore in the accessor names, giving getOrganization_name and
     * setOrganization_name.
     */
    private String organization_name;
}
