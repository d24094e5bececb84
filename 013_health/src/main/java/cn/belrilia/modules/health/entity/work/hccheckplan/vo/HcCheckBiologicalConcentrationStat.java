/*
 * Groups a list of HcCheckBiologicalConcentrationVo items under one harm name; the list may be
 * null, since nothing initialises it.
 */
package cn.belrilia.modules.health.entity.work.hccheckplan.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class HcCheckBiologicalConcentrationStat implements Serializable {

    private static final long serialVersionUID = 1L;

    private String harmName;

    private List<HcCheckBiologicalConcentrationVo> list;
}
