package cn.belrilia.modules.health.supervise.dao.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectLaserRadiationV;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 图表用-激光辐射项目采集数据
 * Mapper JAVA文件
 *
 */
public interface ThirdOrgHcCollectLaserRadiationVMapper extends HSEMapper<ThirdOrgHcCollectLaserRadiationV> {
    /**
     * 通过条件获取激光辐射项目采集数据
     *
     * @param param 作为参数的激光辐射项目采集数据实体类
     * @return 作为返回值的激光辐射项目采集数据实体类
     */
    List<ThirdOrgHcCollectLaserRadiationV> getHcCollectDataVByParamLastFiveYear(
                  @Param(value = "param") ThirdOrgHcCollectLaserRadiationV param);

    /**
     * 通过年份以及危害因素获取采集数据
     *
     * @param cid 企业ID
     * @param collectType 检测类型
     * @param harmIds  检测因素标识符
     * @param year     年份
     * @return 返回数据
     */
    List<ThirdOrgHcCollectLaserRadiationV> getHcCollectLaserRadiationVByYearAndHarmIds(@Param("cid") Long cid,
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
    List<ThirdOrgHcCollectLaserRadiationV> getHcCollectLaserRadiationVByHcIdAndHarmIds(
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
    List<ThirdOrgHcCollectLaserRadiationV> getHcCollectLaserRadiationVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(@Param("hcIds") String hcIds,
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
    List<ThirdOrgHcCollectLaserRadiationV> getHcCollectLaserRadiationVByHcIdAndHarmIdsAndHarmSources(
                                        @Param("collectType") int collectType, @Param("hcId") Long hcId, @Param("cid") Long cid,
                                        @Param("harmSources") ArrayList<String> harmSources);

}
