package cn.belrilia.modules.datacentre.model.system.riskFactors;

import java.io.Serializable;

import lombok.Data;

/**
 * 限值标准 FactorLimitValue
 */
@Data
public class FactorLimitValue implements Serializable {
    /***
     * 危害因素id
     */
    private Long hazardId;
    /***
     * 标准代号
     */
    private String name;
    /***
     * 时间加权平均值-总尘
     */
    private Double twaTotal;
    /***
     * 时间加权平均值-呼尘
     */
    private Double twaRespirabel;
}
