/*
 * Keeps reminder states for home-page modules, one row per company and module code. Reads turn the
 * rows into a map, clearState zeroes a state, and updateWorkRemind inserts or updates using the
 * same company-and-module match that byModel builds.
 */
package cn.belrilia.modules.health.service.sys.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.sys.workremind.SysWorkRemindMapper;
import cn.belrilia.modules.health.entity.sys.workremind.SysWorkRemind;
import cn.belrilia.modules.health.service.sys.workremind.ISysWorkRemindService;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 首页模块提醒状态Service
 */
@DubboService
@Transactional(readOnly = true)
public class SysWorkRemindServiceImpl extends BaseServiceImpl<SysWorkRemindMapper, SysWorkRemind> implements ISysWorkRemindService {

    /**
     * 企业各模块的提醒状态，key 为模块唯一标识
     */
    public Map<String, Integer> getRemindInfoByCid(Long cid) {
        Map<String, Integer> result = new HashMap<>();
        // A null company gives an empty map without querying.
        if (cid == null) {
            return result;
        }
        Example example = new Example(SysWorkRemind.class);
        example.createCriteria().andEqualTo("cid", cid);
        for (SysWorkRemind remind : dao.selectByExample(example)) {
            // If two rows share a module code, the one read last decides its value.
            result.put(remind.getModelCode(), remind.getStatus());
        }
        return result;
    }

    /**
     * 清除企业某模块的提醒状态
     */
    @Transactional(readOnly = false)
    public int clearState(Long cid, String type) {
        // Only status and updateDate are set, because the selective update writes just non-null
        // fields; the result is the number of rows changed, 0 when none match.
        SysWorkRemind remind = new SysWorkRemind();
        remind.setStatus(0);
        remind.setUpdateDate(new Date());
        return dao.updateByExampleSelective(remind, byModel(cid, type));
    }

    /**
     * 按企业和模块唯一标识更新提醒状态，没有记录时新增
     */
    @Transactional(readOnly = false)
    public int updateWorkRemind(SysWorkRemind sysWorkRemind) {
        // A new row is added when none exists for the pair, and 1 is reported; otherwise the count
        // of updated rows is returned, with only non-null fields written.
        if (dao.getSysWorkRemind(sysWorkRemind.getCid(), sysWorkRemind.getModelCode()) == null) {
            add(sysWorkRemind);
            return 1;
        }
        return dao.updateByExampleSelective(sysWorkRemind, byModel(sysWorkRemind.getCid(), sysWorkRemind.getModelCode()));
    }

    /**
     * Matches rows on both cid and modelCode; shared by clearState and updateWorkRemind.
     */
    private Example byModel(Long cid, String modelCode) {
        Example example = new Example(SysWorkRemind.class);
        example.createCriteria().andEqualTo("cid", cid).andEqualTo("modelCode", modelCode);
        return example;
    }
}
