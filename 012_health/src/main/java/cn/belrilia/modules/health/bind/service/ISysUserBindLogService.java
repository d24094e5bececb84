/*
 * Declares the service contract for bind log records, built on the shared base service for
 * SysUserBindLog. A log is added either from a SysUserBind plus a status and creator id, or as a
 * ready SysUserBindLog. Logs are read back as a grid-paged PageInfo or as a plain list of
 * SysUserBindLogVo.
 */
package cn.belrilia.modules.health.bind.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.bind.entity.SysUserBind;
import cn.belrilia.modules.health.bind.entity.SysUserBindLog;
import cn.belrilia.modules.health.bind.model.SysUserBindParam;
import cn.belrilia.modules.health.bind.vo.SysUserBindLogVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface ISysUserBindLogService extends IBaseService<SysUserBindLog> {

    /**
     * 增加绑定日志
     */
    void addBindLog(SysUserBind bind, Integer status, Long creator);

    /**
     * 增加绑定日志
     */
    void insertLog(SysUserBindLog bindLog);

    /**
     * 分页查询换绑日志
     */
    PageInfo<SysUserBindLogVo> getSysUserBindLog(JqGridParam jqGridParam, SysUserBindLogVo SysUserBindLogVo);

    /**
     * 获取绑定日志
     */
    List<SysUserBindLogVo> getBindLogList(SysUserBindParam sysUserBindParam);
}
