/*
 * Reads the key-attention company list for the supervision home page through one annotated MyBatis
 * query. The statement reuses CompanyDcMapper's FROM clause and filter fragment, so the aliases c,
 * s and g that it selects must be defined there. When isGovernance is given, a company whose
 * govern value is NULL counts as 0. Rows come back sorted by company id.
 */
package cn.belrilia.modules.health.supervise.dao.company;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.health.supervise.vo.company.SuperviseHomeCompanyVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface HomeCountCompanyMapper extends HSEMapper<Company> {
    /**
     * 获取重点关注企业信息
     * @param searchParam
     * @return
     */
    @Select("<script>SELECT c.id, c.name, c.area_id, c.occ_manager_name, c.occ_manager_tel, c.industry_category, c.occupational_risk_classify, c.register_type, c.scale, s.is_best, s.business_state, s.govern, g.grade" + CompanyDcMapper.FROM + CompanyDcMapper.FILTER
    + "<if test='param.isGovernance != null'> AND IFNULL(s.govern, 0) = #{param.isGovernance}</if> ORDER BY c.id</script>")
    List<SuperviseHomeCompanyVo> getKeyWorkCompList(@Param("param") CompanySuperviseSearchModel searchParam);
}
