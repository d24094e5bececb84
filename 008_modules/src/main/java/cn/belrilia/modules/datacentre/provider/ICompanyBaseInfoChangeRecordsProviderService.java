package cn.belrilia.modules.datacentre.provider;

import cn.belrilia.modules.datacentre.model.supervise.CompanyBaseInfoChangeRecords;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface ICompanyBaseInfoChangeRecordsProviderService {
 /**
  * 添加变更记录
  * @param company
  */
 void addChangeRecInfo(CompanyBaseInfoChangeRecords company);

 /**
  * Sits beside batchAddChangeRecInfo with the same list parameter type; they are separate entry
  * points, so check which one a caller uses.
  */
 void batchAddChangeRecInfoList(List<CompanyBaseInfoChangeRecords> changeRecordsList);
 /**
  * 批量添加变更记录
  * @param companyBaseInfoChangeRecords
  */
 void batchAddChangeRecInfo(List<CompanyBaseInfoChangeRecords> companyBaseInfoChangeRecords);
 /**
  * 根据企业id获取企业变更记录
  * @param pageNum
  * @param pageSize
  * @param cid
  * @param type
  * @return
  */
 PageInfo<CompanyBaseInfoChangeRecords> getChangeRecInfoList(int pageNum, int pageSize, Long cid, Integer type);

}
