/*
 * Holds one employer's registration record from table phc_physical_company_info_v3221, including
 * credit code, name, classification codes, location, contact details and audit fields, plus a
 * check time that is not stored in the table.
 */
package cn.belrilia.modules.health.entity.work.check.checkV3221;

import jakarta.persistence.Column;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name="phc_physical_company_info_v3221")
public class PhcPhysicalCompanyInfo implements Serializable {
    /**
     *  信息主键 id
     */
    @Id
    private Long id;

    /**
     *  社会统一信用代码
     */
    @Column(name="credit_code")
    private String creditCode;

    /**
     *  单位名称
     */
    @Column(name="employer_name")
    private String employerName;

    /**
     *  单位性质码
     */
    @Column(name="economic_type_code")
    private String economicTypeCode;

    /**
     *  单位行业类别码
     */
    @Column(name="industry_category_code")
    private String industryCategoryCode;

    /**
     *  单位规模码
     */
    @Column(name="enterprise_size_code")
    private String enterpriseSizeCode;

    /**
     *  单位所在地区码
     */
    @Column(name="area_code")
    private String areaCode;

    /**
     *  地区名称
     */
    @Column(name="area_name")
    private String areaName;

    /**
     *  详细地址
     */
    @Column(name="address")
    private String address;

    /**
     *  邮政编码
     */
    @Column(name="address_zip_code")
    private String addressZipCode;

    /**
     *  联系人
     */
    @Column(name="contact_person")
    private String contactPerson;

    /**
     *  单位电话
     */
    @Column(name="employer_phone")
    private String employerPhone;

    /**
     * Only Long id and cid are numeric keys here; every code field is a String.
     */
    @Column(name="cid")
    private Long cid;

    private Long createBy;

    private Date createDate;

    private Long updateBy;

    private Date updateDate;

    /**
     * A wrapper Boolean may be null, and Lombok names its getter getIsValid rather than isIsValid.
     */
    private Boolean isValid;
    /**
     * 检查时间
     */
    @Transient
    private Date checkTime;
}
