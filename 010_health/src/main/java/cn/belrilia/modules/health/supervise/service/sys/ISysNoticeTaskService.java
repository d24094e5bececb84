/*
 * Single argument-free task hook for notices that does not extend IBaseService.
 */
package cn.belrilia.modules.health.supervise.service.sys;

public interface ISysNoticeTaskService {
    void doTask();
}
