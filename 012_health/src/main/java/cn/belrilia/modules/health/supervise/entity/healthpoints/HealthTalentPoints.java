/*
 * Keyed row of health_talent_points holding one staff member's id, name and points under a cid,
 * plus an updateDate; points is boxed and may be null.
 */
package cn.belrilia.modules.health.supervise.entity.healthpoints;

import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "health_talent_points")
public class HealthTalentPoints implements Serializable {

    private static final long serialVersionUID = 1L;
    @jakarta.persistence.Id
    private Long id;
    private Long cid;
    private Long staffId;
    private String staffName;
    /**
     * 积分：有效期内的证书数
     */
    private Integer points;
    private Date updateDate;
}
