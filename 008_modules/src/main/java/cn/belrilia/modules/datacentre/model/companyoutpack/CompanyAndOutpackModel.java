package cn.belrilia.modules.datacentre.model.companyoutpack;

import java.io.Serializable;

import lombok.Data;

/**
 * 企业及其外包单位
 */
@Data
public class CompanyAndOutpackModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
