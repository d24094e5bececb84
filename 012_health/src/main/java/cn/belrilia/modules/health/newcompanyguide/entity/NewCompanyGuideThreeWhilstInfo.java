/*
 * Maps one row of new_company_guide_three_whilst_info: a project's code and name for a cid, with
 * approval, test-run, actual start and complete times, a step, a data-source code and a
 * companyFinished flag.
 */
package cn.belrilia.modules.health.newcompanyguide.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "new_company_guide_three_whilst_info")
public class NewCompanyGuideThreeWhilstInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Date projectApprovalTime;
    private Date testRunBeginTime;
    private Date completeTime;
    private String projectCode;
    private String projectName;
    private Long cid;
    private Boolean companyFinished;
    /**
     * An Integer like NewCompanyGuideInfo.newCompanyDatasource; compare the two with equals, since
     * == on Integer values outside -128 to 127 compares references.
     */
    private Integer newCompanyDatasource;
    private Date actualStartTime;
    private Byte step;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
    private Boolean isValid;
}
