package cn.belrilia.modules.datacentre.model.system.riskFactors;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 危害因素分组
 */
@Data
public class HarmFactorGroupModel implements Serializable {
    /**
     * 作业类别名称
     */
    private String typeName;
    /**
     * 危害因素集合
     */
    private List<HarmFactor> factorList;
}
