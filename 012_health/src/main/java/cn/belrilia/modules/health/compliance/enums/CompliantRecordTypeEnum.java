/*
 * Record types for objection, appeal and info-edit entries, with Integer keys 1 to 9 and labels
 * naming each flow and its stage. getValue converts a stored key to its label.
 */
package cn.belrilia.modules.health.compliance.enums;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 记录类型
 */
@Getter
@AllArgsConstructor
public enum CompliantRecordTypeEnum {
    /**
     * Keys 1 to 4 cover the objection flow, while 5 and 7 to 9 cover the appeal flow, with 6 for
     * edits between them.
     */
    OBJECTION(1, "监管异议-待完善"),
    OBJECTION_SUBMIT(2, "监管异议-待核查"),
    OBJECTION_REJECT(3, "监管异议-已驳回"),
    OBJECTION_APPROVE(4, "监管异议-已完善"),
    APPLY(5, "企业申诉-待核查"),
    INFO_EDIT(6, "信息编辑"),
    APPLY_REJECT(7, "企业申述-已驳回"),
    APPLY_APPROVE(8, "企业申述-已认可"),
    APPLY_CANCEL(9, "企业申述-企业撤销"),
    ;
    private final Integer key;
    private final String value;

    /**
     * A linear scan over values() finds the first constant whose key equals the argument. Key 8
     * returns the APPLY_APPROVE label, and null or an unmatched key returns null.
     */
    public static String getValue(Integer key){
        if (key == null){
            return null;
        }
        for(CompliantRecordTypeEnum compliantRecordTypeEnum : CompliantRecordTypeEnum.values()){
                if (Objects.equals(key,compliantRecordTypeEnum.getKey())){
                    return compliantRecordTypeEnum.getValue();
                }
            }
        return null;
    }
}
