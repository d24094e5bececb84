/*
 * A row of company_victim_exception_rec keyed by id: for a company (cid) at an evaluation time,
 * two counts (promiseVictim, sysVictim) with an exception code and an isCurr code.
 */
package cn.belrilia.modules.health.supervise.entity.exceptionlist;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "company_victim_exception_rec")
public class CompanyVictimExceptionRec implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Integer exception;
    private Integer isCurr;
    private Date evaluateTime;
    private Integer promiseVictim;
    private Integer sysVictim;
    private Long cid;
    private Date createDate;
    private Date updateDate;
    private Boolean isValid;
}
