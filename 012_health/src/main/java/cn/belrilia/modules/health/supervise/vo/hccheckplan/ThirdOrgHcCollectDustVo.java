/*
 * Holds one dust-factor row for a company: hcYear, checkProj, and the ctwa1 and ctwa2 readings
 * kept as text.
 */
package cn.belrilia.modules.health.supervise.vo.hccheckplan;

import java.io.Serializable;

import lombok.Data;

@Data
public class ThirdOrgHcCollectDustVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer hcYear;
    private String checkProj;
    private String ctwa1;
    private String ctwa2;
    private Long cid;
}
