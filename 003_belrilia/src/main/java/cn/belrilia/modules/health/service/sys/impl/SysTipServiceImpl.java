/*
 * Looks up system tip records by their code.
 */
package cn.belrilia.modules.health.service.sys.impl;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.sys.SysTipMapper;
import cn.belrilia.modules.health.entity.sys.SysTip;
import cn.belrilia.modules.health.service.sys.ISysTipService;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 系统提示Service
 *
 */
@DubboService
@Transactional(readOnly = true)
public class SysTipServiceImpl extends BaseServiceImpl<SysTipMapper, SysTip> implements ISysTipService {

    /**
     * Only rows with isValid true are searched, so a tip whose isValid is false is treated as
     * missing. The base-class getOneByExample decides what happens when several valid rows share a
     * code.
     */
    public SysTip getTipByCode(String tipCode) {
        Example example = new Example(SysTip.class);
        example.createCriteria().andEqualTo("tipCode", tipCode).andEqualTo("isValid", Global.TRUE);
        return getOneByExample(example);
    }
}
