/*
 * Classifies records by Integer keys 1 to 9, each with a display label. Keys 1 to 4 are
 * regulatory-objection stages, 5 is an appeal awaiting checks and 6 an info edit. Keys 7 to 9 mark
 * an appeal rejected, approved or withdrawn by the enterprise.
 */
package cn.belrilia.modules.health.newcompliance.enums;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * @className NewCompliantRecordTypeEnum.java
 */
@AllArgsConstructor
@Getter
public enum NewCompliantRecordTypeEnum {

    //类型: 1-监管异议-待完善,2-监管异议-待核查,3-监管异议-已驳回,4-监管异议-已完善,5-企业申诉-待核查, 6-信息编辑,7-企业申述-已驳回,8-企业申述-已认可，9 企业申述-企业撤销
    OBJECTION(1,"监管异议-待完善"),
    OBJECTION_SUBMIT(2,"监管异议-待核查"),
    OBJECTION_REJECT(3,"监管异议-已驳回"),
    OBJECTION_APPROVE(4,"监管异议-已完善"),
    APPLY(5,"企业申诉-待核查"),
    INFO_EDIT(6,"信息编辑"),
    APPLY_REJECT(7,"企业申述-已驳回"),
    APPLY_APPROVE(8,"企业申述-已认可"),
    APPLY_CANCEL(9,"企业申述-企业撤销");

    private final Integer key;
    private final String value;

    /**
     * Reads each key through getKey(), which returns the same field; getValue(9) returns
     * APPLY_CANCEL's label, while null or a key such as 10 returns null.
     */
    public static String getValue(Integer key) {
        if (key == null) {
            return null;
        }
        NewCompliantRecordTypeEnum[] values = NewCompliantRecordTypeEnum.values();
        for (NewCompliantRecordTypeEnum type : values) {
            if (Objects.equals(key, type.getKey())) {
                return type.value;
            }
        }
        return null;
    }

}
