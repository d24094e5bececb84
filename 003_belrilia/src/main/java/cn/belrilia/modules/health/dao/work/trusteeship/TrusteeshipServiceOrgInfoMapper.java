package cn.belrilia.modules.health.dao.work.trusteeship;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipServiceOrgInfo;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipAppStatisticsVo;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipOrgParam;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipServiceOrgModel;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Mapper for TrusteeshipServiceOrgInfo. As changeStatus and the quarter-range query show, rows are
 * addressed by org id, year and quarter.
 */
public interface TrusteeshipServiceOrgInfoMapper extends HSEMapper<TrusteeshipServiceOrgInfo> {

    /**
     * 根据督导企业id 和年份，查出督导单位 和 计数详细
     * @param trusteeshipServiceOrgId
     * @param year
     */
    List<TrusteeshipServiceOrgInfo> selectAllCompanyByTrusteeshipAndYear(@Param("trusteeshipServiceOrgId") Long trusteeshipServiceOrgId, @Param("year")Integer year);

    /**
     * 根据督导企业状态和年度，分页查询企业所督导企业列表信息
     * @param param
     */
    List<TrusteeshipServiceOrgModel> queryListByOrgParam(TrusteeshipOrgParam param);

    /**
     * 根据trusteeshipServiceOrgId进行分页查询
     * @param param
     */
    List<TrusteeshipServiceOrgModel> queryListPageByOrgParam(TrusteeshipOrgParam param);

    /**
     * 根据季度区间统计服务机构季度报表
     * @param orgId
     * @param year
     * @param endQuarter  结束季度
     */
    List<TrusteeshipAppStatisticsVo> getByYearAndQuarterRange(@Param("orgId") Long orgId,
                                                              @Param("year") Integer year,
                                                              @Param("quarter")  Integer endQuarter);

    /**
     * 修改服务机构季度状态
     * @param trusteeshipOrgId
     * @param year
     * @param quarter
     * @param status
     */
    int changeStatus(@Param("trusteeshipOrgId") Long trusteeshipOrgId,
                     @Param("year") Integer year, @Param("quarter") Integer quarter,
                     @Param("status") Byte status);

    Integer insertBatch(@Param("list") List<TrusteeshipServiceOrgInfo> orgServiceInfoList);

    /**
     * Takes year first and trusteeshipOrgId second, the reverse of changeStatus above.
     */
    List<TrusteeshipServiceOrgInfo> getSumServiceNum(@Param("year") Integer year, @Param("trusteeshipOrgId") Long trusteeshipOrgId);
}
