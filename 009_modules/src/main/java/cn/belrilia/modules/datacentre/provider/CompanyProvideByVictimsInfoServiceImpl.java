/*
 * Exposes company victims-info reads and writes over Dubbo by handing each call to
 * ICompanyVictimsInfoService, with every public method running in a transaction from the
 * class-level annotation. The list-saving methods return early on a null or empty list, so the
 * delegate is never called with nothing to save. saveCompanyVictimsTime turns a list of company
 * ids into new records stamped with the current time and writes them in batches of at most 1000.
 */
package cn.belrilia.modules.datacentre.provider;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.ListUtil;
import cn.belrilia.modules.datacentre.model.supervise.CompanyVictimsInfo;
import cn.belrilia.modules.datacentre.service.ICompanyVictimsInfoService;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * web——查询企业疑似职业病的接口实现类
 */
@Transactional
@Slf4j
@DubboService(version = "1.0.0")
public class CompanyProvideByVictimsInfoServiceImpl implements ICompanyProvideByVictimsInfoService {

    @Autowired
    private ICompanyVictimsInfoService victimsInfoService;

    @Override
    public CompanyVictimsInfo getCompanyVictimsInfo(Long cid) {
        return victimsInfoService.getCompanyVictimsInfo(cid);
    }

    @Override
    public void saveCompanyVictimsInfo(CompanyVictimsInfo victimsInfos) {
        victimsInfoService.saveCompanyVictimsInfo(victimsInfos);
    }

    @Override
    public void saveCompanyVictimsInfoList(List<CompanyVictimsInfo> victimsInfos) {
        // CollUtil.isEmpty treats null and an empty list alike, so both end the call here without
        // touching the delegate.
        if (CollUtil.isEmpty(victimsInfos)){
            return;
        }
        victimsInfoService.saveCompanyVictimsInfoList(victimsInfos);
    }

    @Override
    public void saveCompanyVictimsTime(List<Long> cids) {
        if (CollUtil.isEmpty(cids)){
            return;
        }
        // Each record carries only the company id, a fresh identify time and the force flag; all
        // other fields stay unset, and each record gets its own new Date.
        List<CompanyVictimsInfo> collect = cids.stream().map(cid -> {
            CompanyVictimsInfo victimsInfos = new CompanyVictimsInfo();
            victimsInfos.setCid(cid);
            victimsInfos.setIdentifyTime(new Date());
            // The flag is set on every record built here; what it changes happens inside the
            // delegate's save.
            victimsInfos.setForceUpdateIdentifyInvalidTime(true);
            return victimsInfos;
        }).collect(Collectors.toList());

        // Chunks of 1000 bound each delegate call; for example 2500 ids give chunks of 1000, 1000
        // and 500, so three saves, all inside this method's one transaction.
        ListUtil.partition(collect,1000).forEach(list ->{
            victimsInfoService.saveCompanyVictimsInfoList(list);
        });
    }

    @Override
    public List<CompanyVictimsInfo> listCompanyVictimsInfo(List<Long> cids) {
        return victimsInfoService.listCompanyVictimsInfo(cids);
    }

    @Override
    public void updateIdentifyRealNumSetNull(List<Long> cidList) {
        // A null or empty list returns at once, so the delegate's update never runs without ids.
        if (CollUtil.isEmpty(cidList)) {
            return;
        }
        victimsInfoService.updateIdentifyRealNumSetNull(cidList);
    }

    @Override
    public List<CompanyVictimsInfo> getIdentifyRealNumListByCids(List<Long> cidList) {
        return victimsInfoService.getIdentifyRealNumListByCids(cidList);
    }
}
