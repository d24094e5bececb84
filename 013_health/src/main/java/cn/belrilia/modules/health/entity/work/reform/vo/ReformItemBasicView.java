/*
 * Adds two flags, two counts and an earliest find time to the reform item base class for a list
 * view; Lombok generates the accessors, and its chain mode makes each setter return this so calls
 * can be chained.
 */
package cn.belrilia.modules.health.entity.work.reform.vo;

import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 整改项目作业列表：
 */
@Data
@Accessors(chain = true)
public class ReformItemBasicView extends ReformItemBasic implements Serializable {
    private static final long serialVersionUID = -41409671529980943L;

    private Boolean hasRisks;
    private Boolean hasData;

    private Integer keyListCount;

    private Integer abnormalListCount;
    private Date minFindTime;
}
