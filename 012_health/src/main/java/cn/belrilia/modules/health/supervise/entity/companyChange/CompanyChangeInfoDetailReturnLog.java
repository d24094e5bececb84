/*
 * A row, keyed by id, logging one return of a company change detail, linking the change
 * (changeInfoId), the detail and the company (cid) with change and return type codes.
 */
package cn.belrilia.modules.health.supervise.entity.companyChange;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

@Data
@Table(name = "company_change_info_detail_return_log")
public class CompanyChangeInfoDetailReturnLog implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    /**
     * The return and resubmission times are kept apart from the create and update audit stamps.
     */
    private LocalDateTime resubmissionTime;
    private Long changeInfoId;
    private Long cid;
    private Long changeInfoDetailId;
    private Integer changeType;
    private Integer returnType;
    private LocalDateTime returnTime;
    private Long createBy;
    private LocalDateTime createDate;
    private Long updateBy;
    private LocalDateTime updateDate;
    /**
     * isValid is an Integer here, not a Boolean as in most of these records.
     */
    private Integer isValid;
}
