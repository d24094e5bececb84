package cn.belrilia.modules.platform.healthcheck.service;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.healthcheck.entity.HealthCorpRemindLog;

import java.util.List;

/**
 * 提醒执行记录
 */
public interface IHealthCorpRemindLogService extends IBaseService<HealthCorpRemindLog> {

    /**
     * 单位点击提醒时，写入执行记录
     *
     * @param cid
     * @param userName
     * @param type
     * @param state
     */
    public void addRemindLogByUser(Long cid, String userName, String type, String state);

    //查询所有执行记录
    public List<HealthCorpRemindLog> getListBycid(Long cid);

    //系统批量提醒，写入执行记录
    public void addRemindLogByBatch(Long count, String userName, String type, Integer state);
}
