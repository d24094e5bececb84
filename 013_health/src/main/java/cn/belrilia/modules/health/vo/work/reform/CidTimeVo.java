/*
 * Pairs a company id with a date; LocalDate carries no time of day or zone.
 */
package cn.belrilia.modules.health.vo.work.reform;

import java.io.Serializable;
import java.time.LocalDate;

import lombok.Data;

@Data
public class CidTimeVo implements Serializable {
    private LocalDate time;
    private Long cid;

    private static final long serialVersionUID = 1L;
}
