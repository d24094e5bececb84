/*
 * Carries a hazard's identity, either one harmId or a harmIdList, with its type, name and
 * parameter code, its MAC, TWA and STEL limits (with total and respirable variants), and harmNum;
 * Lombok's @Data generates the accessors.
 */
package cn.belrilia.modules.datacentre.model.system.riskFactors;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 危害因素检测数值对象 HarmInfo
 */
@Data
public class HarmInfoModel implements Serializable {
    /**
     * Matches HarmInfoSeachModel's value, but serialization checks it per class, so the two never
     * conflict.
     */
    private static final long serialVersionUID = 7463503357897121859L;
    /**
     * harm id
     */
    private Long harmId;

    /**
     * harm id列表
     */
    private List<Long> harmIdList;

    /**
     * 类（类编码）
     */
    private String type;

    /**
     * 中文名
     */
    private String blendName;

    /**
     * 参数编码
     */
    private String paramCode;

    /**
     * mac
     */
    private Double mac;

    /**
     * twa
     */
    private Double twa;

    /**
     * stel
     */
    private Double stel;

    /**
     * twaTotal
     */
    private Double twaTotal;

    /**
     * twaRespirabel
     */
    private Double twaRespirabel;

    /**
     * stelTotal
     */
    private Double stelTotal;

    /**
     * stelRespirabel
     */
    private Double stelRespirabel;

    /**
     * Starts at 0.0 instead of null, so unboxing a new instance's value gives zero.
     */
    private Double harmNum = 0.0d;
}
