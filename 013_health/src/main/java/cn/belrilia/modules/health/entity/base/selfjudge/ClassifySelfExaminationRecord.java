/*
 * Plain data holder with no table annotations. It records one change: before and after state
 * codes, the change type, reason and time, a source id, cid, validity, and create and update
 * times.
 */
package cn.belrilia.modules.health.entity.base.selfjudge;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class ClassifySelfExaminationRecord implements Serializable {
    private Long id;
    private Date createTime;
    private Date updateTime;
    private String changeReason;
    private Integer changeType;
    private Boolean isValid;
    private Long sourceId;
    private Date changeTime;
    private Long cid;
    private Integer beforeState;
    private Integer afterState;

    private static final long serialVersionUID = 1L;
}
