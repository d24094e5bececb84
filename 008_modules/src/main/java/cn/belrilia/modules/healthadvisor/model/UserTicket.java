/*
 * Holds one user's ticket record as an id and a count for each kind of service (online, telephone,
 * inquisition, operation, hospitalization); Lombok's @Data generates its accessors, equals,
 * hashCode and toString.
 */
package cn.belrilia.modules.healthadvisor.model;

import jakarta.persistence.Column;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class UserTicket implements Serializable {
    private Long cid;

    @Column(name = "ticket_allot_userId")
    private Long userId;

    private Date edate;

    private Long onlineId;

    @Column(name = "net")
    private Integer onlineNum;

    private Long telephoneId;

    @Column(name = "tel")
    private Integer telephoneNum;

    private Long inquisitionId;

    private Integer inquisitionNum;

    private Long operationId;

    private Integer operationNum;

    private Long hospitalizationId;

    private Integer hospitalizationNum;

    private String username;

    private String name;

    /**
     * Mapped to the create_date column, so this field carries that column's value.
     */
    @Column(name = "create_date")
    private Date operationDate;

    private static final long serialVersionUID = 1L;
}
