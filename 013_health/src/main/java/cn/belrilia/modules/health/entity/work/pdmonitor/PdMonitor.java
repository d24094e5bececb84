/*
 * Maps one row of the pd_monitor table to a Lombok data bean for a monitoring job. It holds the
 * work details, the monitoring period, the leader, the service company, the contract and report
 * file fields, and the audit fields. Transient fields, such as the service company name and the
 * finish flag, have no column. The hand-written archive time setter replaces Lombok's, so the
 * finish flag follows whether an archive time is set.
 */
package cn.belrilia.modules.health.entity.work.pdmonitor;

import java.io.Serializable;
import java.util.Date;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import lombok.Data;

@Data
@Table(name = "pd_monitor")
public class PdMonitor implements Serializable {
    /**
     * The database assigns the key on insert as an identity value.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY,
            generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "work_name")
    private String workName;

    @Column(name = "work_no")
    private String workNo;

    @Column(name = "monitor_start_time")
    private Date monitorStartTime;

    @Column(name = "monitor_end_time")
    private Date monitorEndTime;

    @Column(name = "leader_sid")
    private Long leaderSid;

    @Column(name = "leader_name")
    private String leaderName;

    // 服务公司
    @Column(name = "service_cid")
    private Long serviceCid;

    @Transient
    private String serviceCName;

    @Column(name = "proxy_contract")
    private String proxyContract;

    @Column(name = "proxy_contract_location")
    private String proxyContractLocation;

    @Column(name = "monitor_report")
    private String monitorReport;

    @Column(name = "monitor_report_location")
    private String monitorReportLocation;

    @Column(name = "archive_time")
    private Date archiveTime;

    @Transient
    private Date archiveTime2;

    @Column(name = "is_void")
    private Boolean isVoid; // 是否作废

    /**
     * This flag has no column. It stays null until setArchiveTime or its own setter is called.
     */
    @Transient
    private Boolean isFinish; // 是否归档

    @Column(name = "create_date")
    private Date createDate;

    @Column(name = "create_by")
    private Long createBy;    // 创建用户

    @Column(name = "org_id")
    private String orgId;

    @Column(name = "update_date")
    private Date updateDate;

    @Column(name = "update_by")
    private Long updateBy;    // 更新用户

    @Column(name = "is_valid")
    private Boolean isValid;

    private static final long serialVersionUID = 1L;

    /**
     * A non-null date sets isFinish to true. Null sets it to false before the field is stored.
     */
    public void setArchiveTime(Date archiveTime) {
        if (archiveTime != null) {
            this.isFinish = true;
        } else {
            this.isFinish = false;
        }

        this.archiveTime = archiveTime;
    }
}
