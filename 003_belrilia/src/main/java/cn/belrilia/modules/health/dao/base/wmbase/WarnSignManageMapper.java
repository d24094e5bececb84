/*
 * Queries companies' warning-sign records by search model, year and report state, and loads the
 * latest record in state 4 or 5 for each company. The three completed-record queries
 * (getFullSignManage, getLastTwoYearsCompletedNum and selectLatestData) all filter on report_state
 * 4 or 5. selectLatestData passes each row's id to
 * WarnSignManageDetailMapper.selectListBySignManageId to fill recordDetailList.
 */
package cn.belrilia.modules.health.dao.base.wmbase;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.wmbase.WarnSignManage;

import java.util.List;

import org.apache.ibatis.annotations.Many;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Result;
import org.apache.ibatis.annotations.Results;

public interface WarnSignManageMapper extends HSEMapper<WarnSignManage> {
    /**
     * Filters combine with AND, so cid and cids can both apply. year compares YEAR(change_time),
     * and beginTime and endTime bound change_time inclusively. kewWords matches as a substring of
     * factor_names or remark. Results are ordered newest change_time first, with the higher id
     * first on ties.
     */
    @Select("<script>SELECT w.* FROM warn_sign_manage w WHERE w.is_valid = 1 <if test=\"searchModel.cid != null\">AND w.cid = #{searchModel.cid}</if> <if test=\"searchModel.cids != null and searchModel.cids.size() > 0\">AND w.cid IN <foreach collection=\"searchModel.cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"searchModel.year != null\">AND YEAR(w.change_time) = #{searchModel.year}</if> <if test=\"searchModel.beginTime != null\">AND w.change_time &gt;= #{searchModel.beginTime}</if> <if test=\"searchModel.endTime != null\">AND w.change_time &lt;= #{searchModel.endTime}</if> <if test=\"searchModel.reportState != null\">AND w.report_state = #{searchModel.reportState}</if> <if test=\"searchModel.reportType != null\">AND w.report_type = #{searchModel.reportType}</if> <if test=\"searchModel.kewWords != null and searchModel.kewWords != ''\">AND (w.factor_names LIKE CONCAT('%', #{searchModel.kewWords}, '%') OR w.remark LIKE CONCAT('%', #{searchModel.kewWords}, '%'))</if> ORDER BY w.change_time DESC, w.id DESC</script>")
    List<WarnSignManage> getListSignManageBySearchMode(@Param("searchModel") WarnSignManage searchModel);
    /**
     * Limited to report_state 4 or 5, and changeTime here acts only as an inclusive lower bound on
     * change_time.
     */
    @Select("<script>SELECT w.* FROM warn_sign_manage w WHERE w.is_valid = 1 AND w.report_state IN (4, 5) <if test=\"searchModel.cid != null\">AND w.cid = #{searchModel.cid}</if> <if test=\"searchModel.cids != null and searchModel.cids.size() > 0\">AND w.cid IN <foreach collection=\"searchModel.cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"searchModel.changeTime != null\">AND w.change_time &gt;= #{searchModel.changeTime}</if> ORDER BY w.change_time DESC, w.id DESC</script>")
    List<WarnSignManage> getFullSignManage(@Param("searchModel") WarnSignManage searchModel);
    /**
     * Returns the distinct years in which the company has valid records, newest first. Rows
     * without change_time are left out, so no NULL year appears.
     */
    @Select("SELECT DISTINCT YEAR(change_time) FROM warn_sign_manage WHERE is_valid = 1 AND cid = #{cid} AND change_time IS NOT NULL ORDER BY YEAR(change_time) DESC")
    List<Integer> getAllRecordYearBySearch(@Param("cid") Long cid);
    /**
     * Counts state 4 or 5 records whose change_time falls in the current or previous calendar year
     * by the database clock. If the current year is Y, records from Y-1 and Y count, whatever
     * their month.
     */
    @Select("SELECT COUNT(*) FROM warn_sign_manage WHERE is_valid = 1 AND cid = #{cid} AND report_state IN (4, 5) AND YEAR(change_time) >= YEAR(NOW()) - 1")
    Integer getLastTwoYearsCompletedNum(@Param("cid") Long cid);
    /**
     * For each company in cids, the correlated subquery picks the one valid state 4 or 5 record
     * with the latest change_time, the highest id on ties. Each company therefore yields at most
     * one row, and companies with no such record are absent. The id column maps both to id and to
     * the key of the nested detail select, which runs once per returned row. cids must be
     * non-empty.
     */
    @Results({@Result(property = "id", column = "id", id = true),
            @Result(property = "recordDetailList", column = "id", many = @Many(select = "cn.belrilia.modules.health.dao.base.wmbase.WarnSignManageDetailMapper.selectListBySignManageId"))})
    @Select("<script>SELECT w.* FROM warn_sign_manage w WHERE w.cid IN <foreach collection=\"cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> AND w.id = (SELECT l.id FROM warn_sign_manage l WHERE l.cid = w.cid AND l.is_valid = 1 AND l.report_state IN (4, 5) ORDER BY l.change_time DESC, l.id DESC LIMIT 1)</script>")
    List<WarnSignManage> selectLatestData(@Param("cids") List<Long> cids);
}
