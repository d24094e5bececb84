/*
 * Plain serializable holder of a year, an id and a cid, with no table mapping.
 */
package cn.belrilia.modules.health.entity.base.company.grade;

import java.io.Serializable;

import lombok.Data;

@Data
public class CompanyGradeV3FinishLog implements Serializable {
    private Integer year;
    private Long id;
    private Long cid;

    private static final long serialVersionUID = 1L;
}
