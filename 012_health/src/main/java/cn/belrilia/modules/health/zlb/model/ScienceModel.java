package cn.belrilia.modules.health.zlb.model;

import cn.belrilia.modules.health.zlb.entity.InfoEvaluation;

import java.io.Serializable;

import lombok.Data;

/**
 * An evaluation of the page: the columns of info_evaluation.
 */
@Data
public class ScienceModel extends InfoEvaluation implements Serializable {

    private static final long serialVersionUID = 1L;
}
