package cn.belrilia.modules.health.dao.work.reform;

import org.apache.ibatis.annotations.Update;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.model.supervise.CompanyRiskProspectSearchModel;
import cn.belrilia.modules.health.entity.work.reform.CompanyRiskProspect;
import cn.belrilia.modules.health.param.CompanyBusinessTableParam;

import java.time.LocalDateTime;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 企业风险趋势Mapper
 */
public interface CompanyRiskProspectMapper extends HSEMapper<CompanyRiskProspect> {

    /**
     * Unannotated, so the SQL reads CompanyRiskProspectSearchModel properties by their bare names.
     */
    List<CompanyRiskProspect> getCompanyRiskCompletionBySearchModel(CompanyRiskProspectSearchModel searchModel);

    CompanyRiskProspect getCompanyTips(Long cid);

    /**
     * 获取首页提示最新的版本时间
     * @param cid
     * @param riskType
     * @return
     */
    LocalDateTime getTipsTime(@Param("cid") Long cid, @Param("riskType") Byte riskType);

    /**
     * 批量更新或插入企业风险防控趋势
     * @param companyRiskProspectList
     */
    int updateOrInsertBatch(List<CompanyRiskProspect> companyRiskProspectList);

    /**
     * 修改 企业风险防控趋势的 isError 标记
     */
    @Update("UPDATE company_risk_prospect p SET p.is_error = 1 WHERE IFNULL(p.is_error, 0) = 0 AND NOT EXISTS (SELECT 1 FROM company c WHERE c.id = p.id AND c.is_valid = 1)")
    void updateIsError();

    /**
     * Returns an Integer, which may be null and should be checked before unboxing.
     */
    Integer getCountSoonWarning(CompanyBusinessTableParam companyBusinessTableParam);

}
