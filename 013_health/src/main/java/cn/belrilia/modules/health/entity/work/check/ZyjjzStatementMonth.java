/*
 * Serializable count (num) for one company, year and month, with the last check time and the
 * update date, and no table mapping.
 */
package cn.belrilia.modules.health.entity.work.check;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class ZyjjzStatementMonth implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long cid;

    private Integer year;

    private Integer month;

    private Integer num;

    private Date lastCheckTime;

    private Date updateDate;
}
