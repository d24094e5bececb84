/*
 * Pairs each check-plan operation with a Chinese label and a lowercase state code, split into
 * main-table (CHECK_OP_*) and sub-table (ITEM_OP_*) operations.
 */
package cn.belrilia.modules.health.enums.hccheckplan;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum WandOpStateEnum {

    // 主表新增
    CHECK_OP_ADD("主表新增", "add"),

    // 主表更新
    CHECK_OP_UPDATE("主表更新", "update"),

    // 主表补检
    CHECK_OP_REPLENISH("主表补检", "replenish"),

    // 主表复检
    CHECK_OP_RECHECK("主表复检", "recheck"),

    // 新增
    ITEM_OP_ADD("子表新增", "add"),

    // 修改
    ITEM_OP_UPDATE("子表修改", "update"),

    // 删除
    ITEM_OP_DELETE("子表删除", "delete");

    private final String name;
    /**
     * Codes repeat across the two groups ("add" and "update" each appear twice), so a state string
     * alone does not identify one constant.
     */
    private final String state;
}
