/*
 * Contract for per-risk-type generators that turn one company's business records into
 * MicrocomPreSmartDoc rows.
 */
package cn.belrilia.modules.health.micro.service;

import cn.belrilia.modules.health.enums.reform.RiskTypeEnum;
import cn.belrilia.modules.health.micro.entity.MicrocomPreSmartDoc;
import cn.belrilia.modules.health.micro.vo.MicrocomPreSmartDocVo;

import java.util.List;

public interface PreSmartDocRiskDataService<T extends MicrocomPreSmartDocVo> {

    RiskTypeEnum getRiskType();

    /**
     * Runs the three abstract steps in a fixed order: fetch the company's VOs, convert them to
     * docs, then save. An exception in any step skips the steps after it.
     */
    default void generate(Long cid) {
        List<T> businessData = fetchRiskBusinessData(cid);
        List<MicrocomPreSmartDoc> docs = convertToDoc(businessData);
        saveData(docs);
    }

    List<T> fetchRiskBusinessData(Long cid);

    List<MicrocomPreSmartDoc> convertToDoc(List<T> vos);

    void saveData(List<MicrocomPreSmartDoc> docs);
}
