/*
 * Describes a company offered for a change: its id, dust-forbidden-exit flag, grade and grade
 * source with display names, alreadyInClue marker and change type.
 */
package cn.belrilia.modules.health.supervise.model.companyChange;

import java.io.Serializable;

import lombok.Data;

@Data
public class CompanyChangeChooseModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long cid;
    private Boolean isDustForbiddenExit;
    private Byte grade;
    private String gradeName;
    private Integer gradeSource;
    private String gradeSourceName;
    private Integer alreadyInClue;
    private String changeType;
}
