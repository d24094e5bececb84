/*
 * Serializable company dust check result linked by two Long ids, holding two measured values and a
 * range string for each, all unparsed; Lombok supplies accessors.
 */
package cn.belrilia.modules.health.supervise.vo.company;

import java.io.Serializable;

import lombok.Data;

/**
 * 企业粉尘查毒
 */
@Data
public class ComDustCheckResult implements Serializable {

    private Long cid;
    private Long harmFactorId;

    private String ctwa1;
    private String ctwa2;
    private String ctwa1range;
    private String ctwa2range;
}
