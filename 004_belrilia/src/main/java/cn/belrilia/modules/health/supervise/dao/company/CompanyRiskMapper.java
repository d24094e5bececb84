package cn.belrilia.modules.health.supervise.dao.company;

import org.apache.ibatis.annotations.Select;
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
    @Select("SELECT r.*, c.name company_name FROM company_risk r LEFT JOIN company c ON c.id = r.cid WHERE r.id = #{id}")
    CompanyRisk getDetailById(Long id);

    /**
     * 根据单位ID列表所有安全隐患
     *
     * @param companyId
     * @return
     */
    @Select("SELECT r.*, c.name company_name FROM company_risk r LEFT JOIN company c ON c.id = r.cid WHERE r.cid = #{cid} ORDER BY r.evaluate_time DESC, r.id DESC")
    List<CompanyRisk> list(@Param("cid") Long companyId);

    /**
     * 列出每个单位最近添加的一条安全隐患扩展信息
     *
     * @return
     */
    @Select("SELECT r.*, c.name company_name FROM company_risk r LEFT JOIN company c ON c.id = r.cid WHERE r.id = (SELECT r2.id FROM company_risk r2 WHERE r2.cid = r.cid ORDER BY r2.evaluate_time DESC, r2.id DESC LIMIT 1)")
    List<CompanyRisk> listAllLastCompanyRisk();
}
