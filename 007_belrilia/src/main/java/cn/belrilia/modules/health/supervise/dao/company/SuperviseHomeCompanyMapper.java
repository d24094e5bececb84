package cn.belrilia.modules.health.supervise.dao.company;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.health.entity.base.company.CompanyReportInfo;
import cn.belrilia.modules.health.supervise.vo.company.SuperviseHomeCompanyVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Home-page company statistics mapper. Every search model here is bound as "param", and renaming
 * that name breaks the statement lookups.
 */
public interface SuperviseHomeCompanyMapper extends HSEMapper<Company> {
    /**
     * 按行业获取监管首页企业情况
     * @param searchModel
     * @return
     */
    List<SuperviseHomeCompanyVo> listSuperviseHomeCompanyIndu(@Param("param") CompanySuperviseSearchModel searchModel);

    /**
     * 按危害因素获取监管首页企业情况
     * @param searchModel
     * @return
     */
    List<SuperviseHomeCompanyVo> listSuperviseHomeCompanyHarm(@Param("param") CompanySuperviseSearchModel searchModel);

    /**
     * 获取区域内有项目的机构ID
     * @param areaId
     * @param level
     * @return
     */
    List<Long> getHaveProjectInAreaOrgIds(@Param("areaId") Long areaId, @Param("level") Byte level);

    /**
     * Area, level, industry ID list and scale are each bound by name. A null list or scale reaches
     * the statement as null, with no defaulting here.
     */
    List<CompanyReportInfo> getOrgAndEmpInfo(@Param("areaId") Long areaId, @Param("level") Byte level, @Param("keyIndustryIds")
            List<Long> keyIndustryIds, @Param("scale") Integer scale);
}
