/*
 * Codes the two ways a company's industry gets changed: 1 automatically from report content, 2
 * manually from evidence.
 */
package cn.belrilia.modules.health.supervise.enums.company.grade;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum OccTypeChangeEvent {
    BY_CHECKINDU("根据检测评价报告内容自动变更用人单位所属行业",(byte)1),
    BY_UPDATEINDU("根据佐证材料手动变更用人单位所属行业",(byte)2),
    ;
    private String name;
    private Byte value;
}
