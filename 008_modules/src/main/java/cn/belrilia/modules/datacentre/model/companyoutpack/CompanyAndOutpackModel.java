package cn.belrilia.modules.datacentre.model.companyoutpack;

import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 企业及其外包单位: a company with its supervision record, as CompanySuperviseModel holds them
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CompanyAndOutpackModel extends CompanySuperviseModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
