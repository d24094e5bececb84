/*
 * Maps a microcom_pre_smart_plan row: a titled plan of one type for a cid and effect year, with
 * its generate time.
 */
package cn.belrilia.modules.health.micro.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

@Data
@Table(name = "microcom_pre_smart_plan")
public class MicrocomPreSmartPlan implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long cid;
    private Integer effectYear;
    private Byte type;
    /**
     * A zone-free LocalDateTime, like the create and update stamps.
     */
    private LocalDateTime generateTime;
    private String title;
    private LocalDateTime createDate;
    private LocalDateTime updateDate;
    private Boolean isValid;
}
