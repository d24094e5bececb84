package cn.belrilia.modules.health.service.work.pdmonitor;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.pdmonitor.PdMonitor;
import cn.belrilia.modules.health.entity.work.pdmonitor.PdMonitorUpdable;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearWorkService;
import cn.belrilia.modules.health.vo.summary.BaseSummaryVO;
import cn.belrilia.modules.health.vo.work.thirdtime.PdMonitorWorkItemVO;

import com.github.pagehelper.PageInfo;

/**
 * Implementations must satisfy both IBaseService<PdMonitor> and IPlanYearWorkService.
 * pagePdMonitor takes a Boolean isDel, which, unlike the check service's boolean, can be null.
 */
public interface IPdMonitorService extends IBaseService<PdMonitor>,IPlanYearWorkService {

    /**
     * 保存过程轨迹
     * @param updable
     * @param companyId
     * @param userId
     * @return
     * @throws Exception
     */
    PdMonitor saveOrUpdatePdMonitor(PdMonitorUpdable updable, Long companyId, Long userId)throws Exception;

    /**
     * 分页查询
     * @param param
     * @param isDel
     * @return
     */
    PageInfo<PdMonitor> pagePdMonitor(JqGridParam param, Boolean isDel);

    /**
     * 项目记录数
     * @param thirdId
     * @param status
     * @param thirdTime
     * @return
     */
    Integer countPdMonitorByCid(Long thirdId, Boolean status, Integer thirdTime);

    /**
     * 三个月内是否有过程监测
     * @param thirdId
     * @return
     */
    boolean hasPdMonitorBetween3Month(Long thirdId);

    /**
     * userId is a String here but a Long in saveOrUpdatePdMonitor, so callers must convert it.
     */
    BaseSummaryVO getSummaryData(Long companyId, String userId);

    PdMonitorWorkItemVO getPdMonitorWorkItemVO(Long companyId);
}
