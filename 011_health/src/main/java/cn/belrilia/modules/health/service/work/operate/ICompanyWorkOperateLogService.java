package cn.belrilia.modules.health.service.work.operate;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.operate.WorkOperateLog;

import com.github.pagehelper.PageInfo;

/**
 * 员工上报操作记录
 */
public interface ICompanyWorkOperateLogService {

    /**
     * 日志分页查询
     * @param jqGridParam
     * @param staffId 员工ID
     * @return
     */
    PageInfo<WorkOperateLog> getPage(JqGridParam jqGridParam, Long staffId);

    /**
     * 驳回回退操作
     * @param staffId 员工ID
     * @param type 驳回回退类型
     * @param ret 员工答复
     * @param userId 当前登录人ID
     * @param operator 操作人
     * @param oldTime 初次上报时间
     */
    void back(Long staffId, Byte type, String ret, Long userId,String operator, String oldTime);

    /**
     * 员工上报
     * @param staffId 员工ID
     * @param type 驳回回退类型
     * @param userId 当前登录人ID
     * @param operator 操作人
     * @param oldTime 初次上报时间
     */
    void report(Long staffId, Byte type, Long userId,String operator, String oldTime);

    /**
     * 根据staffId 判断员工是否处于驳回中
     *
     * @param staffId
     * @param type
     * @return
     */
    Boolean isBack(Long staffId, Byte type);
}
