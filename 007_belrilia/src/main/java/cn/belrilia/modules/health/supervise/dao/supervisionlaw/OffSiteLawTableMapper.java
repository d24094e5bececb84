/*
 * Builds the off-site law enforcement figures per area. For each area it counts the enforcement
 * records closed in a year and the companies with more than two unconfirmed suspected disease
 * cases. The counts are computed live through correlated subqueries on sys_area s. The level
 * queries return OffSiteLawTable rows, and deleteAll empties that table; getByAreaId and
 * getListByParentId return the same counts for one area or its children. isCurrent switches each
 * count between the area alone and the area with all lower areas.
 */
package cn.belrilia.modules.health.supervise.dao.supervisionlaw;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.entity.statistics.OffSiteLawTable;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.OffSiteLawModel;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface OffSiteLawTableMapper extends HSEMapper<OffSiteLawTable> {
    /** The areas of a tree: an area counts the companies of its own and of every lower area. */
    String IN_AREA_TREE = "s.id IN (a.id, a.province_id, a.city_id, a.area_id, a.street_id)";
    /** With isCurrent, an area counts only the companies registered in that area itself. */
    String IN_AREA = "<choose><when test='isCurrent != null and isCurrent'>a.id = s.id</when><otherwise>" + IN_AREA_TREE + "</otherwise></choose>";
    /**
     * Opens a correlated subquery that counts enforcement records of companies. Its WHERE is left
     * open for an area condition, and OF_YEAR must follow to close the parenthesis and name the
     * column law_num.
     */
    String LAW_NUM = "(SELECT COUNT(*) FROM supervision_exe_law_info e JOIN company c ON c.id = e.cid JOIN sys_area a ON a.id = c.area_id WHERE ";
    /**
     * With no year, records of every year are counted. YEAR() of a null closed_date is null, so
     * such records never match a given year.
     */
    String OF_YEAR = "<if test='year != null'> AND YEAR(e.closed_date) = #{year}</if>) law_num, ";
    /**
     * The inner query groups valid unconfirmed rows (is_sure 0) by company and area chain and
     * keeps companies with more than two, so a company with 3 such rows counts 1 and one with 2
     * counts 0. &gt; escapes > inside the script. The derived table is named a, so the area
     * condition that follows reads its columns, and the caller closes the subquery with the alias.
     */
    String YSZYB_NUM = "(SELECT COUNT(*) FROM (SELECT d.cid, a.id, a.province_id, a.city_id, a.area_id, a.street_id FROM phc_occupational_diseaser_detail d JOIN company c ON c.id = d.cid JOIN sys_area a ON a.id = c.area_id WHERE d.is_valid = 1 AND d.is_sure = 0 GROUP BY d.cid, a.id, a.province_id, a.city_id, a.area_id, a.street_id HAVING COUNT(*) &gt; 2) a WHERE ";
    /** One row of the off-site law table per valid area of a level: its penalties of the year and its companies with more than two suspected cases. */
    String AREA_ROWS = "<script>SELECT s.id area_id, s.name area_name, s.level, #{year} year, IFNULL(#{isCurrent}, 0) is_current, " + LAW_NUM + IN_AREA + OF_YEAR + YSZYB_NUM + IN_AREA
            + ") more_than2_yszyb_num FROM sys_area s WHERE IFNULL(s.is_valid, 1) = 1 AND s.level = ";
    /**
     * Uses the tree form directly because no isCurrent is bound here, and reports is_current 0.
     * Only the level-1 area with the lowest id is returned.
     */
    @Select("<script>SELECT s.id area_id, s.name area_name, s.level, #{year} year, 0 is_current, " + LAW_NUM + IN_AREA_TREE + OF_YEAR + YSZYB_NUM + IN_AREA_TREE
            + ") more_than2_yszyb_num FROM sys_area s WHERE IFNULL(s.is_valid, 1) = 1 AND s.level = 1 ORDER BY s.id LIMIT 1</script>")
    OffSiteLawTable getProvenceList(@Param("year") Integer lastDataYear);

    /**
     * Returns level-2 rows. A null isCurrent gives the tree counts and, through IFNULL, is_current
     * 0.
     */
    @Select(AREA_ROWS + "2 ORDER BY s.id</script>")
    List<OffSiteLawTable> getCityList(@Param("year") Integer lastDataYear, @Param("isCurrent") Boolean current);

    /**
     * Returns level-3 rows under the same rules as getCityList.
     */
    @Select(AREA_ROWS + "3 ORDER BY s.id</script>")
    List<OffSiteLawTable> getAreaList(@Param("year") Integer lastDataYear, @Param("isCurrent") Boolean current);

    /**
     * Returns level-4 rows under the same rules.
     */
    @Select(AREA_ROWS + "4 ORDER BY s.id</script>")
    List<OffSiteLawTable> getStreetList(@Param("year") Integer lastDataYear, @Param("isCurrent") Boolean current);

    /**
     * There is no WHERE clause, so this removes every row of off_site_law_table.
     */
    @Delete("delete from off_site_law_table") // the table of OffSiteLawTable
    void deleteAll();

    /**
     * Repeats the counts live for one area, whether or not it is valid, and stamps today's date as
     * text. Returns null when no area has the id.
     */
    @Select("<script>SELECT s.id area_id, s.name area_name, s.level, (SELECT COUNT(*) FROM supervision_exe_law_info e JOIN company c ON c.id = e.cid JOIN sys_area a ON a.id = c.area_id WHERE <choose><when test='param.isCurrent != null and param.isCurrent'>a.id = s.id</when><otherwise>s.id IN (a.id, a.province_id, a.city_id, a.area_id, a.street_id)</otherwise></choose><if test='param.year != null'> AND YEAR(e.closed_date) = #{param.year}</if>) law_num, (SELECT COUNT(*) FROM (SELECT d.cid, a.id, a.province_id, a.city_id, a.area_id, a.street_id FROM phc_occupational_diseaser_detail d JOIN company c ON c.id = d.cid JOIN sys_area a ON a.id = c.area_id WHERE d.is_valid = 1 AND d.is_sure = 0 GROUP BY d.cid, a.id, a.province_id, a.city_id, a.area_id, a.street_id HAVING COUNT(*) &gt; 2) a WHERE <choose><when test='param.isCurrent != null and param.isCurrent'>a.id = s.id</when><otherwise>s.id IN (a.id, a.province_id, a.city_id, a.area_id, a.street_id)</otherwise></choose>) more_than2_yszyb_num, DATE_FORMAT(NOW(), '%Y-%m-%d') update_date FROM sys_area s WHERE s.id = #{param.areaId}</script>")
    OffSiteLawModel getByAreaId(@Param("param") SearchParam searchParam);

    /**
     * Gives the same counts for each valid direct child of areaId, ordered by id. Lower
     * descendants show up only inside each child's tree count when isCurrent is not true.
     */
    @Select("<script>SELECT s.id area_id, s.name area_name, s.level, (SELECT COUNT(*) FROM supervision_exe_law_info e JOIN company c ON c.id = e.cid JOIN sys_area a ON a.id = c.area_id WHERE <choose><when test='param.isCurrent != null and param.isCurrent'>a.id = s.id</when><otherwise>s.id IN (a.id, a.province_id, a.city_id, a.area_id, a.street_id)</otherwise></choose><if test='param.year != null'> AND YEAR(e.closed_date) = #{param.year}</if>) law_num, (SELECT COUNT(*) FROM (SELECT d.cid, a.id, a.province_id, a.city_id, a.area_id, a.street_id FROM phc_occupational_diseaser_detail d JOIN company c ON c.id = d.cid JOIN sys_area a ON a.id = c.area_id WHERE d.is_valid = 1 AND d.is_sure = 0 GROUP BY d.cid, a.id, a.province_id, a.city_id, a.area_id, a.street_id HAVING COUNT(*) &gt; 2) a WHERE <choose><when test='param.isCurrent != null and param.isCurrent'>a.id = s.id</when><otherwise>s.id IN (a.id, a.province_id, a.city_id, a.area_id, a.street_id)</otherwise></choose>) more_than2_yszyb_num, DATE_FORMAT(NOW(), '%Y-%m-%d') update_date FROM sys_area s WHERE s.parent_id = #{param.areaId} AND s.is_valid = 1 ORDER BY s.id</script>")
    List<OffSiteLawModel> getListByParentId(@Param("param") SearchParam searchParam);
}
