/*
 * Plain name and code pairs from 0 to 6 with no lookup; callers compare codes themselves, e.g. 5
 * for a return to normal business.
 */
package cn.belrilia.modules.datacentre.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 企业变更申请类型，与企业变更类型的编码一致；NONE 不对应任何申请。
 */
@AllArgsConstructor
@Getter
public enum StopTypeEnums {
    NONE("无", 0),
    CLOSE("注销", 1),
    PAUSE("停工", 2),
    CHANGECROSS("跨地市迁移", 3),
    CHANGEWITHIN("地市内迁移", 4),
    NORMAL("恢复正常营业", 5),
    CHANGEDISTRICTWITHIN("辖区内迁移", 6);

    private final String name;
    private final Integer code;
}
