/*
 * Declares the service for company base-info change records on top of IBaseService: a list query
 * taking start, size, id and type, a single add, and two differently named batch adds over lists
 * of records.
 */
package cn.belrilia.modules.datacentre.service;

import cn.belrilia.modules.datacentre.model.supervise.CompanyBaseInfoChangeRecords;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

import java.util.List;

/**
 * 企业基础信息变更记录(CompanyBaseInfoChangeRecords)表服务接口
 *
 */
public interface ICompanyBaseInfoChangeRecordsService extends IBaseService<CompanyBaseInfoChangeRecords> {

    List<CompanyBaseInfoChangeRecords> getChangeInfoList(int start, int size, Long id, Integer type);

    void addChangeInfo(CompanyBaseInfoChangeRecords companyBaseInfoChangeRecords);

    void batchAddChangeInfoList(List<CompanyBaseInfoChangeRecords> companyBaseInfoChangeRecords);

    void batchAddChangeInfo(List<CompanyBaseInfoChangeRecords> companyBaseInfoChangeRecords);
}
