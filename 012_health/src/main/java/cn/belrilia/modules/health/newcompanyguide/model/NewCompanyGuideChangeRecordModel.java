/*
 * Serializable Lombok input for a guide change: one newCompanyId and a String of newCompanyIds,
 * with type, reason, materials, status, next remind time and updater details.
 */
package cn.belrilia.modules.health.newcompanyguide.model;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Date;

import lombok.Data;

@Data
public class NewCompanyGuideChangeRecordModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long newCompanyId;
    private Byte type;
    private String newCompanyIds;
    private String changeReason;
    private String materials;
    private LocalDateTime nextRemindTime;
    private Byte status;
    private Long createBy;
    private Long updatedBy;
    private Date updateDate;
}
