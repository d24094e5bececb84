/*
 * Publishes company base info change records over Dubbo by passing each call to the injected local
 * records service. Three methods write records, either one at a time or in two batch forms that
 * call different service methods. One method reads a page of records filtered by company id and
 * change type, and it is the only method that adds any work.
 */
package cn.belrilia.modules.datacentre.provider;

import cn.belrilia.modules.datacentre.model.supervise.CompanyBaseInfoChangeRecords;
import cn.belrilia.modules.datacentre.service.ICompanyBaseInfoChangeRecordsService;

import com.github.pagehelper.PageInfo;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;

@DubboService
public class CompanyBaseInfoChangeRecordsProviderServiceImpl implements ICompanyBaseInfoChangeRecordsProviderService {

    @Autowired
    private ICompanyBaseInfoChangeRecordsService companyBaseInfoChangeRecordsService;

    @Override
    public void addChangeRecInfo(CompanyBaseInfoChangeRecords companyBaseInfoChangeRecords) {
        companyBaseInfoChangeRecordsService.addChangeInfo(companyBaseInfoChangeRecords);
    }

    @Override
    public void batchAddChangeRecInfoList(List<CompanyBaseInfoChangeRecords> changeRecordsList) {
        companyBaseInfoChangeRecordsService.batchAddChangeInfoList(changeRecordsList);
    }

    @Override
    public void batchAddChangeRecInfo(List<CompanyBaseInfoChangeRecords> companyBaseInfoChangeRecords) {
        companyBaseInfoChangeRecordsService.batchAddChangeInfo(companyBaseInfoChangeRecords);
    }

    @Override
    public PageInfo<CompanyBaseInfoChangeRecords> getChangeRecInfoList(int page, int rows, Long cid, Integer changeType) {
        // PageInfo takes its totals and page numbers from the list when it is a PageHelper Page; a
        // plain list is treated as one page holding every element, so page and rows shape the
        // result only through the service.
        return new PageInfo<>(companyBaseInfoChangeRecordsService.getChangeInfoList(page, rows, cid, changeType));
    }
}
