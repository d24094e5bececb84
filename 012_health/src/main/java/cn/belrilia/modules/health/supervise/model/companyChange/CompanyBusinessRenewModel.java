package cn.belrilia.modules.health.supervise.model.companyChange;

import java.io.Serializable;

import lombok.Data;

/**
 * 单位经营延期Model
 */
@Data
public class CompanyBusinessRenewModel implements Serializable {

}
