/*
 * Builds and reads the statistics_physical_check summary table. statisticsCheckInfo derives one
 * row per company and check year from per-person check records, delByCids and delAll remove stored
 * rows, and saveBatch inserts rows. listData, headData and getData15 read the table back with
 * optional area and company filters, returning one row per sub-area, one overall row, or home-page
 * totals.
 */
package cn.belrilia.modules.health.supervise.dao.check;

import org.apache.ibatis.annotations.Delete;

import org.apache.ibatis.annotations.Insert;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.entity.StatisticsPhysicalCheck;
import cn.belrilia.modules.health.supervise.model.check.HomeCheckModel;
import cn.belrilia.modules.health.supervise.model.check.StatisticsFromModel;
import cn.belrilia.modules.health.vo.work.HomeIndexSearchVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 企业的统计信息
 */
public interface StatisticsPhysicalCheckMapper extends HSEMapper<StatisticsPhysicalCheck> {
    /**
     * Each SUM of a comparison counts matching rows, because MySQL treats true as 1. For example,
     * two type-1 rows with codes '12003,12004' and '12004' give before_number_of_check 2,
     * before_number_of_yszyb 1 and before_number_of_zzyjz 2. Codes match by substring, and types
     * 1, 2 and 3 fill the before, on and leave columns. Only valid companies join, the area
     * columns may be null, and a null cid covers every company.
     */
    @Select("<script>SELECT p.cid, p.check_year AS year, c.company_type, s.province_id, s.province_name, s.city_id, s.city_name, s.area_id, s.area_name, s.street_id, s.street_name, SUM(p.body_check_type = 1) AS before_number_of_check, SUM(p.body_check_type = 1 AND p.check_result_code LIKE '%12003%') AS before_number_of_yszyb, SUM(p.body_check_type = 1 AND p.check_result_code LIKE '%12004%') AS before_number_of_zzyjz, SUM(p.body_check_type = 2) AS on_number_of_check, SUM(p.body_check_type = 2 AND p.check_result_code LIKE '%12003%') AS on_number_of_yszyb, SUM(p.body_check_type = 2 AND p.check_result_code LIKE '%12004%') AS on_number_of_zzyjz, SUM(p.body_check_type = 3) AS leave_number_of_check, SUM(p.body_check_type = 3 AND p.check_result_code LIKE '%12003%') AS leave_number_of_yszyb, SUM(p.body_check_type = 3 AND p.check_result_code LIKE '%12004%') AS leave_number_of_zzyjz FROM phc_physical_staff_check_info_v3221 p JOIN company c ON c.id = p.cid AND c.is_valid = 1 LEFT JOIN sys_area s ON s.id = c.area_id WHERE p.is_valid = 1<if test='cid != null'> AND p.cid = #{cid}</if> GROUP BY p.cid, p.check_year, c.company_type, s.province_id, s.province_name, s.city_id, s.city_name, s.area_id, s.area_name, s.street_id, s.street_name</script>")
    List<StatisticsPhysicalCheck> statisticsCheckInfo(@Param("cid") Long cid);

    /**
     * The list must not be empty, since the foreach would then leave VALUES with no tuples. A null
     * isValid is stored as 1.
     */
    @Insert("<script>INSERT INTO statistics_physical_check (id, cid, year, company_type, province_id, province_name, city_id, city_name, area_id, area_name, street_id, street_name, belong_type, business_state, is_show_victims, before_number_of_check, before_number_of_yszyb, before_number_of_zzyjz, on_number_of_check, on_number_of_yszyb, on_number_of_zzyjz, leave_number_of_check, leave_number_of_yszyb, leave_number_of_zzyjz, create_by, create_date, update_by, update_date, is_valid) VALUES <foreach collection='list' item='s' separator=','>(#{s.id}, #{s.cid}, #{s.year}, #{s.companyType}, #{s.provinceId}, #{s.provinceName}, #{s.cityId}, #{s.cityName}, #{s.areaId}, #{s.areaName}, #{s.streetId}, #{s.streetName}, #{s.belongType}, #{s.businessState}, #{s.isShowVictims}, #{s.beforeNumberOfCheck}, #{s.beforeNumberOfYszyb}, #{s.beforeNumberOfZzyjz}, #{s.onNumberOfCheck}, #{s.onNumberOfYszyb}, #{s.onNumberOfZzyjz}, #{s.leaveNumberOfCheck}, #{s.leaveNumberOfYszyb}, #{s.leaveNumberOfZzyjz}, #{s.createBy}, #{s.createDate}, #{s.updateBy}, #{s.updateDate}, IFNULL(#{s.isValid}, 1))</foreach></script>")
    void saveBatch(@Param("list") List<StatisticsPhysicalCheck> list);

    /**
     * cidList must not be empty for the IN list to parse. Matching rows are deleted outright
     * rather than marked invalid.
     */
    @Delete("<script>DELETE FROM statistics_physical_check WHERE cid IN <foreach collection='cidList' item='c' open='(' separator=',' close=')'>#{c}</foreach></script>")
    void delByCids(@Param("cidList") List<Long> cidList);

    /**
     * Removes every row, with no filter.
     */
    @Delete("DELETE FROM statistics_physical_check")
    void delAll();

    /**
     * param.level picks both the filter column and the grouping: level 1 groups by city, 2 by
     * district, 3 and 4 by street, and anything else, null included, by province. area_level is
     * set to the level of the grouped column. For example, level 2 with areaId 10 keeps rows whose
     * city_id is 10 and returns one row per area_id, each with area_level 3. For a non-null areaId
     * at a level outside 1 to 4, the filter compares it with the row id. Sums default to 0, and
     * update_date defaults to now when nothing is stored.
     */
    @Select("<script>SELECT <choose><when test='param.level == 1'>s.city_id area_id, MAX(s.city_name) area_name, 2</when><when test='param.level == 2'>s.area_id area_id, MAX(s.area_name) area_name, 3</when><when test='param.level == 3 or param.level == 4'>s.street_id area_id, MAX(s.street_name) area_name, 4</when><otherwise>s.province_id area_id, MAX(s.province_name) area_name, 1</otherwise></choose> area_level, IFNULL(SUM(s.before_number_of_check), 0) before_number_of_check, IFNULL(SUM(s.before_number_of_yszyb), 0) before_number_of_yszyb, IFNULL(SUM(s.before_number_of_zzyjz), 0) before_number_of_zzyjz, IFNULL(SUM(s.on_number_of_check), 0) on_number_of_check, IFNULL(SUM(s.on_number_of_yszyb), 0) on_number_of_yszyb, IFNULL(SUM(s.on_number_of_zzyjz), 0) on_number_of_zzyjz, IFNULL(SUM(s.leave_number_of_check), 0) leave_number_of_check, IFNULL(SUM(s.leave_number_of_yszyb), 0) leave_number_of_yszyb, IFNULL(SUM(s.leave_number_of_zzyjz), 0) leave_number_of_zzyjz, IFNULL(MAX(s.update_date), NOW()) update_date FROM statistics_physical_check s WHERE s.is_valid = 1<if test='param.areaId != null'> AND #{param.areaId} = <choose><when test='param.level == 1'>s.province_id</when><when test='param.level == 2'>s.city_id</when><when test='param.level == 3'>s.area_id</when><when test='param.level == 4'>s.street_id</when><otherwise>s.id</otherwise></choose></if><if test='param.cid != null'> AND s.cid = #{param.cid}</if><if test='param.year != null'> AND s.year = #{param.year}</if><if test='param.companyType != null'> AND s.company_type = #{param.companyType}</if><if test='param.belongType != null'> AND s.belong_type = #{param.belongType}</if><if test='param.businessState != null'> AND s.business_state = #{param.businessState}</if> GROUP BY <choose><when test='param.level == 1'>s.city_id</when><when test='param.level == 2'>s.area_id</when><when test='param.level == 3 or param.level == 4'>s.street_id</when><otherwise>s.province_id</otherwise></choose> ORDER BY area_id</script>")
    List<StatisticsFromModel> listData(@Param("param") SearchParam param);

    /**
     * Uses the same filters as listData but without GROUP BY, so it always returns exactly one row
     * whose area_id, area_name and area_level echo the parameters. When nothing matches, every
     * count is 0 and update_date is the current time.
     */
    @Select("<script>SELECT #{param.areaId} area_id, #{param.areaName} area_name, #{param.level} area_level, IFNULL(SUM(s.before_number_of_check), 0) before_number_of_check, IFNULL(SUM(s.before_number_of_yszyb), 0) before_number_of_yszyb, IFNULL(SUM(s.before_number_of_zzyjz), 0) before_number_of_zzyjz, IFNULL(SUM(s.on_number_of_check), 0) on_number_of_check, IFNULL(SUM(s.on_number_of_yszyb), 0) on_number_of_yszyb, IFNULL(SUM(s.on_number_of_zzyjz), 0) on_number_of_zzyjz, IFNULL(SUM(s.leave_number_of_check), 0) leave_number_of_check, IFNULL(SUM(s.leave_number_of_yszyb), 0) leave_number_of_yszyb, IFNULL(SUM(s.leave_number_of_zzyjz), 0) leave_number_of_zzyjz, IFNULL(MAX(s.update_date), NOW()) update_date FROM statistics_physical_check s WHERE s.is_valid = 1<if test='param.areaId != null'> AND #{param.areaId} = <choose><when test='param.level == 1'>s.province_id</when><when test='param.level == 2'>s.city_id</when><when test='param.level == 3'>s.area_id</when><when test='param.level == 4'>s.street_id</when><otherwise>s.id</otherwise></choose></if><if test='param.cid != null'> AND s.cid = #{param.cid}</if><if test='param.year != null'> AND s.year = #{param.year}</if><if test='param.companyType != null'> AND s.company_type = #{param.companyType}</if><if test='param.belongType != null'> AND s.belong_type = #{param.belongType}</if><if test='param.businessState != null'> AND s.business_state = #{param.businessState}</if></script>")
    StatisticsFromModel headData(@Param("param") SearchParam param);

    /**
     * Each total adds a row's three phases before summing, so a row with 3, 5 and 2 checks adds 10
     * to total_check_num. The area test here uses areaLevel, not level, and there is no year,
     * companyType or businessState filter.
     */
    @Select("<script>SELECT IFNULL(SUM(s.before_number_of_check + s.on_number_of_check + s.leave_number_of_check), 0) total_check_num, IFNULL(SUM(s.before_number_of_check), 0) before_number_of_check, IFNULL(SUM(s.on_number_of_check), 0) on_number_of_check, IFNULL(SUM(s.leave_number_of_check), 0) leave_number_of_check, IFNULL(SUM(s.before_number_of_yszyb + s.on_number_of_yszyb + s.leave_number_of_yszyb), 0) total_yszyb_num, IFNULL(SUM(s.before_number_of_zzyjz + s.on_number_of_zzyjz + s.leave_number_of_zzyjz), 0) total_zyjjz_num FROM statistics_physical_check s WHERE s.is_valid = 1<if test='param.areaId != null'> AND #{param.areaId} = <choose><when test='param.areaLevel == 1'>s.province_id</when><when test='param.areaLevel == 2'>s.city_id</when><when test='param.areaLevel == 3'>s.area_id</when><when test='param.areaLevel == 4'>s.street_id</when><otherwise>s.id</otherwise></choose></if><if test='param.cid != null'> AND s.cid = #{param.cid}</if><if test='param.belongType != null'> AND s.belong_type = #{param.belongType}</if></script>")
    HomeCheckModel getData15(@Param("param") HomeIndexSearchVo homeIndexSearchVo);
}
