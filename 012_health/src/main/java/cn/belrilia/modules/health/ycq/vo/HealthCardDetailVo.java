/*
 * Bundles one health card with its list of conclusion records into a single serializable value.
 */
package cn.belrilia.modules.health.ycq.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * @title: HealthCardDetailVo
 */
@Data
public class HealthCardDetailVo implements Serializable {

    private static final long serialVersionUID = -6048308645961661426L;
    HealthCardVo healthCard;
    List<HcDiagsVo> hcDiagsList;


    public HealthCardDetailVo(HealthCardVo healthCard, List<HcDiagsVo> hcDiagsList) {
        this.healthCard = healthCard;
        this.hcDiagsList = hcDiagsList;
    }

    public HealthCardDetailVo() { }
}
