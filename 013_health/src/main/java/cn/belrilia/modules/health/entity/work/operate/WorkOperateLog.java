/*
 * Maps one row of work_operate_log, a log entry for a work item with module, status, reason,
 * operator and company name plus audit columns. The id has no generation annotation, so callers
 * must supply it, for example through the all-values constructor.
 */
package cn.belrilia.modules.health.entity.work.operate;

import jakarta.persistence.Column;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 企业工作操作日志
 */
@Data
@Table(name = "work_operate_log")
@NoArgsConstructor
public class WorkOperateLog implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;

    @Column(name = "work_module")
    private Byte workModule;

    @Column(name = "work_id")
    private Long workId;

    /**
     * The field is named status, but its column is work_status.
     */
    @Column(name = "work_status")
    private Byte status;

    private String reason;

    private String operater;

    @Column(name = "company_name")
    private String companyName;

    @Column(name = "create_by")
    private Long createBy;

    @Column(name = "create_date")
    private Date createDate;

    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "update_date")
    private Date updateDate;

    @Column(name = "is_valid")
    private Boolean isValid;

    /**
     * The argument order differs from the field order, and createBy and updateBy are both Long, so
     * a call that swaps them still compiles; isValid is not set here and stays null.
     */
    public WorkOperateLog(Long id, Byte workModule, Long workId, Byte status, String reason, Date createDate,
                          String operater, Long createBy, Date updateDate, Long updateBy, String companyName) {
        this.id = id;
        this.workModule = workModule;
        this.workId = workId;
        this.status = status;
        this.reason = reason;
        this.createDate = createDate;
        this.operater = operater;
        this.createBy = createBy;
        this.updateDate = updateDate;
        this.updateBy = updateBy;
        this.companyName = companyName;
    }
}
