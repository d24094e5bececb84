/*
 * Adds to the shared work item view two lists of SysCoreWorkModuleCorrelation rows, one per job
 * and one per area.
 */
package cn.belrilia.modules.health.vo.work.harmfactor;

import cn.belrilia.modules.health.entity.sys.SysCoreWorkModuleCorrelation;
import cn.belrilia.modules.health.vo.work.BaseWorkItemVO;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * With Lombok's defaults, the generated equals and hashCode compare only the two lists declared
 * here, not fields inherited from BaseWorkItemVO.
 */
@Data
public class HarmfactorItemVO extends BaseWorkItemVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 岗位与危害因素关联表
     */
    private List<SysCoreWorkModuleCorrelation> workCorrelationList;

    /**
     * 区域与危害因素关联表
     */
    private List<SysCoreWorkModuleCorrelation> areaCorrelationList;

}
