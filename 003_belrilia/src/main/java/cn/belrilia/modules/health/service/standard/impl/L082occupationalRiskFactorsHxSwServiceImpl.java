/*
 * Read-only Spring service that fetches HxSw limit-value rows by parameter code for
 * StandardServiceImpl's limit lookups.
 */
package cn.belrilia.modules.health.service.standard.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.standard.L082OccupationalRiskFactorsHxSwMapper;
import cn.belrilia.modules.health.entity.standard.L082OccupationalRiskFactorsHxSw;
import cn.belrilia.modules.health.service.standard.IL082occupationalRiskFactorsHxSwService;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
public class L082occupationalRiskFactorsHxSwServiceImpl
        extends BaseServiceImpl<L082OccupationalRiskFactorsHxSwMapper, L082OccupationalRiskFactorsHxSw>
        implements IL082occupationalRiskFactorsHxSwService {

    @Autowired
    L082OccupationalRiskFactorsHxSwMapper l082occupationalRiskFactorsHxSwMapper;

    @Override
    public List<L082OccupationalRiskFactorsHxSw> getListByParamCode(String paramCode) {
        // Null or empty codes return an immutable empty list without a query. Callers can call
        // isEmpty on the result without a null check, but they must not add to it.
        if (StringUtils.isEmpty(paramCode)) {
            return Collections.emptyList();
        }
        // Query by example with only paramcode set, so rows are matched on paramcode equality
        // alone and there may be several; StandardServiceImpl reads only the first.
        L082OccupationalRiskFactorsHxSw entity = new L082OccupationalRiskFactorsHxSw();
        entity.setParamcode(paramCode);
        return dao.select(entity);
    }
}
