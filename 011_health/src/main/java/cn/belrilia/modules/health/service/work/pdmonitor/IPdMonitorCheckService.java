package cn.belrilia.modules.health.service.work.pdmonitor;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.pdmonitor.PdMonitorCheck;
import cn.belrilia.modules.health.entity.work.pdmonitor.PdMonitorCheckUpdable;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

/**
 * Service for PdMonitorCheck records. pagePdMonitorCheck takes a primitive boolean isDel, so it
 * always filters on the delete flag and cannot pass null.
 */
public interface IPdMonitorCheckService extends IBaseService<PdMonitorCheck> {

    /**
     * 保存编辑项
     * @param updable
     * @param companyId
     * @param userId
     * @return
     * @throws Exception
     */
    PdMonitorCheck saveOrUpdatePdMonitorCheck(PdMonitorCheckUpdable updable, Long companyId, Long userId)throws Exception;

    /**
     * 分页
     * @param param
     * @param isDel
     * @return
     */
    PageInfo<PdMonitorCheck> pagePdMonitorCheck(JqGridParam param, boolean isDel);

    /**
     * 统计历次工程数据超标情况
     * @param companyId
     * @return
     */
    List<Map<String, Long>> getCollectException(Long companyId);
}
