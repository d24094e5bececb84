/*
 * Dubbo-exposed, transactional service for binding logs, built on the generic base service with
 * the log mapper as dao. It records bind actions from a binding snapshot and inserts raw log rows.
 * It also offers a paged listing and a full listing of log entries.
 */
package cn.belrilia.modules.health.bind.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.bind.dao.SysUserBindLogMapper;
import cn.belrilia.modules.health.bind.entity.SysUserBind;
import cn.belrilia.modules.health.bind.entity.SysUserBindLog;
import cn.belrilia.modules.health.bind.model.SysUserBindParam;
import cn.belrilia.modules.health.bind.vo.SysUserBindLogVo;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@DubboService
@Transactional
@AllArgsConstructor
public class SysUserBindLogServiceImpl extends BaseServiceImpl<SysUserBindLogMapper, SysUserBindLog> implements ISysUserBindLogService {

    /**
     * 添加日志
     *
     * @param userBind  绑定对象
     * @param logType   日志类型
     * @param createBy  操作人
     */
    @Override
    public void addBindLog(SysUserBind userBind, Integer logType, Long createBy) {
        // Copies the binding's contact and owner fields so the log keeps them even if the binding
        // changes later. The operator is recorded as both creator and updater.
        SysUserBindLog log = new SysUserBindLog();
        log.setId(idworker.nextId());
        log.setBindName(userBind.getBindName());
        log.setBindTel(userBind.getBindTel());
        log.setSystemSource(userBind.getSystemSource());
        log.setCid(userBind.getCid());
        log.setUserId(userBind.getUserId());
        log.setType(logType);
        log.setIsValid(true);
        log.setCreateBy(createBy);
        log.setUpdateBy(createBy);
        // Saved through the base service's add, unlike insertLog, which uses the mapper's explicit
        // SQL.
        add(log);
    }

    @Override
    public void insertLog(SysUserBindLog sysUserBindLog) {
        // The caller must supply the id and the other fields, since the SQL writes them as given.
        dao.insertLog(sysUserBindLog);
    }

    public PageInfo<SysUserBindLogVo> getSysUserBindLog(JqGridParam jqGridParam, SysUserBindLogVo vo) {
        // PageHelper applies only to the next query on this thread, so the mapper call must follow
        // immediately. PageInfo then wraps that page with its total and page counts.
        PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
        List<SysUserBindLogVo> data = dao.getSysUserBindLog(vo);
        return new PageInfo<>(data);
    }

    /**
     * 获取查询结果（不分页）
     */
    @Override
    public List<SysUserBindLogVo> getBindLogList(SysUserBindParam param) {
        // Not paged: returns every matching valid entry, newest first.
        return dao.getBindLogList(param);
    }
}
