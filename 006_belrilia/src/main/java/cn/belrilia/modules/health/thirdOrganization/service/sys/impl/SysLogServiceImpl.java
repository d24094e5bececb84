/*
 * Provides the organisation module's system-log operations. addLog does not write to the local
 * table: it maps the entry onto the datacentre log model and forwards it over Dubbo to the shared
 * log service. The two paged queries read the local table through the mapper, taking page, sort
 * column and direction from the jqGrid parameters. queryLoginNum pages a mapper query of login
 * counts per organisation.
 */
package cn.belrilia.modules.health.thirdOrganization.service.sys.impl;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.enums.log.LogSourceEnum;
import cn.belrilia.modules.datacentre.provider.log.IShareCommonLogService;
import cn.belrilia.modules.health.entity.sys.SysLog;
import cn.belrilia.modules.health.thirdOrganization.dao.sys.SysLogMapper;
import cn.belrilia.modules.health.thirdOrganization.model.sys.OrgLoginNum;
import cn.belrilia.modules.health.thirdOrganization.model.sys.OrgLoginNumQueryParam;
import cn.belrilia.modules.health.thirdOrganization.service.sys.ISysLogService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;


import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 系统日志　ServiceImpl
 *
 */
@Service
@DubboService
@Transactional(readOnly = true)
public class SysLogServiceImpl extends BaseServiceImpl<SysLogMapper, SysLog> implements ISysLogService {

    /**
     * Remote Dubbo service that receives every entry written through addLog.
     */
    @DubboReference
    private IShareCommonLogService shareCommonLogService;

    @Transactional(readOnly = false)
    @Override
    public void addLog(SysLog log) {
        // Spring's BeanUtils copies each property whose name and type match on both classes. The
        // source tag and the four area ids are then set by hand.
        cn.belrilia.modules.datacentre.model.log.SysLog clog = new cn.belrilia.modules.datacentre.model.log.SysLog();
        BeanUtils.copyProperties(log, clog);
        clog.setLogSource(LogSourceEnum.organization.getCode());
        // Without an area the four region ids keep whatever the copy gave them.
        if (log.getSysArea() != null) {
            clog.setProvinceId(log.getSysArea().getProvinceId());
            clog.setCityId(log.getSysArea().getCityId());
            clog.setAreaId(log.getSysArea().getAreaId());
            clog.setStreetId(log.getSysArea().getStreetId());
        }

        shareCommonLogService.addLog(clog);
    }

    /**
     * 查询企业的所有日志
     */
    @Override
    public PageInfo<SysLog> getList(JqGridParam param) {
        Example example = new Example(SysLog.class);
        Example.Criteria c = example.createCriteria();
        // Limits the list to one enterprise's valid entries.
        c.andEqualTo("cid", param.getCid());
        c.andEqualTo("isValid", Global.TRUE);
        // Paging binds to the next query only; setting the order clause runs no query, so it
        // applies to getListByExample.
        PageHelper.startPage(param.getPage(), param.getRows());

        // 排序字段只允许标识符，方向只允许 asc/desc
        if (StringUtils.isNotEmpty(param.getSidx()) && param.getSidx().matches("[A-Za-z0-9_.]+")) {
            example.setOrderByClause(param.getSidx() + " " + ("desc".equalsIgnoreCase(param.getSord()) ? "desc" : "asc"));
        } else {
            example.setOrderByClause("update_date desc");
        }

        return new PageInfo<SysLog>(this.getListByExample(example));
    }

    /**
     * 查询所有错误日志
     *
     * @param param 查询条件
     * @return 错误日志信息
     */
    @Override
    public PageInfo<SysLog> getErrorList(JqGridParam param) {
        Example example = new Example(SysLog.class);

        Example.Criteria c = example.createCriteria();

        // Error entries are the ones with the validity flag false and type 0, across all
        // enterprises.
        c.andEqualTo("isValid", Global.FALSE);
        c.andEqualTo("type", (byte) 0);

        PageHelper.startPage(param.getPage(), param.getRows());

        // 排序字段只允许标识符，方向只允许 asc/desc
        if (StringUtils.isNotEmpty(param.getSidx()) && param.getSidx().matches("[A-Za-z0-9_.]+")) {
            example.setOrderByClause(param.getSidx() + " " + ("desc".equalsIgnoreCase(param.getSord()) ? "desc" : "asc"));
        } else {
            example.setOrderByClause("update_date desc");
        }

        return new PageInfo<SysLog>(this.getListByExample(example));
    }

    @Override
    public PageInfo<OrgLoginNum> queryLoginNum(OrgLoginNumQueryParam param) {
        // An empty but non-null id list gets -1 added in place, on the caller's list, so the
        // mapper never receives an empty list. A null list is passed on unchanged.
        if (param.getOrgIds() != null && param.getOrgIds().isEmpty()) {
            param.getOrgIds().add(-1l);
        }

        PageHelper.startPage(param.getPageNum(),param.getPageSize());
        return new PageInfo<OrgLoginNum>(this.dao.queryLoginNum(param));
    }
}
