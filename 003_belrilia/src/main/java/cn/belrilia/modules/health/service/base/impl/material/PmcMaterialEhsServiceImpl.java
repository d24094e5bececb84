/*
 * Reads the single Ehs record of a material within a company. The lookup goes through the mapper,
 * and the class holds no other state.
 */
package cn.belrilia.modules.health.service.base.impl.material;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.base.material.PmcMaterialEhsMapper;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialEhs;
import cn.belrilia.modules.health.service.base.material.IPmcMaterialEhsService;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>Project: health - PmcMaterialEhsServiceImpl
 * <p>Description: 综合职业健康系统 物料mSDSserviceImpl
 */
@DubboService
@Transactional(readOnly = true)
@SuppressWarnings("unused")
public class PmcMaterialEhsServiceImpl extends BaseServiceImpl<PmcMaterialEhsMapper, PmcMaterialEhs> implements IPmcMaterialEhsService {

    @Autowired
    PmcMaterialEhsMapper pmcMaterialEhsMapper;

    /**
     * A null matterId returns null without a query. cid is not checked and goes to the mapper as
     * given, even when null.
     */
    public PmcMaterialEhs getEhsByMatterId(Long cid, Long matterId) {
        if(null == matterId){
            return null;
        }
        return pmcMaterialEhsMapper.selectEhsByMatterId(cid, matterId);
    }
}
