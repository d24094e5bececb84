/*
 * Bundles two lists submitted together, a list of collect-data entities and a list of check
 * results, into one serializable form. Each setter keeps the list reference it is given, and each
 * getter returns that same reference, so changes made through either side are visible through the
 * form; both lists stay null until set.
 */
package cn.belrilia.modules.health.supervise.vo.hccheckplan;

import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckOnizingRadiationResult;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCheckResultCollectData;

import java.io.Serializable;
import java.util.List;

public class ThirdOrgHcCheckResultCollectDataForm implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized forms compatible as long as the class's fields
     * remain compatible.
     */
    private static final long serialVersionUID = -8255877497503712453L;
    private List<ThirdOrgHcCheckResultCollectData> list;
    private List<HcCheckOnizingRadiationResult> checkResultList;

    public List<ThirdOrgHcCheckResultCollectData> getList() {
        return list;
    }

    public void setList(List<ThirdOrgHcCheckResultCollectData> list) {
        this.list = list;
    }

    public List<HcCheckOnizingRadiationResult> getCheckResultList() {
        return checkResultList;
    }

    public void setCheckResultList(List<HcCheckOnizingRadiationResult> checkResultList) {
        this.checkResultList = checkResultList;
    }
}
