/*
 * Holds one administrative penalty record as a Lombok @Data bean that is Serializable and has no
 * logic of its own.
 */
package cn.belrilia.modules.health.supervise.model.supervisionlaw;

import jakarta.persistence.Id;

import java.io.Serializable;

import lombok.Data;

/**
 * 行政处罚实体类
 */
@Data
public class ExLawListModel implements Serializable {
    private static final long serialVersionUID = 3370294523456566074L;
    @Id
    private Long id;
    private Long cid;
    private String comName;
    private String creditCode;
    private String areaName;
    /**
     * The date is kept as a String, so this class does no date parsing or checks.
     */
    private String exDate;
    private String type;
    private String penaltyDecision;
    private String caseClose;
    private String supervisionUnit;

}
