package cn.belrilia.modules.health.dao.work.reform;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.reform.TmReformRateTableHistory;
import cn.belrilia.modules.health.pojo.RiskSolveRateSearchParam;
import cn.belrilia.modules.platform.model.AreaModel;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 风险消减历史表 Mapper 接口
 * </p>
 *
 */
public interface TmReformRateTableHistoryMapper extends HSEMapper<TmReformRateTableHistory> {

    /**
     * 领导统视角
     * @param jqGridParam
     * @return
     */
    @Select("<script>SELECT MIN(id) id, batch_no, datas_year, MAX(create_date) create_date FROM tm_reform_rate_table_history WHERE is_valid = 1 <if test=\"years != null and years != ''\">AND datas_year = #{years}</if> GROUP BY batch_no, datas_year ORDER BY batch_no DESC</script>")
    List<TmReformRateTableHistory> getRecordsPageData(JqGridParam jqGridParam);

    /**
     * 查询省级单位数据
     * @param searchParam
     * @return
     */
    @Select("<script>SELECT * FROM tm_reform_rate_table_history WHERE is_valid = 1 <if test=\"batchNo != null and batchNo != ''\">AND batch_no = #{batchNo}</if> <choose><when test=\"cityLevel == null\">AND this_level = 2</when><when test=\"cityLevel\">AND this_level = 1</when><otherwise>AND this_level = 0</otherwise></choose> <if test=\"areaId != null\">AND area_id != #{areaId} AND #{areaId} IN (IFNULL(area_id1, 0), IFNULL(area_id2, 0), IFNULL(area_id3, 0), IFNULL(area_id4, 0))</if> <if test=\"areaLevel != null\">AND area_level = #{areaLevel} + 1</if> ORDER BY area_id, id</script>")
    List<TmReformRateTableHistory> getPageData(RiskSolveRateSearchParam searchParam);

    /**
     *通过省级区域获取数据
     * @param searchParam
     * @return
     */
    @Select("<script>SELECT * FROM tm_reform_rate_table_history WHERE is_valid = 1 AND area_id = #{areaId} <if test=\"batchNo != null and batchNo != ''\">AND batch_no = #{batchNo}</if> <choose><when test=\"cityLevel == null\">AND this_level = 2</when><when test=\"cityLevel\">AND this_level = 1</when><otherwise>AND this_level = 0</otherwise></choose> ORDER BY batch_no DESC, id DESC LIMIT 1</script>")
    TmReformRateTableHistory getData(RiskSolveRateSearchParam searchParam);

    /**
     * 查询厅级下面的所有的省级
     * @param provinceId
     * @param level
     * @return
     */
    @Select("<script>SELECT * FROM ${dcschema}sys_area WHERE is_valid = 1 AND province_id = #{provinceId} <if test=\"level != null\">AND level = #{level}</if> ORDER BY level, sort, id</script>")
    List<AreaModel> getAreaListByProvinceIdAndLevel(@Param("provinceId") Long provinceId,@Param("level") Integer level);
}
