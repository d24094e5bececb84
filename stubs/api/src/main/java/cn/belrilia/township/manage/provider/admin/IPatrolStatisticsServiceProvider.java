package cn.belrilia.township.manage.provider.admin;

import cn.belrilia.township.manage.model.param.AdminPatrolStatisticsAnnualIndicatorsParam;
import cn.belrilia.township.manage.model.vo.admin.AdminPatrolStatisticsAnnualIndicatorsVo;

import java.util.List;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
public interface IPatrolStatisticsServiceProvider {
    List<AdminPatrolStatisticsAnnualIndicatorsVo> getPatrolRateForAnnualIndicators(AdminPatrolStatisticsAnnualIndicatorsParam param);
}
