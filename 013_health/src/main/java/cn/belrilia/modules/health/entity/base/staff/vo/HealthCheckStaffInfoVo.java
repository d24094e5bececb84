/*
 * Holds one staff member's health-check data as a serializable bean; Lombok's @Data generates the
 * accessors, equals, hashCode and toString, and most fields come in id-and-name pairs so a caller
 * gets both the key and its display text.
 */
package cn.belrilia.modules.health.entity.base.staff.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class HealthCheckStaffInfoVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long staffId;

    private String workNo;

    /**
     * The name is the only field in this class marked with EncryptField, using the ACCURATE
     * processing type.
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String realName;

    private Byte gender;
    private String genderName;

    private Long orgId;
    private String orgName;

    private Long workId;
    private String workName;

    /**
     * The ids are kept as a list while their names share one String, so the names are not held per
     * id here.
     */
    private List<Long> pluralityIds;
    private String pluralityNames;

    /**
     * 上次体检时间
     */
    private String lastCheckTime;

    /**
     * 职业危害因素
     */
    private String harms;

    /**
     * 必选项目
     */
    private String mustChecks;

    /**
     * 可选项目
     */
    private String chooseChecks;

    /**
     * 在岗开始时间
     */
    private Date beginTime;
    /**
     * 离岗时间
     */
    private Date leaveTime;

    /**
     * 上次体检记录编号
     */
    private Long lastCheckId;

}
