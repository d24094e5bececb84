/*
 * Reads the exit check items of compliance records and answers whether blocking or unverified
 * items exist, for one record or for a batch of companies. The blocking rule shared by
 * whetherExitItemsExist and queryIsExistExitItems treats a status-1 item as blocking unless it has
 * type 1 and level 1 or 5.
 */
package cn.belrilia.modules.health.newcompliance.dao;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyExitItem;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceNeedRefreshModel;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyExitItemVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 主动退出检查项 Mapper 接口
 * </p>
 *
 */
public interface NewComplianceCompanyExitItemMapper extends HSEMapper<NewComplianceCompanyExitItem> {
    /**
     * Filters by compliance id, not company id. A null type returns items of every type, ordered
     * newest date first.
     */
    @Select("<script>SELECT e.level, e.status, e.date, e.type, e.business_id, e.cid, e.compliance_id FROM new_compliance_company_exit_item e WHERE e.compliance_id = #{complianceId} AND e.is_valid = 1<if test='type != null'> AND e.type = #{type}</if> ORDER BY e.date DESC, e.id</script>")
    List<NewComplianceCompanyExitItemVo> getItemByCidAndType(@Param("complianceId") Long complianceId, @Param("type") Byte type);

    /**
     * Example: a status-1 item of type 1 and level 5 does not count, while one of type 1 and level
     * 3 does, and so does one of type 2 and level 1. A null level also counts.
     */
    @Select("SELECT COUNT(*) > 0 FROM new_compliance_company_exit_item e WHERE e.compliance_id = #{complianceId} AND e.is_valid = 1 AND e.status = 1 AND (e.type != 1 OR e.level IS NULL OR e.level NOT IN (1, 5))")
    Boolean whetherExitItemsExist(@Param("complianceId") Long complianceId);

    /**
     * True when at least one valid item still has a null status.
     */
    @Select("SELECT COUNT(*) > 0 FROM new_compliance_company_exit_item e WHERE e.compliance_id = #{complianceId} AND e.is_valid = 1 AND e.status IS NULL")
    Boolean hasExitItems(Long complianceId);

    /**
     * The inner join means only valid, non-exited compliance records with at least one valid exit
     * item appear. MAX over the per-item conditions yields 1 when any item matches. The cids list
     * must be non-empty.
     */
    @Select("<script>SELECT i.cid, i.id AS compliance_id, i.compliance_score, 1 AS need_refresh, MAX(e.status = 1 AND (e.type != 1 OR e.level IS NULL OR e.level NOT IN (1, 5))) AS exit_item, MAX(e.status IS NULL) AS exit_item_not_verify FROM new_compliance_company_info i JOIN new_compliance_company_exit_item e ON e.compliance_id = i.id AND e.is_valid = 1 WHERE i.is_valid = 1 AND i.is_out = 0 AND i.cid IN <foreach collection='cids' item='c' open='(' separator=',' close=')'>#{c}</foreach> GROUP BY i.cid, i.id, i.compliance_score</script>")
    List<NewComplianceNeedRefreshModel> queryIsExistExitItems(@Param("cids") List<Long> cids);

    /**
     * Unlike whetherExitItemsExist, this returns every valid status-1 item with no type or level
     * exclusion.
     */
    @Select("SELECT e.* FROM new_compliance_company_exit_item e WHERE e.compliance_id = #{complianceId} AND e.is_valid = 1 AND e.status = 1 ORDER BY e.date DESC, e.id")
    List<NewComplianceCompanyExitItem> queryHasExititems(Long complianceId);
}
