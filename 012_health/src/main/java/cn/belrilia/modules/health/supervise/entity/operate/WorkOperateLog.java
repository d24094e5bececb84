/*
 * Keyed row of work_operate_log recording one operation on a work item, identified by workModule
 * and workId. It is built empty or through three constructors that share ten leading parameters
 * and differ only in their last argument: a companyName String, a cid Long, or nothing.
 */
package cn.belrilia.modules.health.supervise.entity.operate;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Table(name = "work_operate_log")
@NoArgsConstructor
public class WorkOperateLog implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private String reason;
    private String organizeName;
    private Long cid;
    private String companyName;
    private Long workId;
    private Byte workModule;
    private String operater;
    private Byte status;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
    private Boolean isValid;

    /**
     * Sets companyName but leaves cid, organizeName and isValid null.
     */
    public WorkOperateLog(Long id, Byte workModule, Long workId, Byte status, String reason, Date createDate, String operater, Long createBy, Date updateDate, Long updateBy, String companyName) {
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

    /**
     * A literal null as the last argument does not compile, since it fits both this constructor
     * and the companyName one; cast it to Long to pick this one.
     */
    public WorkOperateLog(Long id, Byte workModule, Long workId, Byte status, String reason, Date createDate, String operater, Long createBy, Date updateDate, Long updateBy, Long cid) {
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
        this.cid = cid;
    }

    /**
     * Sets only the ten shared fields, leaving cid, companyName, organizeName and isValid null.
     */
    public WorkOperateLog(Long id, Byte workModule, Long workId, Byte status, String reason, Date createDate, String operater, Long createBy, Date updateDate, Long updateBy) {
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
    }
}
