/*
 * Stores operation logs and pages through them. addLog writes the row locally, then forwards a
 * copy to the shared log provider over Dubbo. getList pages one cid's valid logs whose type is not
 * 0. getErrorList pages type-0 logs with isValid false across every cid. Both list methods share
 * one sort rule.
 */
package cn.belrilia.modules.health.service.sys.impl;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.enums.log.LogSourceEnum;
import cn.belrilia.modules.datacentre.provider.log.IShareCommonLogService;
import cn.belrilia.modules.health.dao.sys.SysLogMapper;
import cn.belrilia.modules.health.entity.sys.SysLog;
import cn.belrilia.modules.health.service.sys.ISysLogService;

import org.apache.dubbo.rpc.RpcException;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 日志表Service
 *
 */
@DubboService
@Transactional(readOnly = true)
public class SysLogServiceImpl extends BaseServiceImpl<SysLogMapper, SysLog> implements ISysLogService {

    /**
     * Remote Dubbo proxy to the shared log provider, used by addLog after the local insert.
     */
    @DubboReference
    private IShareCommonLogService shareCommonLogService;

    @Override
    @Transactional(readOnly = false)
    public void addLog(SysLog log) {
        // The local insert comes first. An RpcException from the remote call is caught below, so a
        // remote failure leaves this row committed.
        super.add(log, null, log.getCid());
        //call share provider
        cn.belrilia.modules.datacentre.model.log.SysLog clog = new cn.belrilia.modules.datacentre.model.log.SysLog();
        // Copies same-named properties into the shared model. The log source and the region ids
        // are then set by hand.
        BeanUtils.copyProperties(log, clog);
        clog.setLogSource(LogSourceEnum.company.getCode());
        // Region ids are set only when the log carries an area.
        if (log.getSysArea() != null) {
            clog.setProvinceId(log.getSysArea().getProvinceId());
            clog.setCityId(log.getSysArea().getCityId());
            clog.setAreaId(log.getSysArea().getAreaId());
            clog.setStreetId(log.getSysArea().getStreetId());
        }
        try {
            shareCommonLogService.addLog(clog);
        } catch (RpcException e) {
            //ignore
        }
    }

    public PageInfo<SysLog> getList(JqGridParam param) {
        Example example = new Example(SysLog.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("cid", param.getCid());
        c.andNotEqualTo("type", (byte) 0);
        c.andEqualTo("isValid", Global.TRUE);
        // PageHelper pages the next query on this thread, so startPage must stay before
        // getListByExample with no other query in between.
        PageHelper.startPage(param.getPage(), param.getRows());
        List<SysLog> list = null;
        // Only an sidx made of letters, digits, underscores and dots reaches ORDER BY, and any
        // sord other than "asc" (in any case) gives desc. For example, sidx "create_date" with
        // sord "ASC" gives "create_date asc", while sidx "a b" fails the match and falls back to
        // "update_date desc".
        if (StringUtils.isNotEmpty(param.getSidx()) && param.getSidx().matches("[A-Za-z0-9_.]+")) {
            example.setOrderByClause(param.getSidx() + " " + ("asc".equalsIgnoreCase(param.getSord()) ? "asc" : "desc"));
        } else {
            example.setOrderByClause("update_date desc");
        }
        list = getListByExample(example);
        return new PageInfo<>(list);
    }

    /**
     * Unlike getList there is no cid filter, so it returns type-0 rows with isValid false from
     * every cid, using the same paging and sort rules.
     */
    public PageInfo<SysLog> getErrorList(JqGridParam param) {
        Example example = new Example(SysLog.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("isValid", Global.FALSE);
        c.andEqualTo("type", (byte) 0);

        PageHelper.startPage(param.getPage(), param.getRows());
        List<SysLog> list = null;
        if (StringUtils.isNotEmpty(param.getSidx()) && param.getSidx().matches("[A-Za-z0-9_.]+")) {
            example.setOrderByClause(param.getSidx() + " " + ("asc".equalsIgnoreCase(param.getSord()) ? "asc" : "desc"));
        } else {
            example.setOrderByClause("update_date desc");
        }
        list = getListByExample(example);
        return new PageInfo<>(list);
    }
}
