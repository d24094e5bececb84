/*
 * Reads key-factor score rows per area, both current and yearly history, into KeyFactoryScoreInfo.
 * The four detail queries all select the shared COLS list, left-join the parent area for its name,
 * and apply the optional TYPE filter. They differ in the table they read, in whether areaId is
 * matched against the row's own area or its parent, and in their ordering. The history queries
 * choose the year through the suffix argument.
 */
package cn.belrilia.modules.health.supervise.dao.keyFactory;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.param.KeyFactoryScoreParam;
import cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactoryScoreTable;
import cn.belrilia.modules.health.supervise.model.keyFactory.KeyFactoryScoreInfo;
import cn.belrilia.modules.health.supervise.model.keyFactory.KeyFactoryScoreTableHistory;

import java.util.List;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Param;

public interface KeyFactoryScoreTableMapper extends HSEMapper<KeyFactoryScoreTable> {
    /** The columns of KeyFactoryScoreInfo from a key-factor score row t and its parent area p. */
    String COLS = "SELECT t.area_id, t.area_name, t.area_parent_id, p.name parent_area_name, t.level area_level, IFNULL(t.need_key_factory_num, 0) need_key_factory_company_num, IFNULL(t.complete_num, 0) finish_key_factory_company_num, t.complete_rate finish_key_factory_company_rate,"
        + " t.key_factory_score, IFNULL(t.need_defuse_num, 0) need_defuse_company_num, IFNULL(t.is_defuse_num, 0) finish_defuse_company_num, t.defuse_rate finish_defuse_company_rate, t.defuse_score, t.full_score_date, t.last_score_change_date, t.total_score, t.update_date,"
        + " t.monitor_num monitor_company_num, t.detection_num detection_company_num, t.physical_check_num phy_check_company_num, IFNULL(t.monitor_resolve_num, 0) monitor_resolved_company_num, IFNULL(t.detection_resolve_num, 0) detection_resolved_company_num,"
        + " IFNULL(t.physical_check_resolve_num, 0) phy_check_resolved_company_num, t.monitor_rate, t.detection_rate, t.physical_check_rate, t.exist_risk_company_num, t.no_risk_company_num, t.detection_score, t.physical_check_score";
    /**
     * Adds the company_type condition only when searchParam.type is set, so any query using it
     * must bind its argument as searchParam.
     */
    String TYPE = "<if test='searchParam.type != null'> AND t.company_type = #{searchParam.type}</if>";

    /**
     * Lists the child areas of searchParam.areaId, highest total_score first, with area_id
     * breaking ties. With no areaId, every valid row is returned.
     */
    @Select("<script>" + COLS + " FROM key_factory_score_table t LEFT JOIN sys_area p ON p.id = t.area_parent_id WHERE IFNULL(t.is_valid, 1) = 1<if test='searchParam.areaId != null'> AND t.area_parent_id = #{searchParam.areaId}</if>" + TYPE + " ORDER BY t.total_score DESC, t.area_id</script>")
    List<KeyFactoryScoreInfo> airResultList(@Param("searchParam")KeyFactoryScoreParam searchParam);

    /**
     * Uses the same columns, but areaId is matched against the row's own area, so this returns
     * that area's own row rather than its children.
     */
    @Select("<script>" + COLS + " FROM key_factory_score_table t LEFT JOIN sys_area p ON p.id = t.area_parent_id WHERE IFNULL(t.is_valid, 1) = 1<if test='searchParam.areaId != null'> AND t.area_id = #{searchParam.areaId}</if>" + TYPE + " ORDER BY t.area_id</script>")
    List<KeyFactoryScoreInfo> airResultParentList(@Param("searchParam")KeyFactoryScoreParam searchParam);

    /**
     * Reads the history table for the given year. ORDER BY id LIMIT 1 keeps the first-inserted
     * match, and null comes back when there is none.
     */
    @Select("<script>" + COLS + " FROM key_factory_score_table_history t LEFT JOIN sys_area p ON p.id = t.area_parent_id WHERE t.year = #{suffix}<if test='searchParam.areaId != null'> AND t.area_id = #{searchParam.areaId}</if>" + TYPE + " ORDER BY t.id LIMIT 1</script>")
    KeyFactoryScoreInfo headDataHistory(@Param("searchParam")KeyFactoryScoreParam searchParam,@Param("suffix") Integer suffix);

    /**
     * History version of airResultList: the child areas of areaId for the given year, ranked by
     * total_score.
     */
    @Select("<script>" + COLS + " FROM key_factory_score_table_history t LEFT JOIN sys_area p ON p.id = t.area_parent_id WHERE t.year = #{suffix}<if test='searchParam.areaId != null'> AND t.area_parent_id = #{searchParam.areaId}</if>" + TYPE + " ORDER BY t.total_score DESC, t.area_id</script>")
    List<KeyFactoryScoreInfo> listDataHistory(@Param("searchParam")KeyFactoryScoreParam searchParam,@Param("suffix") Integer suffix);

    /**
     * One area's yearly closing figures, newest year first. WHERE 1 = 1 lets the optional area
     * condition start with AND. Without an areaId, rows of all areas are returned.
     */
    @Select("<script>SELECT t.year, t.close_finish_rate, t.close_self_rate, t.close_date, t.url_type FROM key_factory_score_table_history t WHERE 1 = 1<if test='param.areaId != null'> AND t.area_id = #{param.areaId}</if> ORDER BY t.year DESC</script>")
    List<KeyFactoryScoreTableHistory> historyListTotal(@Param("param")KeyFactoryScoreParam param);
}
