/*
 * Declares one bulk operation that adds company base-information change entries from a list of add
 * parameters and returns nothing.
 */
package cn.belrilia.modules.datacentre.provider;

import cn.belrilia.modules.datacentre.model.companyBaseChangeInfo.CompanyBaseChangeInfoAddParam;

import java.util.List;

public interface ICompanyBaseChangeInfoProviderService {
 /**
  * 批量添加变更记录
  * @param param
  */
 void batchAddChangeInfo(List<CompanyBaseChangeInfoAddParam> param);

}
