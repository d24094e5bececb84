/*
 * Filters for listing sends: a region and its level, a keyword, a list of send ids, and a range
 * given both as dates and as date-times.
 */
package cn.belrilia.modules.health.sms.param;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;

@Data
public class SmsSendParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long regionId;
    private Byte regionLevel;
    private LocalDate fromDate;
    private LocalDateTime fromTime;
    private LocalDate toDate;
    private LocalDateTime toTime;
    private String keyword;
    private List<Long> sendIdList;
}
