/*
 * Read-only Spring service that fetches Fc limit-value rows by parameter code for
 * StandardServiceImpl's dust limit lookups.
 */
package cn.belrilia.modules.health.service.standard.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.standard.L083OccupationalRiskFactorsFcMapper;
import cn.belrilia.modules.health.entity.standard.L083OccupationalRiskFactorsFc;
import cn.belrilia.modules.health.service.standard.IL083occupationalRiskFactorsFcService;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
public class L083occupationalRiskFactorsFcServiceImpl
        extends BaseServiceImpl<L083OccupationalRiskFactorsFcMapper, L083OccupationalRiskFactorsFc>
        implements IL083occupationalRiskFactorsFcService {

    @Autowired
    L083OccupationalRiskFactorsFcMapper l083occupationalRiskFactorsFcMapper;

    @Override
    public List<L083OccupationalRiskFactorsFc> getListByParamCode(String paramCode) {
        // Null or empty codes return an immutable empty list without a query, so callers may test
        // isEmpty directly but must not modify the result.
        if (StringUtils.isEmpty(paramCode)) {
            return Collections.emptyList();
        }
        // Only paramcode is set on the probe, so matching is by paramcode equality alone and may
        // return several rows; callers use the first.
        L083OccupationalRiskFactorsFc entity = new L083OccupationalRiskFactorsFc();
        entity.setParamcode(paramCode);
        return dao.select(entity);
    }
}
