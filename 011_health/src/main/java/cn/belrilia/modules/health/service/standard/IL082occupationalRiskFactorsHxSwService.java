/*
 * Service for L082OccupationalRiskFactorsHxSw records that adds one query, which returns the
 * entries matching a toxic factor code string.
 */
package cn.belrilia.modules.health.service.standard;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.standard.L082OccupationalRiskFactorsHxSw;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * Spring applies transaction handling to each method declared here.
 */
@Transactional
public interface IL082occupationalRiskFactorsHxSwService extends IBaseService<L082OccupationalRiskFactorsHxSw> {

    /**
     * 根据毒物因素编码获取途径值集合
     * @param paramCode
     * @return
     */
    List<L082OccupationalRiskFactorsHxSw> getListByParamCode(String paramCode);

}
