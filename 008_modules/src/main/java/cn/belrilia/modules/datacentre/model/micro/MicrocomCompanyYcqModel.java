/*
 * Holds the scale and business state codes of a small or micro company, keyed by cid. Both fields
 * are Byte, so looking one up in CompanyBusinessState, whose codes are Integer, needs widening
 * first.
 */
package cn.belrilia.modules.datacentre.model.micro;

import java.io.Serializable;

import lombok.Data;

/**
 * 小微企业一企一档信息
 */
@Data
public class MicrocomCompanyYcqModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long cid;
    /**
     * 企业规模，见 CompanySizeEnum
     */
    private Byte scale;
    /**
     * 营业状态，见 CompanyBusinessState
     */
    private Byte businessState;
}
