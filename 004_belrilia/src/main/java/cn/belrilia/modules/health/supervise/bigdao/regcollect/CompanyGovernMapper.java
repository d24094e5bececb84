package cn.belrilia.modules.health.supervise.bigdao.regcollect;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.regcollect.CompanyGovern;
import cn.belrilia.modules.health.supervise.entity.regcollect.CompanySearcheReg;
import cn.belrilia.modules.health.supervise.model.regcollect.CompanyGovernModel;
import cn.belrilia.modules.health.supervise.model.regcollect.CompanyGovernQuery;
import cn.belrilia.modules.health.supervise.model.regcollect.CompanyGovernSummaryModel;

import java.util.List;

/**
 * 企业治理DAO
 */
public interface CompanyGovernMapper extends HSEMapper<CompanyGovern> {

    /**
     * 统计企业治理信息
     */
    List<CompanyGovernModel> getSumRecords(CompanySearcheReg companySearcheReg);

    /**
     * 查询所有企业治理信息
     */
    List<CompanyGovernModel> getRecords();

    /**
     * 查询企业治理数据
     */
    List<CompanyGovernModel> getRegisterData(CompanyGovernQuery query);

    /**
     * 查询汇总数据
     */
    List<CompanyGovernSummaryModel> getSummaryData(CompanyGovernQuery query);

}
