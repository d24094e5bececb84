/*
 * Flat serializable holder for a design project's Long id and four String fields, with
 * Lombok-generated accessors.
 */
package cn.belrilia.modules.health.vo.outdata.thirdtime;

import java.io.Serializable;

import lombok.Data;

@Data
public class OccDesignBaseInfo implements Serializable {
    private Long	designProjId	;
    private	String	projectName	;
    private	String	proxyCompanySocialCc	;
    private	String	designOrgName	;
    private	String	designOrgSocialCc	;

}
