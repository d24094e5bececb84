/*
 * Parameters for a health check query: a begin time, one check ID, a list of check staff IDs and a
 * check type string.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class HHealthCheckParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private Date beginTime;

    private Long checkId;

    private List<Long> checkStaffs;

    private String checkType;
}
