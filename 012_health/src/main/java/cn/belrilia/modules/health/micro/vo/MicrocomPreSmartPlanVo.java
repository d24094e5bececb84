/*
 * Serializable Lombok view of a plan entry: ids, an effect year, a type code, a title and when it
 * was generated.
 */
package cn.belrilia.modules.health.micro.vo;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

@Data
public class MicrocomPreSmartPlanVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long cid;
    private Integer effectYear;
    private Byte type;
    private String title;
    /**
     * LocalDateTime has no zone or offset, so the value reads in whatever zone its producer used.
     */
    private LocalDateTime generateTime;
}
