/*
 * Pairs a harm factor id with its name, both held as strings.
 */
package cn.belrilia.modules.health.service.work.impl.harmfactor.relation;

import lombok.Data;

@Data
public class HarmIdNameVo {
    private String harmId;
    private String harmName;
}
