/*
 * Maps a row of threshold_value: the value a user sets for a parameter (paramId), stored as text,
 * with creation and update audit fields and an isValid flag.
 */
package cn.belrilia.modules.health.supervise.entity.setting;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "threshold_value")
public class ThresholdValue implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long paramId;
    private String value;
    private Long userId;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
    private Boolean isValid;
}
