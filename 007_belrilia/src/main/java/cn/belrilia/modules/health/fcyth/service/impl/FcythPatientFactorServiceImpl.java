/*
 * Dubbo-exposed service for patient factor records with read-only transactions by default.
 * batchInsert opens a writable one and stores the whole list through the inherited dao's
 * insertList2 in one call.
 */
package cn.belrilia.modules.health.fcyth.service.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.fcyth.dao.FcythPatientFactorMapper;
import cn.belrilia.modules.health.fcyth.entity.FcythPatientFactor;
import cn.belrilia.modules.health.fcyth.service.IFcythPatientFactorService;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

/**
 * 患者因素表实现类
 */
@DubboService
@Transactional(readOnly = true)
public class FcythPatientFactorServiceImpl
        extends BaseServiceImpl<FcythPatientFactorMapper, FcythPatientFactor>
        implements IFcythPatientFactorService {

    @Override
    @Transactional
    public void batchInsert(List<FcythPatientFactor> factorList) {
        // A null or empty list does nothing, so no empty batch reaches the dao.
        if (CollectionUtils.isNotEmpty(factorList)) {
            this.dao.insertList2(factorList);
        }
    }
}
