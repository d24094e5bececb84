package cn.belrilia.modules.health.supervise.dao.statistics;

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
    CompanyClassCCountModel getByAreaId(@Param("param") CompanyClassCCountSearchVo searchVo);

    List<CompanyClassCCountModel> getListBySearchVo(@Param("param") CompanyClassCCountSearchVo searchVo);

    @Delete("DELETE FROM company_classc_count WHERE data_year = #{year}")
    void deleteByDataYear(@Param("year") Integer dataYear);

    List<ComClassCGraphViewModel> getGraphViewByAreaId(@Param("param") CompanyClassCCountSearchVo searchVo);

    @Select("<script>SELECT x.*, x.now_total - x.last_year_total change_count, IF(x.last_year_total = 0, 0, ROUND(100 * (x.now_total - x.last_year_total) / x.last_year_total, 2)) change_rate FROM (SELECT a.${groupby} area_id, a.${groupbyName} area_name, #{year} data_year,"
    + " SUM(k.data_year = #{year}) now_total, SUM(k.data_year = #{year} - 1) last_year_total FROM company_classc_count k JOIN company c ON c.id = k.cid JOIN sys_area a ON a.id = c.area_id WHERE IFNULL(k.is_valid, 1) = 1"
    + "<if test='containLess3Result != null and !containLess3Result'> AND IFNULL(k.grade_source, 0) != 1</if><if test='gradeSource != null and gradeSource != \"\"'> AND FIND_IN_SET(k.grade_source, #{gradeSource})</if>"
    + " AND a.${groupby} IN <foreach collection='subIds' item='i' open='(' separator=',' close=')'>#{i}</foreach> GROUP BY a.${groupby}, a.${groupbyName}) x ORDER BY x.area_id</script>")
    List<CompanyClassCCountModel> getListByAreaIds(ClassCCountParamter paramter);

    //批量新增
    @Insert("<script>INSERT INTO company_classc_count (id, cid, data_year, grade, grade_time, by_indu, is_govern, grade_source, is_show_victims, check_state, history_grade, history_grade_time, create_date, update_date, create_by, update_by, is_valid) VALUES <foreach collection='list' item='k' separator=','>(#{k.id}, #{k.cid},"
    + " #{k.dataYear}, #{k.grade}, #{k.gradeTime}, #{k.byIndu}, #{k.isGovern}, #{k.gradeSource}, #{k.isShowVictims}, #{k.checkState}, #{k.historyGrade}, #{k.historyGradeTime}, #{k.createDate}, #{k.updateDate}, #{k.createBy}, #{k.updateBy}, IFNULL(#{k.isValid}, 1))</foreach></script>")
    int batchInsertData(@Param("list") List<CompanyClassCCount> entityList);

    /**
     * Rows are keyed by their cid property. If two rows share a cid, the later one replaces the
     * earlier. No rows gives an empty map.
     */
    @MapKey("cid")
    @Select("SELECT * FROM company_classc_count WHERE data_year = #{year} AND IFNULL(is_valid, 1) = 1")
    Map<Long,CompanyClassCCount> getListByDataYear(@Param("year") Integer lastDataYear);

    /**
     * This can come back null, for example when no row exists, so check it before unboxing.
     */
    @Select("SELECT MAX(data_year) FROM company_classc_count")
    Integer getLastDataYear();
}
