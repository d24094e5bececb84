package cn.belrilia.modules.health.supervise.dao.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectUhfRadiationV;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 图表用-超高频辐射项目采集数据
 * Mapper JAVA文件
 *
 */
public interface ThirdOrgHcCollectUhfRadiationVMapper extends HSEMapper<ThirdOrgHcCollectUhfRadiationV> {
    /**
     * 通过条件获取超高频辐射项目采集数据
     *
     * @param param 作为参数的超高频辐射项目采集数据实体类
     * @return 作为返回值的超高频辐射项目采集数据实体类
     */
    @Select("<script>SELECT v.* FROM third_org_hc_collect_uhf_radiation_v v JOIN hc_check_third_org_plan p ON p.id = v.hc_id AND p.is_valid = 1 WHERE 1 = 1 AND IFNULL(v.is_valid, 1) = 1 AND p.check_time_begin &gt;= DATE_SUB(CURDATE(), INTERVAL 5 YEAR)<if test='param.cid != null'> AND v.cid = #{param.cid}</if><if test='param.hcId != null'> AND v.hc_id = #{param.hcId}</if><if test='param.collectType != null'> AND v.collect_type = #{param.collectType}</if><if test='param.resultCollectId != null'> AND v.result_collect_id = #{param.resultCollectId}</if> ORDER BY p.check_time_begin DESC, v.hc_id DESC</script>")
    List<ThirdOrgHcCollectUhfRadiationV> getHcCollectDataVByParamLastFiveYear(
                  @Param(value = "param") ThirdOrgHcCollectUhfRadiationV param);

    /**
     * 通过年份以及危害因素获取采集数据
     *
     * @param cid 企业ID
     * @param collectType 检测类型
     * @param harmIds  检测因素标识符
     * @param year     年份
     * @return 返回数据
     */
    @Select("<script>SELECT v.* FROM third_org_hc_collect_uhf_radiation_v v JOIN hc_check_third_org_plan p ON p.id = v.hc_id AND p.is_valid = 1 WHERE 1 = 1 AND IFNULL(v.is_valid, 1) = 1 AND v.cid = #{cid}<if test='collectType != null'> AND v.collect_type = #{collectType}</if><if test='year != null'> AND YEAR(p.check_time_begin) = #{year}</if> ORDER BY p.check_time_begin DESC, v.hc_id DESC</script>")
    List<ThirdOrgHcCollectUhfRadiationV> getHcCollectUhfRadiationVByYearAndHarmIds(@Param("cid") Long cid,
                                                                                    @Param("collectType") Integer collectType,
                                                                                    @Param("harmIds") String harmIds,
                                                                                    @Param("year") Integer year);

    /**
     * 个人防护用品
     *
     * @param collectType 采集类型
     * @param harmIds      危害因素标识符
     * @param hcId        项目ID
     * @param cid         企业ID
     * @return 返回数据
     */
    List<ThirdOrgHcCollectUhfRadiationV> getHcCollectUhfRadiationVByHcIdAndHarmIds(
                         @Param("collectType") Integer collectType,
                         @Param("harmIds") String harmIds,
                         @Param("hcId") Long hcId, @Param("cid") Long cid, @Param("workId") Long workId);


    /**
     *
     * 获取该企业项目现场调查检测的某部位是否超标的数据
     *
     * @param hcIds 项目id
     * @param harmIds 危害因素Id
     * @param harmSource 某部位
     * @param isExceeded 是否超过
     * @return 返回数据
     */
    List<ThirdOrgHcCollectUhfRadiationV> getHcCollectUhfRadiationVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(@Param("hcIds") String hcIds,
                                                                     @Param("harmIds") String harmIds,
                                                                     @Param("harmSource") String harmSource,
                                                                     @Param("isExceeded") boolean isExceeded);
    /**
     * 获取采样位置
     * @param collectType 采集类型
     * @param hcId 项目ID
     * @param cid 企业ID
     * @param harmSources 部位列表
     * @return 返回数据
     */
    List<ThirdOrgHcCollectUhfRadiationV> getHcCollectUhfRadiationVByHcIdAndHarmIdsAndHarmSources(
                                @Param("collectType") int collectType, @Param("hcId") Long hcId, @Param("cid") Long cid,
                                @Param("harmSources") ArrayList<String> harmSources);


}
