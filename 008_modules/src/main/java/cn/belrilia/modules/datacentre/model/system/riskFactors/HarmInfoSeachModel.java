/*
 * Query criteria for hazard lookups: a harmId plus limit values for chemical toxins (MAC, TWA,
 * STEL) and dust (total and respirable TWA and STEL), all held as Strings rather than numbers;
 * Lombok's @Data generates the accessors.
 */
package cn.belrilia.modules.datacentre.model.system.riskFactors;

import java.io.Serializable;

import lombok.Data;

/**
 * 查询条件模型 HarmInfo
 */
@Data
public class HarmInfoSeachModel implements Serializable {
    private static final long serialVersionUID = 7463503357897121859L;

    /**
     * harm id
     */
    private Long harmId;

    /**
     * 化学毒物最大容许浓度
     */
    private String hxMac;

    /**
     * 化学毒物时间加权容许浓度
     */
    private String hxTwa;


    /**
     * 化学毒物短时间接触容许浓度（C）
     */
    private String hxStel;


    /**
     * 粉尘时间加权容许浓度-总尘
     */
    private String fcTwaTotal;

    /**
     * 粉尘时间加权容许浓度-呼尘
     */
    private String fcTwaRespirabel;

    /**
     * StelTotal
     */
    private String stelTotal;

    /**
     * StelRespirabel
     */
    private String stelRespirabel;


}
