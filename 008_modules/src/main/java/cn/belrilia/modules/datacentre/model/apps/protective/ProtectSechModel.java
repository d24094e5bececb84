/*
 * Search request for calculating protective equipment: a list of harm-info search models plus a
 * hypoxia flag, with accessors generated by Lombok @Data.
 */
package cn.belrilia.modules.datacentre.model.apps.protective;

import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmInfoSeachModel;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * @description: 搜索防护装备计算装备model
 */
@Data
public class ProtectSechModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<HarmInfoSeachModel> list;
    /**
     * Starts as false, so a request that never sets it reads false rather than null.
     */
    private Boolean isHypoxia = false;


}
