/*
 * Serializable data holder for one company record; Lombok @Data generates its getters, setters,
 * equals, hashCode and toString, so it has no hand-written behaviour.
 */
package cn.belrilia.modules.datacentre.model.micro;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;

@Data
public class CompanyFormOdpsMicroModel implements Serializable {

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1042403541104913672L;

    private Long cid;
    private String priPid;
    private String entName;
    private String regNo;
    /**
     * BigDecimal keeps the amount exact, without binary floating-point rounding.
     */
    private BigDecimal regCap;
    private String entType;
    private LocalDateTime estDate;
    private String industryCo;
    private String regOrg;
    private String regOrgName;
    private String unicode;
    private String xwsort;
    /**
     * Boxed Byte allows null and holds only -128 to 127.
     */
    private Byte scale;
    private String xwsortCn;
    private LocalDateTime addtime;
    private LocalDateTime remtime;
    private String remreason;
    private String remreasonCn;
    private String xwstate;
    private String xwstateCn;
    private String industryPhy;
    private String industryCoCn;
}
