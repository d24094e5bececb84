package cn.belrilia.modules.datacentre.service;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.sys.entity.SysOperLog;
import cn.belrilia.modules.sys.model.SysOperLogListParam;
import cn.belrilia.modules.sys.model.SysOperLogListVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 操作日志 服务类
 *
 */
public interface ISysOperLogService extends IBaseService<SysOperLog> {

    /**
     * 保存操作日志记录
     *
     * @param operLog 操作日志记录
     *
     */
    void insertOperlog(SysOperLog operLog);

    /**
     * 查询系统操作日志集合
     *
     * @param listParam
     * @return 操作日志集合
     *
     */
    PageInfo<SysOperLogListVo> selectOperLogList(SysOperLogListParam listParam);

    /**
     * 判断安全口令可用性
     *
     * @param password
     * @param userName
     * @param dataOf
     * @return
     */
    Boolean isPasswordAvailable(String password, String userName, Integer dataOf);

    /**
     * 根据登录账号查询操作日志
     * @param listParam 查询参数
     * @return 操作日志列表
     */
    List<SysOperLogListVo> getOperLogByUsername(SysOperLogListParam listParam);
}
