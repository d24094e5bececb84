/*
 * Holds one company's paired total and not-dealt counts for four categories, plus a report time;
 * Lombok's @Data generates its accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.pojo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class ComOccReformDealCount  implements Serializable {
    private Long cid;
    private String comName;
    /**
     * Each count starts at zero rather than null, so a company with no matching records still
     * reads 0.
     */
    private Integer jjzTotalCount=0;
    private Integer jjzNoDealCount=0;
    private Integer yszybTotalCount=0;
    private Integer yszybNoDealCount=0;
    private Integer fcTotalCount=0;
    private Integer fcNoDealCount=0;
    private Integer zybTotalCount=0;
    private Integer zybNoDealCount=0;
    private Date reportTime;

}
