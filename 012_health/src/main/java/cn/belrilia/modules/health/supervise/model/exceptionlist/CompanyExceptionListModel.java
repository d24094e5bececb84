package cn.belrilia.modules.health.supervise.model.exceptionlist;

import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * equals and hashCode use only the fields declared here, not those inherited from
 * CompanyBaseInfoModel. Two different companies with the same counts, states, scores and update
 * date therefore compare equal. Keep this in mind before using these rows in sets or as map keys.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class CompanyExceptionListModel extends CompanyBaseInfoModel implements Serializable {


    /**
     * 受害人统计数
     */
    private Integer victimCount;

    /**
     * 基础信息修改数
     */
    private Integer basechangeCount;

    /**
     * 吊销注销数统计
     */
    private Integer irsbusinessCount;


    /**
     * 最后一次检查状态, 从Alert服务中获取,默认为空
     * 0-巡检(发现问题)    1-推进 (回函)   2-申请复查   3(复查合格)  4-检修-不安全  5-复查不合格   6-立案  7-处罚  8-整改
     * 无数据显示状态为"无":
     * 巡检                     ---- 巡检
     * 成功检查受检单位            ---- 巡检
     * 推进(发函，回函）            ---- 推进
     * 申请复查                   ---- 申请复查
     * 复查合格                   ---- 复查合格
     * 检修-不安全                 ---- 检修
     * 复查不合格                  ---- 复查不合格
     * 立案                       ---- 立案
     * 处罚                       ---- 处罚
     * 整改                       ---- 整改
     * <p>
     * 颜色: 处罚: 绿色,    巡检, 推进, 申请复查, 复查合格, 检修,复查不合格, 立案    ++ 黄色                      整改:紫色
     * check_state
     */
    private Integer checkState;

    /**
     * 评分
     */
    private Integer grade;

    /**
     * 风险级别
     */
    private Integer riskLevel;

    /**
     * 风险判定级别
     */
    private Integer judgeLevel;


    /**
     * 营业状态
     */
    private Integer businessState;


    /**
     * 更新时间
     */
    private Date updateDate;
}
