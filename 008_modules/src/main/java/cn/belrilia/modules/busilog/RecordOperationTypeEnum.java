/*
 * Business change types for operation logs, each with a Byte key stored in busiType and a label.
 * getEnum scans the constants in order, and getValue maps a key to its label; both return null for
 * an unknown key.
 */
package cn.belrilia.modules.busilog;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 业务操作日志类型
 */
@AllArgsConstructor
@Getter
public enum RecordOperationTypeEnum {
    REGION_CHANGE((byte) 1, "所属区域变更"),
    REGISTER_ADDRESS_ID((byte) 2, "注册地址区域变更"),
    SUP_ORG_CHANGE((byte) 3, "监管单位变更"),
    REGISTER_TYPE_CHANGE((byte) 4, "注册类型变更"),
    BUSI_TYPE_CHANGE((byte) 5, "营业状态变更"),
    GRADE_REASON_CHANGE((byte) 6, "入库原因变更"),
    DATA_SOURCE_CHANGE((byte) 7, "数据来源变更"),
    INDUSTRY_CATEGORY_CHANGE((byte) 8, "行业类别变更"),
    FCYTH_CHANGE((byte) 9, "防尘一体化变更"),
    REGISTER_DETAIL((byte) 10, "注册地址变更"),
    LEGAL_NAME((byte) 11, "法定代表人变更"),
    HEALTH_MANAGEMENT_ORG((byte) 12, "职业卫生管理机构变更"),
    IDENTIFY_REAL_NUM_CHANGE((byte) 13, "实名认证人数变更"),
    WORK_ADDRESS_CHANGE((byte) 14, "作业场所地址变更"),
    SCALE_CHANGE((byte) 15, "企业规模变更"),
    SCALE_CHANGE_YCQ((byte) 16, "企业规模变更（一企一档）"),
    LEGAL_CARD_TYPE_CHANGE((byte) 17, "法定代表人证件类型变更"),
    LEGAL_CARD_ID_CHANGE((byte) 18, "法定代表人证件号码变更"),
    VICTIMS_CHANGE1((byte) 19, "接害人数变更"),
    VICTIMS_CHANGE2((byte) 20, "接害人数认定变更"),
    /**
     * Keys run from 1 to 21 without gaps. A new constant needs a key that is not yet used, because
     * getEnum returns the first match.
     */
    COMPANY_OCCUPATIONALRISKCLASSIFY((byte) 21, "职业病危害类别变更");

    private final Byte key;
    private final String value;

    public static RecordOperationTypeEnum getEnum(Byte key) {
        for (RecordOperationTypeEnum item : values()) {
            // item.key is never null, so a null argument matches nothing and the method returns
            // null.
            if (item.key.equals(key)) {
                return item;
            }
        }
        return null;
    }

    public static String getValue(Byte key) {
        RecordOperationTypeEnum item = getEnum(key);
        return item == null ? null : item.value;
    }
}
