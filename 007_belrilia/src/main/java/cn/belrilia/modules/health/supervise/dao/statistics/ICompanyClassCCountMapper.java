/*
 * Reads and writes company_classc_count, whose rows tie a company to a data year and a grade. The
 * search queries share one filter. isIndu true keeps by_indu rows, and gradeSource is a
 * comma-separated list matched by FIND_IN_SET. belongTypeCode is compared with is_govern, reading
 * null as 0. areaId with areaLevel chooses which ancestor column of the company's area must equal
 * it. Year totals sum the MySQL boolean data_year = year, so one scan gives this year and last
 * year side by side.
 */
package cn.belrilia.modules.health.supervise.dao.statistics;

import org.apache.ibatis.annotations.Insert;

import org.apache.ibatis.annotations.Delete;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.statistics.CompanyClassCCount;
import cn.belrilia.modules.health.supervise.model.grade.ClassCCountParamter;
import cn.belrilia.modules.health.supervise.vo.statistics.ComClassCGraphViewModel;
import cn.belrilia.modules.health.supervise.vo.statistics.CompanyClassCCountModel;
import cn.belrilia.modules.health.supervise.vo.statistics.CompanyClassCCountSearchVo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.MapKey;
import org.apache.ibatis.annotations.Param;

public interface ICompanyClassCCountMapper extends HSEMapper<CompanyClassCCount> {
    /**
     * There is no GROUP BY, so one row always comes back, with both totals 0 through IFNULL when
     * nothing matches. With dataYear 2023, five matching rows of 2023 and three of 2022 give
     * now_total 5 and last_year_total 3. The IN clause keeps other years out of the scan, and an
     * areaId of 0 or null does not filter.
     */
    @Select("<script>SELECT #{param.dataYear} data_year, IFNULL(SUM(k.data_year = #{param.dataYear}), 0) now_total, IFNULL(SUM(k.data_year = #{param.dataYear} - 1), 0) last_year_total FROM company_classc_count k JOIN company c ON c.id = k.cid LEFT JOIN sys_area a ON a.id = c.area_id WHERE k.is_valid = 1 AND k.data_year IN (#{param.dataYear}, #{param.dataYear} - 1)<if test='param.isIndu != null and param.isIndu'> AND k.by_indu = 1</if><if test='param.gradeSource != null and param.gradeSource != \"\"'> AND FIND_IN_SET(k.grade_source, #{param.gradeSource})</if><if test='param.belongTypeCode != null'> AND IFNULL(k.is_govern, 0) = #{param.belongTypeCode}</if> <if test='param.areaId != null and param.areaId != 0'> AND #{param.areaId} = <choose><when test='param.areaLevel == 1'>a.province_id</when><when test='param.areaLevel == 2'>a.city_id</when><when test='param.areaLevel == 3'>a.area_id</when><when test='param.areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if></script>")
    CompanyClassCCountModel getByAreaId(@Param("param") CompanyClassCCountSearchVo searchVo);

    /**
     * groupBy and groupByName are spliced in with ${} as raw text, not bound, so they must be
     * sys_area column names such as city_id and city_name. Each group is one area at that level,
     * and keyword filters on the group name by substring. Companies whose area is missing from
     * sys_area can fall into a group with null id and name.
     */
    @Select("<script>SELECT a.${param.groupBy} area_id, a.${param.groupByName} area_name, #{param.dataYear} data_year, IFNULL(SUM(k.data_year = #{param.dataYear}), 0) now_total, IFNULL(SUM(k.data_year = #{param.dataYear} - 1), 0) last_year_total FROM company_classc_count k JOIN company c ON c.id = k.cid LEFT JOIN sys_area a ON a.id = c.area_id WHERE k.is_valid = 1 AND k.data_year IN (#{param.dataYear}, #{param.dataYear} - 1)<if test='param.isIndu != null and param.isIndu'> AND k.by_indu = 1</if><if test='param.gradeSource != null and param.gradeSource != \"\"'> AND FIND_IN_SET(k.grade_source, #{param.gradeSource})</if><if test='param.belongTypeCode != null'> AND IFNULL(k.is_govern, 0) = #{param.belongTypeCode}</if> <if test='param.areaId != null and param.areaId != 0'> AND #{param.areaId} = <choose><when test='param.areaLevel == 1'>a.province_id</when><when test='param.areaLevel == 2'>a.city_id</when><when test='param.areaLevel == 3'>a.area_id</when><when test='param.areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if><if test='param.keyword != null and param.keyword != \"\"'> AND a.${param.groupByName} LIKE CONCAT('%', #{param.keyword}, '%')</if> GROUP BY a.${param.groupBy}, a.${param.groupByName} ORDER BY a.${param.groupBy}</script>")
    List<CompanyClassCCountModel> getListBySearchVo(@Param("param") CompanyClassCCountSearchVo searchVo);

    /**
     * Removes every row of the given year, valid or not, and keeps rows of other years.
     */
    @Delete("<script>DELETE FROM company_classc_count WHERE data_year = #{year}</script>")
    void deleteByDataYear(@Param("year") Integer dataYear);

    /**
     * Counts matching rows for each data year present, with no year limit. A year without rows is
     * absent rather than 0.
     */
    @Select("<script>SELECT k.data_year, COUNT(*) com_total FROM company_classc_count k JOIN company c ON c.id = k.cid LEFT JOIN sys_area a ON a.id = c.area_id WHERE k.is_valid = 1<if test='param.isIndu != null and param.isIndu'> AND k.by_indu = 1</if><if test='param.gradeSource != null and param.gradeSource != \"\"'> AND FIND_IN_SET(k.grade_source, #{param.gradeSource})</if><if test='param.belongTypeCode != null'> AND IFNULL(k.is_govern, 0) = #{param.belongTypeCode}</if> <if test='param.areaId != null and param.areaId != 0'> AND #{param.areaId} = <choose><when test='param.areaLevel == 1'>a.province_id</when><when test='param.areaLevel == 2'>a.city_id</when><when test='param.areaLevel == 3'>a.area_id</when><when test='param.areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> GROUP BY k.data_year ORDER BY k.data_year</script>")
    List<ComClassCGraphViewModel> getGraphViewByAreaId(@Param("param") CompanyClassCCountSearchVo searchVo);

    /**
     * Takes its parameters straight from ClassCCountParamter properties. change_count is this year
     * minus last year. change_rate divides that by last year, rounds to four places and multiplies
     * by 100, so 12 against 10 gives 0.2000 × 100 = 20.00; NULLIF makes it null when last year is
     * 0. subIds must not be empty. containUnEvaluate false keeps only check_state 1, and
     * containLess3Result false keeps rows whose is_show_victims is 1 or null.
     */
    @Select("<script>SELECT a.${groupby} area_id, a.${groupbyName} area_name, #{year} data_year, IFNULL(SUM(k.data_year = #{year}), 0) now_total, IFNULL(SUM(k.data_year = #{year} - 1), 0) last_year_total, IFNULL(SUM(k.data_year = #{year}), 0) - IFNULL(SUM(k.data_year = #{year} - 1), 0) change_count, ROUND((SUM(k.data_year = #{year}) - SUM(k.data_year = #{year} - 1)) / NULLIF(SUM(k.data_year = #{year} - 1), 0), 4) * 100 change_rate FROM company_classc_count k JOIN company c ON c.id = k.cid LEFT JOIN sys_area a ON a.id = c.area_id WHERE k.is_valid = 1 AND k.data_year IN (#{year}, #{year} - 1) AND a.${groupby} IN <foreach collection='subIds' item='i' open='(' separator=',' close=')'>#{i}</foreach><if test='containUnEvaluate != null and !containUnEvaluate'> AND k.check_state = 1</if><if test='containLess3Result != null and !containLess3Result'> AND IFNULL(k.is_show_victims, 1) = 1</if><if test='isIndu != null and isIndu'> AND k.by_indu = 1</if><if test='gradeSource != null and gradeSource != \"\"'> AND FIND_IN_SET(k.grade_source, #{gradeSource})</if> GROUP BY a.${groupby}, a.${groupbyName} ORDER BY a.${groupby}</script>")
    List<CompanyClassCCountModel> getListByAreaIds(ClassCCountParamter paramter);

    //批量新增
    @Insert("<script>INSERT INTO company_classc_count (id, cid, data_year, grade, grade_time, by_indu, is_govern, grade_source, is_show_victims, create_date, update_date, create_by, update_by, is_valid, check_state, history_grade, history_grade_time) VALUES <foreach collection='list' item='i' separator=','>(#{i.id}, #{i.cid}, #{i.dataYear}, #{i.grade}, #{i.gradeTime}, #{i.byIndu}, #{i.isGovern}, #{i.gradeSource}, #{i.isShowVictims}, #{i.createDate}, #{i.updateDate}, #{i.createBy}, #{i.updateBy}, #{i.isValid}, #{i.checkState}, #{i.historyGrade}, #{i.historyGradeTime})</foreach></script>")
    int batchInsertData(@Param("list") List<CompanyClassCCount> entityList);

    @MapKey("cid")
    @Select("<script>SELECT * FROM company_classc_count WHERE data_year = #{year} AND is_valid = 1</script>")
    Map<Long,CompanyClassCCount> getListByDataYear(@Param("year") Integer lastDataYear);

    /**
     * Returns null when the table has no valid rows, since MAX over no rows is null.
     */
    @Select("<script>SELECT MAX(data_year) FROM company_classc_count WHERE is_valid = 1</script>")
    Integer getLastDataYear();
}
