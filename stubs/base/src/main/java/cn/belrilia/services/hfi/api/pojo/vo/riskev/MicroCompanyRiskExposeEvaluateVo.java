package cn.belrilia.services.hfi.api.pojo.vo.riskev;

import cn.belrilia.services.hfi.api.entity.riskev.MicroCompanyRiskExposeEvaluate;
import lombok.Data;
import lombok.EqualsAndHashCode;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
@Data
@EqualsAndHashCode(callSuper = true)
public class MicroCompanyRiskExposeEvaluateVo extends MicroCompanyRiskExposeEvaluate {
    private Boolean isIgnore;
}
