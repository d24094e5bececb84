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
    @Select("<script>SELECT p.cid, p.check_year AS year, c.company_type, s.province_id, s.province_name, s.city_id, s.city_name, s.area_id, s.area_name, s.street_id, s.street_name, SUM(p.body_check_type = 1) AS before_number_of_check, SUM(p.body_check_type = 1 AND p.check_result_code LIKE '%12003%') AS before_number_of_yszyb, SUM(p.body_check_type = 1 AND p.check_result_code LIKE '%12004%') AS before_number_of_zzyjz, SUM(p.body_check_type = 2) AS on_number_of_check, SUM(p.body_check_type = 2 AND p.check_result_code LIKE '%12003%') AS on_number_of_yszyb, SUM(p.body_check_type = 2 AND p.check_result_code LIKE '%12004%') AS on_number_of_zzyjz, SUM(p.body_check_type = 3) AS leave_number_of_check, SUM(p.body_check_type = 3 AND p.check_result_code LIKE '%12003%') AS leave_number_of_yszyb, SUM(p.body_check_type = 3 AND p.check_result_code LIKE '%12004%') AS leave_number_of_zzyjz FROM phc_physical_staff_check_info_v3221 p JOIN company c ON c.id = p.cid AND c.is_valid = 1 LEFT JOIN sys_area s ON s.id = c.area_id WHERE p.is_valid = 1<if test='cid != null'> AND p.cid = #{cid}</if> GROUP BY p.cid, p.check_year, c.company_type, s.province_id, s.province_name, s.city_id, s.city_name, s.area_id, s.area_name, s.street_id, s.street_name</script>")
    List<StatisticsPhysicalCheck> statisticsCheckInfo(@Param("cid") Long cid);

    /**
     * The list is bound as "list", which the mapped SQL iterates over.
     */
    @Insert("<script>INSERT INTO statistics_physical_check (id, cid, year, company_type, province_id, province_name, city_id, city_name, area_id, area_name, street_id, street_name, belong_type, business_state, is_show_victims, before_number_of_check, before_number_of_yszyb, before_number_of_zzyjz, on_number_of_check, on_number_of_yszyb, on_number_of_zzyjz, leave_number_of_check, leave_number_of_yszyb, leave_number_of_zzyjz, create_by, create_date, update_by, update_date, is_valid) VALUES <foreach collection='list' item='s' separator=','>(#{s.id}, #{s.cid}, #{s.year}, #{s.companyType}, #{s.provinceId}, #{s.provinceName}, #{s.cityId}, #{s.cityName}, #{s.areaId}, #{s.areaName}, #{s.streetId}, #{s.streetName}, #{s.belongType}, #{s.businessState}, #{s.isShowVictims}, #{s.beforeNumberOfCheck}, #{s.beforeNumberOfYszyb}, #{s.beforeNumberOfZzyjz}, #{s.onNumberOfCheck}, #{s.onNumberOfYszyb}, #{s.onNumberOfZzyjz}, #{s.leaveNumberOfCheck}, #{s.leaveNumberOfYszyb}, #{s.leaveNumberOfZzyjz}, #{s.createBy}, #{s.createDate}, #{s.updateBy}, #{s.updateDate}, IFNULL(#{s.isValid}, 1))</foreach></script>")
    void saveBatch(@Param("list") List<StatisticsPhysicalCheck> list);

    @Delete("<script>DELETE FROM statistics_physical_check WHERE cid IN <foreach collection='cidList' item='c' open='(' separator=',' close=')'>#{c}</foreach></script>")
    void delByCids(@Param("cidList") List<Long> cidList);

    /**
     * Removes every statistics row, not only those of one company.
     */
    @Delete("DELETE FROM statistics_physical_check")
    void delAll();

    /**
     * listData and headData take the same SearchParam, bound as "param".
     */
    List<StatisticsFromModel> listData(@Param("param") SearchParam param);

    StatisticsFromModel headData(@Param("param") SearchParam param);

    HomeCheckModel getData15(@Param("param") HomeIndexSearchVo homeIndexSearchVo);
}
