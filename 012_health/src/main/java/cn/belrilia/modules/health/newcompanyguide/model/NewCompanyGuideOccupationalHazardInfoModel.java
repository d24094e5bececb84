/*
 * Serializable Lombok bundle of one NewCompanyGuideThreeWhilstInfo and a list of
 * NewCompanyGuideOccupationalHazardInfo rows, so both travel together.
 */
package cn.belrilia.modules.health.newcompanyguide.model;

import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideOccupationalHazardInfo;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideThreeWhilstInfo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class NewCompanyGuideOccupationalHazardInfoModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private NewCompanyGuideThreeWhilstInfo threeWhilstInfo;
    /**
     * May be null or empty; Lombok's getter returns the stored list itself, so changes made
     * through it alter this model.
     */
    private List<NewCompanyGuideOccupationalHazardInfo> list;
}
