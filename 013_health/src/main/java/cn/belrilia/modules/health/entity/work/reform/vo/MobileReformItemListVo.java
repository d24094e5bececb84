/*
 * Serializable data holder for one reform item in a mobile list; Lombok's @Data generates getters,
 * setters, equals, hashCode and toString from the fields.
 */
package cn.belrilia.modules.health.entity.work.reform.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class MobileReformItemListVo implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long id;
    private Long orgId;
    private Long reformItemSourceId;
    private String workName;
    private Long cid;
    private String companyName;
    /**
     * Status is carried both as a raw byte code and as its display text.
     */
    private Byte status;
    private String statusName;
    private Integer year;
    private Integer quarter;
    private String finder;
    private Date findTime;
    private Date reformTime;
    private Date acceptanceTime;
}
