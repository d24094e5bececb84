/*
 * Summary of one check: its ID, number, type, begin time and hospital, with a total and per-result
 * counts (normal, recheck, sd, oc, other).
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class PhcPhysicalQueryCheckInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long checkId;

    private String checkNo;

    private Integer total;

    private Integer normal;

    private Integer recheck;

    private Integer sd;

    private Integer oc;

    private Integer other;

    private Byte checkType;

    private Date beginTime;

    private Long hospital;
}
