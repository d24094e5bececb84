package cn.belrilia.modules.health.entity.work.reform.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class CompanyCheckRiskCompletion implements Serializable {

    private static final long serialVersionUID = 1L;

    private String currentHeadAreaName;

    private Long currentHeadAreaId;

    private Long onlyThisLevelAreaId;

    private String currentListAreaName;

    private Long currentListAreaId;
}
