/*
 * Carries one staff member's name, identity and employer details for a health check, tied to a
 * single check task through workListId.
 */
package cn.belrilia.modules.health.entity.work.check.checkV3221;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description: 体检的人员信息
 */
@Data
public class PhcPhysicalStaffCheckInfoVO implements Serializable {

    /**
     * Pins the serialized form's version, so stored or sent instances stay readable while this
     * value is unchanged.
     */
    private static final long serialVersionUID = 5967233574507412117L;

    // 职工信息ID
    private Long id;
    // 姓名
    private String name;
    // 匹配类型
    private Byte matchingType;
    // 身份证号码
    private String actualCid;
    // 统一社会信用代码
    private String actualUcc;
    // 工作单位名称
    private String actualComName;
    // 具体的体检任务ID
    private Long workListId;
}
