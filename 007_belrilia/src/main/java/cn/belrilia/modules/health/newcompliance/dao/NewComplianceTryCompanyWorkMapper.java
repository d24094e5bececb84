/*
 * Finds valid work-to-company link rows and attaches the id of each company's valid info row.
 */
package cn.belrilia.modules.health.newcompliance.dao;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceTryCompanyWork;

import java.util.List;

/**
 * A null workId or cid on the argument adds no filter, so an empty argument returns every valid
 * link ordered by link id. The left join leaves the id null when the company has no valid info
 * row. A company with several valid info rows would give one row per info row.
 */
public interface NewComplianceTryCompanyWorkMapper extends HSEMapper<NewComplianceTryCompanyWork> {

     /**
      * @Description 查找是试点企业上级菜单
      * @Param NewComplianceTryCompanyWork
      * @return NewComplianceTryCompanyWork
      **/
      @Select("<script>SELECT i.id, w.work_id, w.cid, w.is_valid FROM new_compliance_try_company_work w LEFT JOIN new_compliance_try_company_info i ON i.cid = w.cid AND i.is_valid = 1 WHERE w.is_valid = 1<if test='workId != null'> AND w.work_id = #{workId}</if><if test='cid != null'> AND w.cid = #{cid}</if> ORDER BY w.id</script>")
      List<NewComplianceTryCompanyWork> getTryCompanyRefInfo(NewComplianceTryCompanyWork selected);

}
