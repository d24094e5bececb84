/*
 * Carries one health document row for display: its number, creation and leave dates, person,
 * gender as a String, and organization name.
 */
package cn.belrilia.modules.health.entity.base.staff.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class StaffhealthDocVo implements Serializable {
    private String docNo;
    private Date createDocTime;
    private Date leaveTime;
    private String realName;
    private String gender;
    private String orgName;

    private static final long serialVersionUID = 1L;
}
