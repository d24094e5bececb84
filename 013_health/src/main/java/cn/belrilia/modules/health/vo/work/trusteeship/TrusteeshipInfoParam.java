/*
 * Lombok @Data bean of optional query filters; every field is a wrapper type or list, so any field
 * left unset stays null.
 */
package cn.belrilia.modules.health.vo.work.trusteeship;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class TrusteeshipInfoParam implements Serializable {
    private static final long serialVersionUID = -7153884650015363736L;

    private Long cid;

    private Long orgId;
    private Integer year;
    private Integer quarter;
    private Boolean reform;
    private Boolean check;
    private String orgName;
    /**
     * 关键字
     */
    private String keyword;
    private Long areaId;
    private Byte areaLevel;
    private List<Integer> businessStatus;
    /**
     * 状态
     */
    private Byte status;
    private Boolean isFinish;

    /**
     * Holds several Integer status codes, unlike the single Byte status field above.
     */
    private List<Integer> statusList;
    private Boolean isCompany;
}
