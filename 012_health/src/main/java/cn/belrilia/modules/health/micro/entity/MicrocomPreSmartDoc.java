/*
 * Maps a microcom_pre_smart_doc row: a value of one type and type name, for a cid, business id and
 * month, with LocalDateTime stamps.
 */
package cn.belrilia.modules.health.micro.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

@Data
@Table(name = "microcom_pre_smart_doc")
public class MicrocomPreSmartDoc implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long cid;
    private Long businessId;
    private Byte type;
    private String value;
    private Integer month;
    private String typeName;
    private Long createBy;
    /**
     * LocalDateTime carries no zone or offset, so these stamps read as local times.
     */
    private LocalDateTime createDate;
    private Long updateBy;
    private LocalDateTime updateDate;
    private Boolean isValid;
}
