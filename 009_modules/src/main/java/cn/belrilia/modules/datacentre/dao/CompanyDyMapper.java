/*
 * Maps company_dy rows, each linking a data source id to a company through cid. It resolves a list
 * of those source ids to the valid companies they point at.
 */
package cn.belrilia.modules.datacentre.dao;

import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.entity.CompanyDy;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * The query returns Company rows, not CompanyDy. The is_valid = 1 condition sits in the join, so
 * deleted companies are excluded. A company linked by several listed ids appears once per matching
 * link.
 */
public interface CompanyDyMapper extends ZYJMapper<CompanyDy> {

    /** 
     * @desc 根据数据来源ID查询除被删除外的企业
     */ 
    @Select("<script>SELECT c.* FROM company_dy d JOIN company c ON c.id = d.cid AND c.is_valid = 1 WHERE d.data_source_id IN <foreach collection='dataSourceDyIdList' item='i' open='(' separator=',' close=')'>#{i}</foreach></script>")
    List<Company> getOnlyCompanyByDataSourceIdExcludeDelete(@Param("dataSourceDyIdList")List<String> dataSourceDyIdList);
}
