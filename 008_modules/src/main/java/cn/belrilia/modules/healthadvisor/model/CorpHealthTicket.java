/*
 * Serializable Lombok @Data bean holding the allocated ticketTotal for one ticket type, with
 * generated accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.healthadvisor.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 分配给企业工单
 *
 */
@Data
public class CorpHealthTicket implements Serializable {

    private Long id;

    /**
     * 工单类别   1,在线咨询，2电话咨询，3,问诊，4,住院，5,手术,6通用
     */
    private Byte ticketType;

    private String ticketTypeName;

    /**
     * 工单数量
     */
    private Integer ticketTotal;

    private static final long serialVersionUID = 1L;



}
