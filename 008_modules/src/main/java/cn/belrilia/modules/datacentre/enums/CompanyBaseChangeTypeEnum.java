/*
 * Maps kinds of company base-data change to labels through integer codes; code 2 is not assigned,
 * and the deprecated constants still take part in lookup.
 */
package cn.belrilia.modules.datacentre.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public enum CompanyBaseChangeTypeEnum {
    PICKUPCOUNT("接害人数变化（实际人数）",1),
    PICKUPCOUNT_VICTIMS("接害人数变化（监管认定）",3),
    @Deprecated
    AREA_CHANGE("行政区划变更",4),
    OCCTYPE_CHANGE("行业职业病危害风险类别",5),
    @Deprecated
    COMPANY_NAME_CHANGE("企业名称变更",6),
    @Deprecated
    BUSINESS_STATE_CHANGE("营业状态变更",7),
    VICTIMS_IDENTIFY_REALNUM("监管认定实际接害人数变更记录",8);

    private final String name;

    private final Integer value;

    /**
     * Null or an unknown code, including 2, returns an empty string, so this lookup never hands
     * callers a null.
     */
    public static String getName(Integer value) {
        if (value == null) {
            return "";
        }
        for (CompanyBaseChangeTypeEnum item : values()) {
            if (item.getValue().equals(value)) {
                return item.name;
            }
        }
        return "";
    }
}
