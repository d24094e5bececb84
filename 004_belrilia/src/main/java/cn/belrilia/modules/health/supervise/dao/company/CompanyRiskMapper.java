package cn.belrilia.modules.health.supervise.dao.company;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.company.CompanyRisk;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 安全隐患
 *
 */
public interface CompanyRiskMapper extends HSEMapper<CompanyRisk> {
    /**
     * 根据id返回对象
     *
     * @param id
     * @return
     */
    CompanyRisk getDetailById(Long id);

    /**
     * 根据单位ID列表所有安全隐患
     *
     * @param companyId
     * @return
     */
    List<CompanyRisk> list(@Param("cid") Long companyId);

    /**
     * 列出每个单位最近添加的一条安全隐患扩展信息
     *
     * @return
     */
    List<CompanyRisk> listAllLastCompanyRisk();
}
