/*
 * Maintains company and area records, mostly through thin wrappers that hand lists to
 * RegisterToChuangdeMapper for batch updates or lookups. registerDeduplication is the one method
 * with its own logic. It strips the street, district, city and province names of each company's
 * region from the company's register address, then writes each matched company back. The two
 * lookups by company id return an empty list for a null or empty id list without querying.
 */
package cn.belrilia.modules.health.compliance.service;

import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanyVictimsInfo;
import cn.belrilia.modules.health.compliance.dao.RegisterToChuangdeMapper;
import cn.belrilia.modules.health.compliance.entity.RegisterToChuangde;
import cn.belrilia.modules.health.dataservice.entity.ChuangdeSystemAreaInfo;
import cn.belrilia.modules.health.entity.base.company.CompanyReportInfo;
import cn.belrilia.modules.health.entity.sys.SysArea;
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
public class RegisterToChuangdeServiceImpl extends BaseServiceImpl<RegisterToChuangdeMapper, RegisterToChuangde> implements IRegisterToChuangdeService {
    @Autowired
    protected IdWorker idworker;
    @Autowired
    private RegisterToChuangdeMapper registerToChuangdeMapper;

    /**
     * 获取所有地区数据
     */
    public List<SysArea> getAllArea() {
        return registerToChuangdeMapper.getAllArea();
    }

    public List<ChuangdeSystemAreaInfo> getAllChuangdeArea() {
        return registerToChuangdeMapper.getAllChuangdeArea();
    }

    public void batchUpdate(List<RegisterToChuangde> finalDataList) {
        registerToChuangdeMapper.batchUpdate(finalDataList);
    }

    public void AreaToChuangde(List<RegisterToChuangde> finalDataList) {
        registerToChuangdeMapper.AreaToChuangde(finalDataList);
    }

    public void registerDeduplication() {
        // Nothing happens if no companies come back. Area ids map to their areas, and the first
        // area is kept when ids repeat.
        List<Company> companyList = registerToChuangdeMapper.selectAllCompanyByRegister();
        if (CollectionUtils.isNotEmpty(companyList)) {
            List<SysArea> sysAreas = registerToChuangdeMapper.getAllArea();
            Map<Long, SysArea> sysAreaMap = sysAreas.stream()
                    .collect(Collectors.toMap(
                            SysArea::getId,
                            a -> a,
                            (a1, a2) -> a1
                    ));
            if (MapUtils.isNotEmpty(sysAreaMap)) {
                List<Company>  companies = new ArrayList<>();
                for (Company company  : companyList){
                    String registerAddress = company.getRegisterAddress();
                    Long registerAddressRegionId = company.getRegisterAddressRegionId();
                    // Companies with a blank address, no region id, or a region id missing from
                    // the map are skipped and never written back.
                    if (StringUtils.isNotBlank(registerAddress) && ObjectUtil.isNotNull(registerAddressRegionId)) {
                        SysArea sysArea = sysAreaMap.get(registerAddressRegionId);
                        if (ObjectUtil.isNotEmpty(sysArea)) {
                            // Names are removed from the finest level up: street, then district,
                            // city and province, so a street name containing a broader name is
                            // removed whole first. String.replace drops every occurrence, so
                            // "P省C市A区S街道9号" becomes "9号".
                            String streetName = sysArea.getStreetName();
                            if (StringUtils.isNotEmpty(streetName)){
                                registerAddress = registerAddress.replace(streetName, "");
                            }
                            String areaName = sysArea.getAreaName();
                            if (StringUtils.isNotEmpty(areaName)) {
                                registerAddress = registerAddress.replace(areaName, "");

                            }
                            String cityName = sysArea.getCityName();
                            if (StringUtils.isNotEmpty(cityName)) {
                                registerAddress = registerAddress.replace(cityName, "");
                            }
                            String provinceName = sysArea.getProvinceName();
                            if (StringUtils.isNotEmpty(provinceName)) {
                                registerAddress = registerAddress.replace(provinceName, "");
                            }
                            // Every company with a matching area is collected, even when none of
                            // the names appeared in its address, so it is still written back.
                            company.setRegisterAddress(registerAddress);
                            companies.add(company);
                        }
                    }
                }

                // Updates go one company per mapper call, all inside the class-level transaction.
                if (companies.size()>0){
                    for (Company company : companies) {
                        registerToChuangdeMapper.updateCompanyRegister(company);
                    }
                }
            }
        }

    }

    public List<CompanySuperviseModel> selectCompanyByCids(List<Long> cids) {
        // A null or empty id list returns a new empty list without calling the mapper.
        if (CollectionUtils.isEmpty(cids)) {
            return new ArrayList<>();
        }
        return registerToChuangdeMapper.selectCompanyByCids(cids);
    }

    /**
     * This and the following update methods pass the list straight to the mapper with no empty
     * check and return its Integer result unchanged.
     */
    public Integer updateStaffCount(List<CompanySuperviseModel> company) {
        return registerToChuangdeMapper.updateStaffCount(company);
    }

    public Integer updateIdentifyRealNum(List<CompanyVictimsInfo> companyVictimsInfo) {
        return registerToChuangdeMapper.updateIdentifyRealNum(companyVictimsInfo);
    }

    public Integer updateLegalCard(List<CompanyReportInfo> companyReportInfo) {
        return registerToChuangdeMapper.updateLegalCard(companyReportInfo);
    }

    public Integer updateLegalCardId(List<CompanyReportInfo> companyReportInfo) {
        return registerToChuangdeMapper.updateLegalCardId(companyReportInfo);
    }

    public List<CompanyReportInfo> getCompanyReportInfoByCids(List<Long> cidList) {
        // Same empty-list guard as selectCompanyByCids.
        if (CollectionUtils.isEmpty(cidList)) {
            return new ArrayList<>();
        }
        return registerToChuangdeMapper.getCompanyReportInfoByCids(cidList);
    }

    public Integer updateLegalList(List<CompanySuperviseModel> updateLegalList) {
        return registerToChuangdeMapper.updateLegalList(updateLegalList);
    }
}
