/*
 * Grade settings for an area: industry ids held as one string with an IndustryModel list, a govern
 * flag, an occNum count, occYear text and a grade code.
 */
package cn.belrilia.modules.health.supervise.entity.gradeset;

import cn.belrilia.modules.datacentre.model.system.IndustryModel;

import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
@Table(name = "grade_keyset")
public class GradeKeyset implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long areaId;
    private String industryIds;
    private Boolean govern;
    private Integer occNum;
    private String occYear;
    private List<IndustryModel> industryList;
    private Byte grade;
}
