package cn.belrilia.modules.health.supervise.model.exceptionlist;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Query filter for the company exception list; all fields are boxed types or lists, so each may be
 * null. changeType carries the same 0 to 8 last-check-state codes as checkState in the list model.
 */
@Data
public class CompanyExceptionListParam implements Serializable {

    /**
     * 企业名称
     */
    private String name;

    /**
     * 企业编码
     */
    private Long cid;

    /**
     * 营业状态
     */
    private String bussinessStats;


    /**
     * 是否为重点企业: 重点企业类型
     */
    private List<String> importantTypeList;

    /**
     * 检修单位编码
     */
    private Long supervisionUnit;

    /**
     * 企业最后检查状态,从 Alert 服务中获取
     *  0-巡检(发现问题)    1-推进 (回函)   2-申请复查   3(复查合格)  4-检修-不安全  5-复查不合格   6-立案  7-处罚  8-整改
     * 无数据显示状态为"无": 巡检 ---- 巡检 成功检查受检单位 ---- 巡检 推进(发函，回函） ---- 推进 申请复查 ---- 申请复查 复查合格 ---- 复查合格 检修-不安全 ---- 检修 复查不合格
     * ---- 复查不合格 立案 ---- 立案 处罚 ---- 处罚 整改 ---- 整改 颜色: 处罚: 绿色 ,巡检, 推进, 申请复查, 复查合格, 检修,复查不合格, 立案 ++ 黄色 整改:紫色
     */
    private Integer changeType;


    //================================================ 行政区划 ==================================

    /**
     * 行政区划的编码
     */
    private Long areaId;
    /**
     * 行政区划的级别
     */
    private Byte areaLevel;


    /**
     * 港口编码
     */
    private Long orgAreaId;

    /**
     * 港口层级
     */
    private Byte orgAreaLevel;


}
