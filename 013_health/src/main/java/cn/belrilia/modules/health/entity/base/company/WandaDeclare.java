/*
 * Plain serializable value holder with no table mapping, carrying a cid, credit code, employer
 * name, declare year and time, and counts.
 */
package cn.belrilia.modules.health.entity.base.company;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class WandaDeclare implements Serializable {
    private Long cid;
    private String creditCode;
    private Date loadTime;
    private String empName;
    private String declareYear;
    private Date declareTime;
    private Integer count;
    private Integer staffNum;

    private static final long serialVersionUID = 1L;
}
