package cn.belrilia.modules.health.provider;

/**
 * 变更提醒
 *
 */
public interface IHealthSysWorkRemindService {



    /**
     * 传入企业编号，检测是否有方案发生变更
     */
    int checkPlanUpdateWorkRemind(Long cid);

}
