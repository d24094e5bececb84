/*
 * Groups harm factors under a report name and keeps at most one entry per harm id. Lombok's @Data
 * equality compares both id and name, so the HashSet alone would accept two entries with the same
 * id.
 */
package cn.belrilia.modules.health.service.work.impl.harmfactor.relation;

import cn.belrilia.common.util.StringUtils;

import java.util.HashSet;
import java.util.Set;

import lombok.Data;

@Data
public class SourceHarmIdNameVo {
    private String reportName;
    private Set<HarmIdNameVo> harmIdNameArr = new HashSet<>();


    // Adds the harm factor unless one with the same harmId is already present
    public void addHarmIdName(String harmId, String harmName) {
        if (StringUtils.isBlank(harmId) || StringUtils.isBlank(harmName)) {
            return;
        }

        // A null set, which the generated setter allows, turns the call into a no-op.
        if (harmIdNameArr != null) {
            // The linear scan enforces uniqueness by id only.
            for (HarmIdNameVo harmIdNameVo : harmIdNameArr) {
                if (harmId.equals(harmIdNameVo.getHarmId())) {
                    return;
                }
            }

            HarmIdNameVo vo = new HarmIdNameVo();
            vo.setHarmId(harmId);
            vo.setHarmName(harmName);
            harmIdNameArr.add(vo);
        }
    }
}
