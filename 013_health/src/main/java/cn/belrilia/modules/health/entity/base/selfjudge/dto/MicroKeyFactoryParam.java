/*
 * Request payload that pairs the ids of key-factor options needing further confirmation with term
 * result views. Lombok @Data supplies the accessors, equality and toString.
 */
package cn.belrilia.modules.health.entity.base.selfjudge.dto;

import cn.belrilia.modules.health.entity.base.selfjudge.vo.MicroSelfJudgeTermResultsVo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 微型企业-重点准备化简
 *
 */
@Data
public class MicroKeyFactoryParam implements Serializable {
    private static final long serialVersionUID = -4575285167863355393L;

    /**
     * 重点因素需要进一步确认的选项
     */
    private List<Long> cidList;

    private List<MicroSelfJudgeTermResultsVo> microSelfJudgeTermResultsVos;
}
