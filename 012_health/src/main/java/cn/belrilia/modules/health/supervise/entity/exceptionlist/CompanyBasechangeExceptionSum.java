/*
 * A row of company_basechange_exception_sum keyed by id: a change type code for a company (cid) at
 * an evaluation time, with create and update stamps and a validity flag.
 */
package cn.belrilia.modules.health.supervise.entity.exceptionlist;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "company_basechange_exception_sum")
public class CompanyBasechangeExceptionSum implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Date evaluateTime;
    private Integer changeType;
    private Long cid;
    private Date createDate;
    private Date updateDate;
    private Boolean isValid;
}
