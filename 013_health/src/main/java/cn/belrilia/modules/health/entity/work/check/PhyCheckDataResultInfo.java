/*
 * Plain serializable holder for the context of one check result: gender, age and birthday, harm
 * factor lists with their joined names and IDs, the result code and name, and the company area. It
 * has no persistence annotations, so it is not mapped to a table.
 */
package cn.belrilia.modules.health.entity.work.check;

import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class PhyCheckDataResultInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String genderName;

    private String harmNames;

    private String ressultName;

    private List<HarmFactor> harms;

    private List<HarmFactor> occHarms;

    private String occHarmNames;

    private String companyFullAreaName;

    private Integer age;

    private Date birthday;

    private Byte gender;

    private String harmIds;

    private String ressult;

    private String occHarmIds;

    private Long companyAreaId;
}
