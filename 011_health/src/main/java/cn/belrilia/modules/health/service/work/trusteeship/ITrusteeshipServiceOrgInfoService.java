package cn.belrilia.modules.health.service.work.trusteeship;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipServiceOrgInfo;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipAllowReasonParam;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipAppStatisticsVo;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipOrgParam;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipServiceOrgModel;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * Per-quarter service records of service organisations. selectOneInfoByOrgId takes unit as Integer
 * and has no year parameter. selectOneInfoByOrgIdAndAreaId takes unit as Long and adds year, so a
 * value typed for one does not fit the other without conversion. selectOne, selectOneInfoByOrgId
 * and selectOneInfoByOrgIdAndAreaId each return a single record for their key, not a list.
 */
public interface ITrusteeshipServiceOrgInfoService extends IBaseService<TrusteeshipServiceOrgInfo> {
    /**
     * <p>描述: 获取服务机构survey</p>
     *
     * @param orgId
     * @param year
     * @param quarter
     * @return
     */
    TrusteeshipServiceOrgInfo selectOne(Long orgId, Integer year, Integer quarter);

    /**
     * <p>描述: 获取服务机构服务年度信息</p>
     * @param jqGridParam
     * @param orgId
     * @param year
     * @return
     */
    PageInfo<TrusteeshipServiceOrgInfo> selectList(JqGridParam jqGridParam, Long orgId, Integer year);

    /**
     * <p>描述: 更新服务机构信息</p>
     * @param trusteeshipAllowReasonParam
     * @return
     */
    boolean changeStatus(TrusteeshipAllowReasonParam trusteeshipAllowReasonParam);

    /**
     * <p>描述: 搜索服务机构</p>
     * @param trusteeshipOrgParam
     * @return
     */
    List<TrusteeshipServiceOrgModel> queryListByOrgParam(TrusteeshipOrgParam trusteeshipOrgParam);

    /**
     * <p>描述: 以一最为模型获取服务机构服务年度 信息列表</p>
     * @param jqGridParam
     * @param trusteeshipOrgParam
     * @return
     */
    PageInfo<TrusteeshipServiceOrgModel> queryListPageByOrgParam(JqGridParam jqGridParam, TrusteeshipOrgParam trusteeshipOrgParam);

    /**
     * <p>描述: 以一最为模型获取服务机构服务年度 信息实体类</p>
     * @param areaId
     * @param unit
     * @param quarter
     * @return
     */
    TrusteeshipServiceOrgInfo selectOneInfoByOrgId(Long areaId, Integer unit, Integer quarter);

    /**
     * <p>描述: 根据服务机构id 获取服服务年度</p>
     * @param id
     * @param applyYear
     * @return
     */
    List<TrusteeshipAppStatisticsVo> getAnnualStatistics(Long id, Integer applyYear);

    /**
     * <p>描述: 安全管家服务机构季度统计任务</p>
     */
    void endOfQuarterlyStatisticsTask();

    /**
     * <p>描述: 状态变更</p>
     */
    void statusChanges();

    /**
     * 获取服务机构服务信息记录
     * @param areaId
     * @param unit
     * @param year 年份
     * @param quarter
     * @return
     */
    TrusteeshipServiceOrgInfo selectOneInfoByOrgIdAndAreaId(Long areaId, Long unit, Integer year, Integer quarter);

    /**
     * 生成新季度的服务年度表
     * @param newTrusteeshipOrgList
     * @return
     */
    Integer insertBatch(List<TrusteeshipServiceOrgInfo> newTrusteeshipOrgList);
}
