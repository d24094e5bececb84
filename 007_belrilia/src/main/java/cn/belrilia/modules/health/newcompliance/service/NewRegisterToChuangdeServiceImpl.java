/*
 * Wraps NewRegisterToChuangdeMapper for area lookups and for batch updates of company staff
 * counts, victim counts and legal-person details. Most methods pass their arguments straight
 * through. The class-level @Transactional makes each call one transaction. registerDeduplication
 * has the only real logic: it removes a company's own region names from its registered address and
 * writes the shortened addresses back one by one.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanyVictimsInfo;
import cn.belrilia.modules.health.dataservice.entity.ChuangdeSystemAreaInfo;
import cn.belrilia.modules.health.entity.base.company.CompanyReportInfo;
import cn.belrilia.modules.health.entity.sys.SysArea;
import cn.belrilia.modules.health.newcompliance.dao.NewRegisterToChuangdeMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewRegisterToChuangde;
import cn.belrilia.snowflake.IdWorker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@DubboService
@Transactional
public class NewRegisterToChuangdeServiceImpl extends BaseServiceImpl<NewRegisterToChuangdeMapper, NewRegisterToChuangde> implements INewRegisterToChuangdeService {

    @Autowired
    protected IdWorker idworker;

    @Autowired
    private NewRegisterToChuangdeMapper registerToChuangdeMapper;

    @Override
    public List<SysArea> getAllArea() {
        return registerToChuangdeMapper.getAllArea();
    }

    @Override
    public List<ChuangdeSystemAreaInfo> getAllChuangdeArea() {
        return registerToChuangdeMapper.getAllChuangdeArea();
    }

    @Override
    public void batchUpdate(List<NewRegisterToChuangde> finalDataList) {
        registerToChuangdeMapper.batchUpdate(finalDataList);
    }

    @Override
    public void AreaToChuangde(List<NewRegisterToChuangde> finalDataList) {
        registerToChuangdeMapper.AreaToChuangde(finalDataList);
    }

    /**
     * Example: for a region with street S, area A, city C and province P, the address "P C A S
     * Road 1" becomes "    Road 1". Names are removed in the order street, area, city, province,
     * and replace drops every occurrence anywhere in the string, not only a leading one. The
     * surrounding spaces are kept because the code does no trimming.
     */
    @Override
    public void registerDeduplication() {
        List<Company> companyList = registerToChuangdeMapper.selectAllCompanyByRegister();
        if (CollectionUtils.isNotEmpty(companyList)) {
            List<SysArea> sysAreas = registerToChuangdeMapper.getAllArea();
            // Duplicate area ids keep the first row, so toMap does not throw on repeated ids.
            Map<Long, SysArea> sysAreaMap = sysAreas.stream().collect(Collectors.toMap(SysArea::getId, a -> a, (a1, a2) -> a1));
            // If the area table is empty, no company is changed.
            if(MapUtils.isNotEmpty(sysAreaMap)){
                List<Company> companies = new ArrayList<>();
                for(Company company :companyList){
                    String registerAddress = company.getRegisterAddress();
                    Long registerAddressRegionId = company.getRegisterAddressRegionId();
                    // Companies with a blank address or no region id are skipped and keep their
                    // address.
                    if(StringUtils.isNotBlank(registerAddress) && ObjectUtil.isNotNull(registerAddressRegionId)){
                        SysArea sysArea = sysAreaMap.get(registerAddressRegionId);
                        // A region id that is not in the area table also leaves the company
                        // unchanged.
                        if(ObjectUtil.isNotEmpty(sysArea)){
                            String streetName = sysArea.getStreetName();
                            if(StringUtils.isNotEmpty(streetName)){
                                registerAddress = registerAddress.replace(streetName, "");
                            }
                            String areaName = sysArea.getAreaName();
                            if(StringUtils.isNotEmpty(areaName)){
                                registerAddress = registerAddress.replace(areaName, "");
                            }
                            String cityName = sysArea.getCityName();
                            if(StringUtils.isNotEmpty(cityName)){
                                registerAddress = registerAddress.replace(cityName, "");
                            }
                            String provinceName = sysArea.getProvinceName();
                            if(StringUtils.isNotEmpty(provinceName)){
                                registerAddress = registerAddress.replace(provinceName, "");
                            }
                            // Only companies whose region was found are collected; their address
                            // is overwritten even when no name matched.
                            company.setRegisterAddress(registerAddress);
                            companies.add(company);
                        }
                    }
                }
                if(companies.size()>0){
                    for(Company company : companies){
                        // One update statement per company; because of the class-level
                        // transaction, a failure part way rolls back the updates already made.
                        registerToChuangdeMapper.updateCompanyRegister(company);
                    }
                }
            }
        }
    }

    @Override
    public List<CompanySuperviseModel> selectCompanyByCids(List<Long> cids) {
        // A null or empty cid list returns a new mutable list without querying.
        if (CollectionUtils.isEmpty(cids)){
            return new ArrayList<>();
        }
        return registerToChuangdeMapper.selectCompanyByCids(cids);
    }

    @Override
    public Integer updateStaffCount(List<CompanySuperviseModel> company) {
        // Returns the mapper's Integer result as is; the update methods below follow the same
        // pattern.
        return registerToChuangdeMapper.updateStaffCount(company);
    }

    @Override
    public Integer updateIdentifyRealNum(List<CompanyVictimsInfo> companyVictimsInfo) {
        return registerToChuangdeMapper.updateIdentifyRealNum(companyVictimsInfo);
    }

    @Override
    public Integer updateLegalCard(List<CompanyReportInfo> companyReportInfo) {
        return registerToChuangdeMapper.updateLegalCard(companyReportInfo);
    }

    @Override
    public Integer updateLegalCardId(List<CompanyReportInfo> companyReportInfo) {
        return registerToChuangdeMapper.updateLegalCardId(companyReportInfo);
    }

    @Override
    public List<CompanyReportInfo> getCompanyReportInfoByCids(List<Long> cidList) {
        // Same empty-input guard as selectCompanyByCids: no query, and a new mutable list is
        // returned.
        if(CollectionUtils.isEmpty(cidList)){
            return new ArrayList<>();
        }
        return registerToChuangdeMapper.getCompanyReportInfoByCids(cidList);
    }

    @Override
    public Integer updateLegalList(List<CompanySuperviseModel> updateLegalList) {
        return registerToChuangdeMapper.updateLegalList(updateLegalList);
    }
}
