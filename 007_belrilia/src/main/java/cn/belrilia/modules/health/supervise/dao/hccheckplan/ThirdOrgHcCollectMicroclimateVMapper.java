package cn.belrilia.modules.health.supervise.dao.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectMicroclimateV;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 图表用-微小气候项目采集数据
 * Mapper JAVA文件
 *
 */
public interface ThirdOrgHcCollectMicroclimateVMapper extends HSEMapper<ThirdOrgHcCollectMicroclimateV> {
    /**
     * 通过条件获取微小气候项目采集数据
     *
     * @param param 作为参数的微小气候项目采集数据实体类
     * @return 作为返回值的微小气候项目采集数据实体类
     */
    @Select("<script>SELECT v.* FROM third_org_hc_collect_microclimate_v v JOIN hc_check_third_org_plan p ON p.id = v.hc_id AND p.is_valid = 1 WHERE 1 = 1 AND IFNULL(v.is_valid, 1) = 1 AND p.check_time_begin &gt;= DATE_SUB(CURDATE(), INTERVAL 5 YEAR)<if test='param.cid != null'> AND v.cid = #{param.cid}</if><if test='param.hcId != null'> AND v.hc_id = #{param.hcId}</if><if test='param.collectType != null'> AND v.collect_type = #{param.collectType}</if><if test='param.resultCollectId != null'> AND v.result_collect_id = #{param.resultCollectId}</if> ORDER BY p.check_time_begin DESC, v.hc_id DESC</script>")
    List<ThirdOrgHcCollectMicroclimateV> getHcCollectDataVByParamLastFiveYear(
                  @Param(value = "param") ThirdOrgHcCollectMicroclimateV param);
}
