/*
 * Serializable record of a law or regulation for the operations back office, holding its titles,
 * document number, issuing department, dates of issue, execution and invalidity, status, type and
 * a web link.
 */
package cn.belrilia.modules.platform.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 运营后台的法律法规
 */
@Data
public class AdminSysLegal implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String titleEn;
    private String fileNo;
    private String departmentIssued;
    private String governor;
    private String ccs;
    private String ics;
    private Date issuanceDate;
    private Date executeDate;
    private Date lnvalidDate;
    private Integer legalStatus;
    private Integer legalType;
    private String webLnk;
}
