/*
 * Names nine refresh areas of the new-company guide, each with an Integer key from 1 to 9 and a
 * label. No lookup helpers exist, so callers read the getters directly.
 */
package cn.belrilia.modules.health.newcompanyguide.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum NewCompanyGuideRefreshModelEnum {
    BASIC(1,"三同时阶段信息保存， 可研， 设计， 控评"),
    PERSONSHIELD(2,"个人防护用品管理"),
    WMBASE(3,"现场警示标识管理"),
    CHECK(4,"职业病危害因素检测"),
    TRAIN(5,"企业负责人培训 "),
    PHC(6,"职业健康检查"),
    DECARE(7,"申报"),
    COMPANY_BASIC(8,"企业基础信息"),
    THREE_WHILST_BASIC(9,"三同时基础信息");
    private final Integer key;
    private final String value;

}
