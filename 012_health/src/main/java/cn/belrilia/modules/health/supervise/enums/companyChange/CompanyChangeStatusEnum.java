/*
 * Lists the company-change statuses, each with a display name and an integer code that runs from 0
 * for a draft to 4 for a stopped change.
 */
package cn.belrilia.modules.health.supervise.enums.companyChange;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 企业变更-变更状态
 */
@Getter
@AllArgsConstructor
public enum CompanyChangeStatusEnum {
    DRAFT("草稿", 0),
    SUBMITTED("单位已提交", 1),
    RETURNED("区县退回", 2),
    CONFIRMED("确认", 3),
    STOPPED("终止", 4);
    private final String name;
    private final Integer code;
}
