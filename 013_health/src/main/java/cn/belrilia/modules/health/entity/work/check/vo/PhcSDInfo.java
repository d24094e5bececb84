/*
 * Serializable row holding one occupational contraindication check result, with staff, department,
 * post, hospital, hazard and conclusion fields; Lombok generates the accessors, except that the
 * check-type name is derived from checkType.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import cn.belrilia.modules.health.enums.check.CheckTypeEnum;

import java.io.Serializable;

import lombok.Data;

/**
 * 职业禁忌证：
 * 姓名staffName 编号staffWorkNo 部门deptName 岗位workName 检查时间check_date 检查类型check_type 医院hospitalName 危害因素work_harms 检查结论harm_desc
 */
@Data
public class PhcSDInfo implements Serializable {

    private Long cid;
    private Long resultId;
    private String staffName;
    private String staffWorkNo;
    private String deptName;
    private Long staffWorkId;
    private String workName;
    private String checkDate;
    private String checkType;
    private String checkTypeName;
    private String hospitalName;
    private String workHarms;
    private String harmDesc;

    public String getCheckTypeName() {
        // Recomputed from checkType on every read, so any value stored through the generated
        // setter is overwritten; Lombok leaves this explicit getter in place.
        checkTypeName = CheckTypeEnum.getName(checkType);
        return checkTypeName;
    }
}
