/*
 * Holds one row of the company_platform table: a company's platform registration type, corporate
 * email binding and review states, the review date, the applicant's name and mobile, and the ids
 * of its logo and company files. Lombok @Data supplies the accessors, equals, hashCode and
 * toString.
 */
package cn.belrilia.modules.datacentre.entity.platform;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 企业平台信息
 */
@Data
@Table(name = "company_platform")
public class CompanyPlatform implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long cid;
    /**
     * 注册类型(1-企业注册,2-医疗机构注册,3-其他组织机构)
     */
    private Integer regType;
    /**
     * 企业邮箱绑定状态(0-未绑定,1-已发送绑定信息,2-已绑定,3-超时)
     */
    private Integer corpEmailCheck;
    /**
     * 审核结果(0-草稿,1-待审核,2-审核通过,3-审核不通过)
     */
    private Integer checkState;
    private Date checkDate;
    private String corpApplyName;
    private String corpApplyMobile;
    private String corpFileUrl;
    private Long logoFileId;
    private Long corpFileId;
    private Boolean isValid;
}
