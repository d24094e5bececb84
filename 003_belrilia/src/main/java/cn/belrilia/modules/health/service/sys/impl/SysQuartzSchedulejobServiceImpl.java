/*
 * Reads the scheduled-job table and returns its valid rows.
 */
package cn.belrilia.modules.health.service.sys.impl;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.sys.SysQuartzSchedulejobMapper;
import cn.belrilia.modules.health.entity.sys.SysQuartzSchedulejob;
import cn.belrilia.modules.health.service.sys.ISysQuartzSchedulejobService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 定时任务Service
 *
 */
@DubboService
@Transactional(readOnly = true)
public class SysQuartzSchedulejobServiceImpl extends BaseServiceImpl<SysQuartzSchedulejobMapper, SysQuartzSchedulejob> implements ISysQuartzSchedulejobService {

    /**
     * Returns every row with isValid true across all cid values, with no cid filter, no paging and
     * no ORDER BY, so the order is whatever the database yields.
     */
    public List<SysQuartzSchedulejob> getAll() {
        Example example = new Example(SysQuartzSchedulejob.class);
        example.createCriteria().andEqualTo("isValid", Global.TRUE);
        return getListByExample(example);
    }
}
