/*
 * Summarizes one project's reform items for a company, with a completion flag.
 */
package cn.belrilia.modules.health.newcompanyguide.vo;

import cn.belrilia.modules.health.entity.work.reform.vo.RiskListItemDataVo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 新企业评估导读的整改条目总览
 */
@Data
public class NewCompanyGuideSummaryVo implements Serializable {

    private Long tsId;

    private Long cid;

    private String projectName;

    private Boolean isCompleted;

    List<RiskListItemDataVo> reformItemBasicList;

}
