/*
 * Pairs one protective equipment rule with its harmful factors, a harm number and the recommended
 * protective items; Lombok @Data supplies accessors.
 */
package cn.belrilia.modules.health.entity.work.shield.vo;

import cn.belrilia.modules.health.entity.work.shield.ProtectList;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * <p>@ClassName: ShieldEquipRuleHarm
 */
@Data
public class ShieldEquipRuleHarm implements Serializable {
    private static final long serialVersionUID = -4219765710791054798L;
    /**
     * 防护用品规则id
     */
    private Long shieldEquipRuleId;
    private List<HarmfactorWorkInfo> harms;
    private Double harmNum;
    private List<ProtectList> protects;
    /**
     * Every new instance starts with this fixed advisory text, which the generated setter can
     * replace.
     */
    private String harmTips = "根据国家相关标准，为您推荐如下PPE，请根据实际情况选择，购买时请咨询厂商选择合适的呼吸防护用品：";

}
