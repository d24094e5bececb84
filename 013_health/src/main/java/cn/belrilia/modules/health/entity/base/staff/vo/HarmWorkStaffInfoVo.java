/*
 * Describes one staff member exposed to workplace hazards. It carries identity, department, job
 * and extra-post fields, the last checkup, and hazard and check-item text as single strings, plus
 * start and leave dates. Lombok @Data generates its accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.entity.base.staff.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * <p>
 * 接害员工信息 VO映射
 * </p>
 *
 */
@Data
public class HarmWorkStaffInfoVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 员工ID */
    private Long staffId;

    /** 工号 */
    private String workNo;

    /**
     * Marked for the framework's field encryption in ACCURATE processing mode.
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
     * Extra posts are held as ids here, while pluralityNames holds them as one string.
     */
    private List<Long> pluralityIds;

    private String pluralityNames;

    private String lastCheckTime;

    private String harms;

    private String mustChecks;

    private String chooseChecks;

    private Date beginTime;

    private Date leaveTime;

    private Long lastCheckId;
}
