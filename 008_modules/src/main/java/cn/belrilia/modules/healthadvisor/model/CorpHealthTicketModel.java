/*
 * Serializable Lombok @Data bean that carries six ticket counts, one per ticket kind, for a single
 * cid.
 */
package cn.belrilia.modules.healthadvisor.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 赠送的工单数量
 *
 */
@Data
public class CorpHealthTicketModel implements Serializable {

    private static final long serialVersionUID = 1L;


    private Long cid;


    /**
     * Every count is a boxed Integer, so an unset kind reads as null, not zero.
     */
    private Integer ticketNet;

    private Integer ticketTel;

    private Integer ticketDoctor;

    private Integer ticketOperation;

    private Integer ticketHospitalization;

    private Integer ticketCommon;


}
