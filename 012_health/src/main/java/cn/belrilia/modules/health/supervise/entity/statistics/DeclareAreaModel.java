/*
 * Holds one area's declaration-management statistics: a completion rate, counts by company grade,
 * a rank and scores. Counts start at 0 and the rate at "0.00%", while rank and scores start null.
 * Lombok generates the accessors except the score getter below, which is derived from level and
 * rank.
 */
package cn.belrilia.modules.health.supervise.entity.statistics;

import cn.belrilia.common.util.DateUtils;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * @Description: 排查巡查：申报管理工作
 */
@Data
public class DeclareAreaModel implements Serializable {
    /** 市区名称 */
    private String areaName;
    /** 市区id */
    private Long areaId;
    /** 市区级别 */
    private Byte areaLevel;
    /** 二级以上企业申报完成率 */
    private String declareCompanyClassCompleteRate = "0.00%";
    /** 二级以上企业申报完成数 */
    private Integer declareCompanyClassCompleteNum = 0;
    /** 需申报二级以上企业数 */
    private Integer needClassNewDeclareCompanyNum = 0;
    /** 申报数 */
    private Integer declareNum = 0;
    /** 3级及以下企业申报数 */
    private Integer less3Num = 0;
    /** 3级以上企业申报数 */
    private Integer more3NUm = 0;
    /** 年度备案空白 */
    private Integer nullNum = 0;
    /** 市区名次 */
    private Integer declareSort;
    /** 申报得分 */
    private Integer declareScore;
    /** 年度申报成效得分 */
    private Integer yearEfficDeclareScore;

    /** 仅级别小于3的区域按名次计算得分：12 - 名次 */
    public Integer getYearEfficDeclareScore() {
        // A null level or a level of 3 or more yields null, whatever the rank.
        if (getAreaLevel() != null && getAreaLevel() < 3) {
            if (getDeclareSort() != null) {
                // For example, level 2 and rank 3 give 12 - 3 = 9.
                return 12 - getDeclareSort();
            }
            return null;
        }
        return null;
    }

    public String getUpdateDate() {
        // Computed from the current time on each call, not stored.
        return DateUtils.getDate(new Date());
    }
}
