/*
 * Service for L083OccupationalRiskFactorsFc records that adds one query, which returns the
 * occupational disease entries matching a factor code string.
 */
package cn.belrilia.modules.health.service.standard;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.standard.L083OccupationalRiskFactorsFc;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * Spring applies transaction handling to each method declared here.
 */
@Transactional
public interface IL083occupationalRiskFactorsFcService extends IBaseService<L083OccupationalRiskFactorsFc> {

    /**
     * 根据毒物因素编关键字获取职业病集合
     *
     * @param paramCode
     * @return
     */
    List<L083OccupationalRiskFactorsFc> getListByParamCode(String paramCode);

}
