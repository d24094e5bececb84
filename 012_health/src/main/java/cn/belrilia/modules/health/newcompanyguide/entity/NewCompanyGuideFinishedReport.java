/*
 * Maps one row of new_company_guide_finished_report: eleven Boolean stage flags for a cid, plus
 * create and update dates and isValid.
 */
package cn.belrilia.modules.health.newcompanyguide.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "new_company_guide_finished_report")
public class NewCompanyGuideFinishedReport implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    /**
     * Each flag is a Boolean wrapper, so an unset column reads as null; if (r.getDesignFinished())
     * would then throw NullPointerException, while Boolean.TRUE.equals(...) treats null as false.
     */
    private Boolean companyFinished;
    private Boolean threeWhilstFinished;
    private Boolean preEvaluateFinished;
    private Boolean designFinished;
    private Boolean contrEvaluateFinished;
    private Long cid;
    private Boolean personshieldFinished;
    private Boolean wmbaseFinished;
    private Boolean factorcheckFinished;
    private Boolean mastertrainFinished;
    private Boolean phccheckFinished;
    private Boolean decareFinished;
    private Date createDate;
    private Date updateDate;
    private Boolean isValid;
}
