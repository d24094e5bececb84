package cn.belrilia.modules.health.newcompanyguide.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

@Data
@Table(name = "new_company_guide_lack_material")
public class NewCompanyGuideLackMaterial implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Byte status;
    private Long cid;
    private Long projectId;
    private String reportReason;
    private Long evidence;
    private String backReason;
    private Byte lackType;
    private LocalDateTime submitTime;
    private Long createBy;
    private LocalDateTime createDate;
    private Long updateBy;
    private LocalDateTime updateDate;
    private Boolean isValid;
}
