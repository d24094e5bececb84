package cn.belrilia.modules.health.dao.work.check;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckCompanyCount;
import cn.belrilia.modules.health.entity.work.check.vo.count.CompanyCountInfo;
import cn.belrilia.modules.health.entity.work.check.vo.count.DeclareRiskfactorInfo;
import cn.belrilia.modules.health.entity.work.check.vo.count.PhysicalExaminationCountInfo;

import java.util.List;

public interface PhcPhysicalCheckCompanyCountMapper extends HSEMapper<PhcPhysicalCheckCompanyCount> {

    List<CompanyCountInfo> companyHarmCount();

    /**
     * year is a String, not a number; as the sole simple argument it binds under any placeholder
     * name.
     */
    List<CompanyCountInfo> companyCheckExamCount(String year);

    List<CompanyCountInfo> companySureCount();

    List<CompanyCountInfo> companyCheckCount();

    List<CompanyCountInfo> companyDeclareCount();

    /**
     * The argument list is empty, so every row the SQL selects is returned.
     */
    List<Company> getAll();

    void insertBatch(List<PhcPhysicalCheckCompanyCount> companyCount);

    List<PhysicalExaminationCountInfo> companyphysicalCount();

    List<DeclareRiskfactorInfo> declareRiskFactorCount();
}
