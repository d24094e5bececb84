/*
 * Serializable count (num) for one company over a startDate to endDate span, with the last check
 * time and the update date, and no table mapping.
 */
package cn.belrilia.modules.health.entity.work.check;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class ZyjjzStatementYear implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long cid;

    private Integer num;

    private Date startDate;

    private Date endDate;

    private Date lastCheckTime;

    private Date updateDate;
}
