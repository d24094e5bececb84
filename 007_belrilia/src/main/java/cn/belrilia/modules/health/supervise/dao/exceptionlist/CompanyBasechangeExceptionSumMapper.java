/*
 * Compares each company's supervised business state with the market registration record matched on
 * the upper-cased unified social credit code. Reads the change history of a company's business
 * state, and its current and registered states side by side.
 */
package cn.belrilia.modules.health.supervise.dao.exceptionlist;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.model.supervise.CompanyBaseChangeInfo;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.supervise.entity.exceptionlist.CompanyBasechangeExceptionSum;

import java.util.List;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Param;

public interface CompanyBasechangeExceptionSumMapper extends HSEMapper<CompanyBasechangeExceptionSum> {
    /** The business state of the company (company_supervise s) that the registration state (irs_market_entities i) contradicts: closed while open or resting, open while no longer registered as open, suspended while registered otherwise. */
    String IRS_DIFF = "((s.business_state = 0 AND i.regstate IN ('开业', '歇业')) OR (s.business_state = 1 AND i.regstate NOT IN ('开业', '变更', '撤销', '备案')) OR (s.business_state = 2 AND i.regstate NOT IN ('变更', '撤销', '歇业', '备案')))";

    /**
     * Inner joins drop companies that have no valid supervise row or no registration record. A
     * null or empty list checks every company. Only cid is filled on each result.
     */
    @Select("<script>SELECT DISTINCT c.id cid FROM company c JOIN ${dcschema}company_supervise s ON s.cid = c.id AND s.is_valid = 1 JOIN irs_market_entities i ON i.uniscid = UPPER(c.unified_social_cc) WHERE IFNULL(c.is_valid, 1) = 1 AND " + IRS_DIFF
    + "<if test='list != null and list.size > 0'> AND c.id IN <foreach collection='list' item='i' open='(' separator=',' close=')'>#{i}</foreach></if> ORDER BY c.id</script>")
    List<CompanyBasechangeExceptionSum> collectBusinessStateException(List<Long> cidList);

    /**
     * Of the argument, only cid is read. Returns change_type 7 rows, newest change_time first.
     */
    @Select("SELECT b.*, c.area_id detail_area_id, u.fullname real_name FROM ${dcschema}company_base_change_info b JOIN company c ON c.id = b.cid LEFT JOIN sys_user u ON u.id = b.create_by WHERE b.cid = #{cid} AND b.change_type = 7 ORDER BY b.change_time DESC, b.id DESC")
    List<CompanyBaseChangeInfo> listBusinessStateExceptionByCid(CompanyBaseChangeInfo changeInfo);

    /**
     * When several registration rows share one code, the one with the latest estdate is kept. The
     * LEFT JOINs keep the company when either side is missing and leave those fields null.
     */
    @Select("SELECT c.*, c.id cid, s.business_state, s.irs_business_state, s.business_update_time, i.regstate irs_business_state_name, i.entname irs_name FROM company c LEFT JOIN ${dcschema}company_supervise s ON s.cid = c.id AND s.is_valid = 1 LEFT JOIN irs_market_entities i ON i.uniscid = UPPER(c.unified_social_cc) WHERE c.id = #{cid} ORDER BY i.estdate DESC LIMIT 1")
    CompanySuperviseModel listBusinessStateByIrs(@Param("cid") Long companyId);
}
