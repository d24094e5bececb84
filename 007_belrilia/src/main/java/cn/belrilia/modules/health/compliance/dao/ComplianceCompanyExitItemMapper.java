/*
 * Answers exit-item questions for compliance records. It lists items and tests two conditions. The
 * first is whether an effective exit item exists: status 1, excluding type 1 items at level 1 or
 * 5. The second is whether an unverified item with a null status exists. queryIsExistExitItems
 * applies both tests to many companies in one query.
 */
package cn.belrilia.modules.health.compliance.dao;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyExitItem;
import cn.belrilia.modules.health.compliance.model.ComplianceNeedRefreshModel;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyExitItemVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 *  Mapper 接口
 * </p>
 *
 */
public interface ComplianceCompanyExitItemMapper extends HSEMapper<ComplianceCompanyExitItem> {
    /**
     * 根据不同的类型获取对应的数据
     * @return
     */
    @Select("<script>SELECT e.level, e.status, e.date, e.type, e.business_id, e.cid, e.compliance_id FROM compliance_company_exit_item e WHERE e.compliance_id = #{complianceId} AND e.is_valid = 1<if test='type != null'> AND e.type = #{type}</if> ORDER BY e.date DESC, e.id</script>")
    List<ComplianceCompanyExitItemVo> getItemByCidAndType(@Param("complianceId") Long complianceId, @Param("type") Byte type);


    /**
     * 判断是否有退出事项存在
     * @param complianceId
     * @return
     */
    @Select("SELECT COUNT(*) > 0 FROM compliance_company_exit_item e WHERE e.compliance_id = #{complianceId} AND e.is_valid = 1 AND e.status = 1 AND (e.type != 1 OR e.level IS NULL OR e.level NOT IN (1, 5))")
    Boolean whetherExitItemsExist(@Param("complianceId") Long complianceId);

    /**
     * True when any valid exit item of the record still has a null status. The lone parameter
     * binds by any name.
     */
    @Select("SELECT COUNT(*) > 0 FROM compliance_company_exit_item e WHERE e.compliance_id = #{complianceId} AND e.is_valid = 1 AND e.status IS NULL")
    Boolean hasExitItems(Long complianceId);

    /**
     * Groups valid exit items under each active compliance record of the listed companies. MAX
     * over each boolean gives 1 if any item passes, so exit_item matches whetherExitItemsExist and
     * exit_item_not_verify matches hasExitItems. Records with no exit items are absent because of
     * the inner JOIN. cids needs at least one id for the IN list to render.
     */
    @Select("<script>SELECT i.cid, i.id AS compliance_id, i.compliance_score, 1 AS need_refresh, MAX(e.status = 1 AND (e.type != 1 OR e.level IS NULL OR e.level NOT IN (1, 5))) AS exit_item, MAX(e.status IS NULL) AS exit_item_not_verify FROM compliance_company_info i JOIN compliance_company_exit_item e ON e.compliance_id = i.id AND e.is_valid = 1 WHERE i.is_valid = 1 AND i.is_out = 0 AND i.cid IN <foreach collection='cids' item='c' open='(' separator=',' close=')'>#{c}</foreach> GROUP BY i.cid, i.id, i.compliance_score</script>")
    List<ComplianceNeedRefreshModel> queryIsExistExitItems(@Param("cids") List<Long> cids);

    /**
     * Returns full rows of valid status-1 items, newest date first. Unlike whetherExitItemsExist,
     * it keeps type 1 items at level 1 or 5.
     */
    @Select("SELECT e.* FROM compliance_company_exit_item e WHERE e.compliance_id = #{complianceId} AND e.is_valid = 1 AND e.status = 1 ORDER BY e.date DESC, e.id")
    List<ComplianceCompanyExitItem> queryHasExititems(Long complianceId);
}
