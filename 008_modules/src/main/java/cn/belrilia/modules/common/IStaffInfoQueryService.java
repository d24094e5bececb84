/*
 * Declares one lookup from an encrypted ID-card number to the matching CompanyModel records.
 */
package cn.belrilia.modules.common;

import cn.belrilia.modules.common.model.CompanyModel;

import java.util.List;

public interface IStaffInfoQueryService {

  /**
   * 通过身份证号查询企业列表
   * 
   * @param idCard 身份证号(密文)
   */
  List<CompanyModel> getCompanyListByIdCard(String idCard);
}
