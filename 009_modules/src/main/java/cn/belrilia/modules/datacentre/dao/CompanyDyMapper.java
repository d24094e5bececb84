package cn.belrilia.modules.datacentre.dao;

import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.entity.CompanyDy;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Returns Company rows though typed on CompanyDy; its list binds as dataSourceDyIdList.
 */
public interface CompanyDyMapper extends ZYJMapper<CompanyDy> {

    /** 
     * @desc 根据数据来源ID查询除被删除外的企业
     */ 
    List<Company> getOnlyCompanyByDataSourceIdExcludeDelete(@Param("dataSourceDyIdList")List<String> dataSourceDyIdList);
}
