/*
 * Maps one row of new_company_guide_occupational_hazard_info for a cid: step, occType, a required
 * flag, the organization by id and name, two file ids and a complete time.
 */
package cn.belrilia.modules.health.newcompanyguide.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "new_company_guide_occupational_hazard_info")
public class NewCompanyGuideOccupationalHazardInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Date completeTime;
    private Byte step;
    private Long cid;
    private Boolean required;
    private String orgName;
    /**
     * Both file references are Long ids; the files themselves are not held here.
     */
    private Long evaluateReportFileId;
    private Long orgId;
    private Byte occType;
    private Long reviewCommentFileId;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
    private Boolean isValid;
}
