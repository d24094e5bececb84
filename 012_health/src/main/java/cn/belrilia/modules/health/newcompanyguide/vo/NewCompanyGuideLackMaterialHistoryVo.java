/*
 * Serializable Lombok view with the same field names and types as
 * NewCompanyGuideLackMaterialHistory, so they copy by name, plus a SysFileModel for the evidence
 * id.
 */
package cn.belrilia.modules.health.newcompanyguide.vo;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

@Data
public class NewCompanyGuideLackMaterialHistoryVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long lackMaterialId;
    private Byte status;
    private String reportReason;
    private String backReason;
    private LocalDateTime submitTime;
    private LocalDateTime auditTime;
    private Long createBy;
    private LocalDateTime createDate;
    private Long evidence;
    private SysFileModel evidenceFile;
}
