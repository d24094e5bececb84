/*
 * Serializable Lombok data holder bundling a company supervision record with the acting staff id
 * and extras.
 */
package cn.belrilia.modules.datacentre.model;

import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;

import java.io.Serializable;
import java.util.Map;

import lombok.Data;

/**
 * 新企业、或者更新的数据元
 */
@Data
public class NewCompanyContent implements Serializable {
  private CompanySuperviseModel companyInfo;
  private Long loginStaffId;
  private Map extObj;
  /**
   * Defaults to true, so an instance counts as new unless a caller clears it.
   */
  private boolean isNew = true;
}
