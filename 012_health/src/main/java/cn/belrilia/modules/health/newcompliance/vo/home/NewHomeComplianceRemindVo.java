package cn.belrilia.modules.health.newcompliance.vo.home;

import java.io.Serializable;

import lombok.Data;

/**
 * @description: 新版本首页 合规数据告警及提醒
 */
@Data
public class NewHomeComplianceRemindVo implements Serializable {
    // 异议申诉
    private Integer appeal;
    // 屡督屡犯重点项目
    private Integer exitItems;
    // 数据异议
    private Integer objection;
    // 信息承诺数据疑似矛盾
    private Integer promiseDataClash;
    // 企业数量
    private Long sid;
}
