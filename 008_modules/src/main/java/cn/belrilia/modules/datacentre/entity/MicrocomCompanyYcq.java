/*
 * Entity for microcom_company_ycq, holding one small company's scale as a Byte code together with
 * a validity flag.
 */
package cn.belrilia.modules.datacentre.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

/**
 * 小微企业一企一档规模
 */
@Data
@Table(name = "microcom_company_ycq")
public class MicrocomCompanyYcq implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long cid;
    /**
     * 企业规模，见 CompanySizeEnum
     */
    private Byte scale;
    private Boolean isValid;
}
