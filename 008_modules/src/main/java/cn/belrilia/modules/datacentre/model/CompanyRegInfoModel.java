/*
 * Holds the details of a company registration (type, name, codes, area, address, an attached
 * file's id and URL, email and applicant contact) as a serializable value. Lombok generates the
 * accessors and a builder, and the builder builds instances through the all-argument constructor
 * below.
 */
package cn.belrilia.modules.datacentre.model;

import java.io.Serializable;

import lombok.Builder;
import lombok.Data;

/**
 * <p> 公司注册信息
 **/
@Data
@Builder
public class CompanyRegInfoModel implements Serializable {

    /**
     * Changing this value makes previously serialized instances fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 6560073316968044603L;

    private Integer regType;
    private String fullname;
    private String corpCc;
    private Long corpType;
    private Long corpAreaId;
    private String corpAddress;
    private Long corpFileId;
    private String corpFileUrl;
    private String corpEmail;
    private String corpApplyName;
    private String corpApplyMobile;

    public CompanyRegInfoModel() {
    }

    /**
     * Parameter order must stay identical to field declaration order, because the Lombok builder
     * calls this constructor positionally.
     */
    public CompanyRegInfoModel(Integer regType, String fullname, String corpCc, Long corpType, Long corpAreaId, String corpAddress, Long corpFileId, String corpFileUrl, String corpEmail, String corpApplyName, String corpApplyMobile) {
        this.regType = regType;
        this.fullname = fullname;
        this.corpCc = corpCc;
        this.corpType = corpType;
        this.corpAreaId = corpAreaId;
        this.corpAddress = corpAddress;
        this.corpFileId = corpFileId;
        this.corpFileUrl = corpFileUrl;
        this.corpEmail = corpEmail;
        this.corpApplyName = corpApplyName;
        this.corpApplyMobile = corpApplyMobile;
    }
}
