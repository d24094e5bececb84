/*
 * Holds a grade-progress ranking row for an area: its cityrank and provirank values, sort order,
 * belongType, creation date and isValid flag.
 */
package cn.belrilia.modules.health.supervise.model.grade;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class GradeProgressRankModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Integer cityrank;
    private Integer provirank;
    private Long areaId;
    private Integer orderBy;
    private Integer belongType;
    private Date createDate;
    private Boolean isValid;
}
