/*
 * Row of company_change_info_detail_return_log recording one return of a change detail: change
 * info and detail ids, change and return types, company cid, and the return and resubmission
 * times.
 */
package cn.belrilia.modules.health.companyChange.v3.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "company_change_info_detail_return_log")
public class CompanyChangeInfoDetailReturnLogV3 implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long changeInfoId;
    private Long changeInfoDetailId;
    private Integer changeType;
    private Long cid;
    private Integer returnType;
    private Date returnTime;
    private Date resubmissionTime;
    private Long createBy;
    /**
     * Audit times are LocalDateTime while returnTime and resubmissionTime use Date, and isValid is
     * an Integer rather than a Boolean.
     */
    private LocalDateTime createDate;
    private Long updateBy;
    private LocalDateTime updateDate;
    private Integer isValid;
}
