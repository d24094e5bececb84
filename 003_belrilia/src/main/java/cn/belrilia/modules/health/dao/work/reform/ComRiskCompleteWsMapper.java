package cn.belrilia.modules.health.dao.work.reform;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.param.ComRiskCompleteWsParam;
import cn.belrilia.modules.health.entity.work.reform.vo.ComRiskCompleteWsAll;
import cn.belrilia.modules.health.entity.work.reform.vo.ComRiskCompleteWsVo;
import cn.belrilia.modules.health.entity.work.reform.vo.CompanyRiskCompletion;
import cn.belrilia.modules.health.entity.work.reform.vo.CompanyRiskWarnStatus;
import cn.belrilia.modules.health.param.SearchParam;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 企业风险完成率对外接口 Ws
 */
public interface ComRiskCompleteWsMapper extends HSEMapper<CompanyRiskCompletion> {

    /**
     * Removes rows for the ids bound as "cidList". An empty list reaches the SQL unchanged, so its
     * handling depends on the statement.
     */
    void deleteComRiskCompleteWs(@Param("cidList") List<Long> cidList);

    List<CompanyRiskWarnStatus> getDetailCompanyRiskWarnStatusList(@Param("cidList") List<Long> cidList);

    /**
     * Inserts the whole batch bound as "list" and returns the affected row count.
     */
    Integer insertComRiskCompleteWs(@Param("list") List<CompanyRiskWarnStatus> companyRiskWarnStatusList);

    /**
     * Rebuilds rows for the company ids in "cidList". filterIdList is bound separately, so the SQL
     * can narrow the rebuild independently of the company list.
     */
    Integer generateComRiskCompleteWs(@Param("cidList") List<Long> cidList, @Param("filterIdList") List<Long> filterIdList);

    List<ReformItemBasic> getReformWarnList(@Param("generationSource") Byte generationSource, @Param("cidList") List<Long> cidList);

    /**
     * Takes the same "searchModel" binding as the list and count queries below.
     */
    List<Long> getPatrolList(@Param("searchModel") ComRiskCompleteWsParam param);

    /**
     * This list and the count below share the "searchModel" binding, so a new filter must go into
     * both statements or the page total drifts.
     */
    List<ComRiskCompleteWsAll> getComRiskCompleteWsVoBySearchModel(@Param("searchModel") ComRiskCompleteWsParam param);

    /**
     * 按查询条件统计数量
     * @param param
     * @return
     */
    Integer getComRiskCompleteWsVoBySearchModelCount(@Param("searchModel") ComRiskCompleteWsParam param);

    /**
     *  查看企业完成率
     * @return
     */
    ComRiskCompleteWsVo getComRiskCompleteWsNum(@Param("searchVo") SearchParam searchVo);

}
