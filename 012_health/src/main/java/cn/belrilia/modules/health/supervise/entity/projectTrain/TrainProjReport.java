/*
 * Holds one row of the train_proj_report table: a training project with its training company,
 * third-party organisation, date range, report status, area and audit fields.
 */
package cn.belrilia.modules.health.supervise.entity.projectTrain;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "train_proj_report")
public class TrainProjReport implements Serializable {
    /**
     * With the IDENTITY strategy the database assigns the key on insert, so id stays null until
     * the row is saved.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;

    /**
     * 第三方机构
     */
    @Column(name = "third_org_id")
    private Long thirdOrgId;

    /**
     * 培训单位名称
     */
    @Column(name = "train_company_name")
    private String trainCompanyName;

    /**
     * 项目名称
     */
    @Column(name = "proj_name")
    private String projName;

    /**
     * 培训开始日期
     */
    @Column(name = "train_begin_date")
    private Date trainBeginDate;

    /**
     * 培训结束日期
     */
    @Column(name = "train_end_date")
    private Date trainEndDate;

    /**
     * 报告状态
     */
    @Column(name = "report_status")
    private Byte reportStatus;

    /**
     * Nothing in this class fills these audit fields, so the code that saves the row must set
     * them.
     */
    @Column(name = "create_date")
    private Date createDate;

    @Column(name = "create_by")
    private Long createBy;

    @Column(name = "update_date")
    private Date updateDate;

    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "is_valid")
    private Boolean isValid;

    @Column(name = "org_report_time")
    private Date orgReportTime;

    private String registrant;

    private String projNo;

    @Column(name = "online_train_id")
    private Long onlineTrainId;

    @Column(name = "train_type")
    private String trainType;

    @Column(name = "type")
    private Byte type;

    @Column(name = "area_id")
    private Long areaId;

    @Column(name = "completed_company_number")
    private Integer completedCompanyNumber;
}
