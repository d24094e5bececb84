/*
 * Serializable Lombok @Data request to add a number of tickets of one TicketTypeStateEnum type for
 * an haUserId under a cid.
 */
package cn.belrilia.modules.healthadvisor.model;

import cn.belrilia.modules.healthadvisor.enums.TicketSourceEnum;
import cn.belrilia.modules.healthadvisor.enums.TicketTypeStateEnum;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 给用户追加工单
 *
 */
@Data
public class UserAddTicket implements Serializable {

    private Long cid;

    private Long haUserId;

    private Date edate;


    private Integer number;

    /**
     * 工单类别   1,在线咨询，2电话咨询，3,问诊4,住院5,手术6通用
     */
    private TicketTypeStateEnum type;
    
    /**
     * Defaults to www, so the added tickets take that source unless a caller sets another.
     */
    private TicketSourceEnum ticketSource = TicketSourceEnum.www;

    private static final long serialVersionUID = 1L;



}
