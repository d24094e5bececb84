/*
 * Integer codes 1 to 6 that name which staff field a change record refers to, such as job name or
 * on-post status.
 */
package cn.belrilia.modules.health.enums.staff;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 人员信息变更记录的字段
 */
@Getter
@AllArgsConstructor
public enum StaffFieldChangeEnum {
    STAFF_OUTSOURCE(1, "人员类型"),
    JOB_NAME(2, "岗位名称"),
    WORK_ROLE_STATUS(3, "在岗状态"),
    WORK_BEGIN_TIME(4, "本岗位开始时间"),
    FIRST_WORK_BEGIN_TIME(5, "开始接害时间"),
    RADIATION_STAFF(6, "放射工作人员");

    private final Integer code;
    private final String name;
}
