/*
 * Holds one area's ranking row: score, city and province ranks, three rate strings and exemption
 * amounts, all kept as strings. Lombok generates chained accessors for every field except the
 * score getter.
 */
package cn.belrilia.modules.health.supervise.model.home.v3223.homeRiskMitigation;

import cn.belrilia.common.util.StringUtils;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 风险环节消单、检测和体检率排名信息
 */
@Data
@Accessors(chain = true)
public class RankInfo implements Serializable {
    /**
     * 单位ID
     */
    private Long areaId;
    /**
     * 单位名称
     */
    private String areaName;
    /**
     * 季度累计得分
     */
    private String score;
    /**
     * 市级排名
     */
    private String citySort = "";
    /**
     * 省级排名
     */
    private String provinceSort = "";
    /**
     * 消单率
     * (风险环节消单用人单位数/风险环节评分用人单位数)*100%
     */
    private String defuseRate;
    /**
     * 检测率
     * （开展了风险环节评分的用人单位数/用人单位数（注册虚拟的和虚拟单位的房产企业））*100%
     */
    private String detectionRate;
    /**
     * 体检率
     * (已登记在业职业病危害因素员工中做了在岗期间职业健康检查的员工数合计/已登记在业职业病危害因素员工数合计)*100%
     */
    private String physicalCheckRate;
    /**
     * 全省免罚金额
     */
    private String freePunishAmount = "0";
    /**
     * 最多免罚金额
     */
    private String mostFreePunishAmount = "0";
    /**
     * 最少免罚金额
     */
    private String leastFreePunishAmount = "0";

    /**
     * Written out so that callers receive the score rounded to two decimals, while the setter
     * keeps the raw string.
     */
    public String getScore() {
        if (StringUtils.isNotEmpty(score)) {
            // Parses and reformats, for example "87.456" becomes "87.46"; a non-numeric string
            // throws NumberFormatException.
            return String.format("%.2f",Double.parseDouble(score));
        }
        // A score that fails the isNotEmpty check comes back as null, not as the stored string.
        return null;
    }
}
