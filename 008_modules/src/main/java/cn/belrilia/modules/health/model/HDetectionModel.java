/*
 * Serializable holder for one detection period: start and end dates, a staff member, and that
 * member's work role id, name and part-time flag.
 */
package cn.belrilia.modules.health.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * Lombok generates the accessors, equals, hashCode and toString; the Boolean wrapper lets
 * isPartTime stay null.
 */
@Data
public class HDetectionModel implements Serializable {
    private static final long serialVersionUID = 8348762963774527338L;
    /**
     * 检测开始时间
     */
    private Date startDate;
    /**
     * 检测结束时间
     */
    private Date endDate;
    /**
     * 职务栏目id
     */
    private Long workRoleId;
    /**
     * 从业人员ID
     */
    private Long staffId;
    /**
     * 工种名称
     */
    private String workRoleName;
    /**
     * 是否兼职
     */
    private Boolean isPartTime;
}
