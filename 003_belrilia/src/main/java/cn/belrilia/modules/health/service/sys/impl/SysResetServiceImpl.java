/*
 * Runs the mapper's reset for one cid inside a writable transaction.
 */
package cn.belrilia.modules.health.service.sys.impl;

import cn.belrilia.modules.health.dao.sys.SysResetMapper;
import cn.belrilia.modules.health.service.sys.ISysResetService;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 企业数据重置Service
 *
 */
@DubboService
@Transactional(readOnly = true)
public class SysResetServiceImpl implements ISysResetService {
    @Autowired
    SysResetMapper resetMapper;

    /**
     * Overrides the class-level read-only setting so the mapper call can write.
     */
    @Transactional(readOnly = false)
    public void reset(Long cid) {
        // A null cid returns at once and the mapper is never called.
        if (cid == null) {
            return;
        }
        resetMapper.reset(cid);
    }
}
