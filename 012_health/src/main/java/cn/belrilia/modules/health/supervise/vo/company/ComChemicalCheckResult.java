/*
 * Serializable record of one company chemical check result, linked by two Long ids, with all
 * measured values held as unparsed strings; Lombok @Data generates accessors, equals and hashCode.
 */
package cn.belrilia.modules.health.supervise.vo.company;

import java.io.Serializable;

import lombok.Data;

/**
 * 企业化学查毒
 */
@Data
public class ComChemicalCheckResult implements Serializable {

    private Long cid;
    private Long harmFactorId;

    private String ctwa;
    private String cstel3;
    private String times;
    private String peakcontactconcentration;

}
