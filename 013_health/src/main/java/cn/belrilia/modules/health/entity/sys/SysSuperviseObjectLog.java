/*
 * Serializable holder of a changeType and sourceType code, a changeTime and a cid, with no table
 * annotation.
 */
package cn.belrilia.modules.health.entity.sys;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class SysSuperviseObjectLog implements Serializable {
    private Integer changeType;
    private Date changeTime;
    private Long cid;
    private Integer sourceType;

    private static final long serialVersionUID = 1L;
}
