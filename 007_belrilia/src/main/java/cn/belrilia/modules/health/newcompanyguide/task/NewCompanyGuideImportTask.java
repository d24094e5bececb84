/*
 * Imports companies that are waiting for confirmation into the new-company guide list. The first
 * job reads pending records and marks some existing guide rows invalid. It then imports the
 * records that have no cid, filling in register type from a parameter dictionary and area id
 * parsed from the register address. The second job reads a different pending set and imports all
 * of it, taking register type from a fixed table and area from the record's own province, city and
 * area names. Both jobs resolve the area with getAreaIdByName against the areas returned for
 * prefix "33".
 */
package cn.belrilia.modules.health.newcompanyguide.task;

import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.system.SysParamModel;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysParamProvideService;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideInfo;
import cn.belrilia.modules.health.newcompanyguide.service.INewCompanyGuideInfoService;
import cn.belrilia.modules.platform.model.AreaModel;

import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import jakarta.annotation.Resource;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 新建企业引导待确认清单导入定时任务
 */
@Slf4j
@Component
public class NewCompanyGuideImportTask {
    @Resource
    private INewCompanyGuideInfoService guideInfoService;

    @DubboReference(version = "1.0.0")
    private ISysParamProvideService sysParamProvideService;
    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService areaProvideService;

    @XxlJob("NewCompanyGuideImportTask-importNewCompanyGuideInfoTask")
    @Transactional(readOnly = false)
    public void importNewCompanyGuideInfoTask() {
        try {
            XxlJobHelper.log("【导入新建企业引导待确认清单】开始导入待确认数据...");
            List<CompanySuperviseModel> companySuperviseModels = this.guideInfoService.listWaitSureNewCompanyData();
            // A null or empty result ends the job before any dictionary or area lookup is made.
            if (CollectionUtils.isEmpty(companySuperviseModels)) return;
            // 处理需要移除的数据
            List<CompanySuperviseModel> needRemoveList = companySuperviseModels.stream().filter(f -> {
                Long id = f.getId();
                Integer reportType = f.getOccType();
                return id != null && reportType == null && Objects.equals((byte) 0, f.getBusinessState());
            }).collect(Collectors.toList());
            XxlJobHelper.log("本次需要移除的数据数：{}...", needRemoveList.size());
            if (CollectionUtils.isNotEmpty(needRemoveList)) {
                for (CompanySuperviseModel companySuperviseModel : needRemoveList) {
                    Long id = companySuperviseModel.getId();
                    NewCompanyGuideInfo guideInfo = new NewCompanyGuideInfo();
                    guideInfo.setId(id);
                    guideInfo.setIsValid(false);
                    guideInfo.setDelReason("企业已注销");
                    guideInfoService.update(guideInfo);
                }
            }
            // 处理需要新增的数据
            List<CompanySuperviseModel> needAddCompanyList = companySuperviseModels.stream().filter(f -> {
                Long id = f.getId();
                Integer reportType = f.getOccType();
                String businessStateName = f.getBusinessStateName();
                return f.getCid() == null && Objects.equals((byte) 1, f.getBusinessState());
            }).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(needAddCompanyList)) {
                // 查询字典
                List<SysParamModel> sysParamListByChildren = sysParamProvideService.getSysParamListByChildrenSearch("registration_type", null);
                List<AreaModel> childByPrefix = areaProvideService.getChildByPrefix("33");
                // Dictionary entries are keyed by their value text, and when two entries share a
                // value the first id is kept. A register type name that is not in the map leaves
                // register type null.
                Map<String, Long> regsiterTypeMap = sysParamListByChildren.stream().collect(Collectors.toMap(SysParamModel::getParamValue, SysParamModel::getId, (v1, v2) -> v1));
                XxlJobHelper.log("本次导入数据数：{}...", needAddCompanyList.size());
                // Each find() returns the shortest run of text up to the next 省, 市 or 区, trying 省
                // first. For 甲省乙市丙区丁路 the finds give 甲省, 乙市 and 丙区, and nothing for 丁路. A group
                // holds all text since the previous match, so a prefix such as 地址：甲省 stays part of
                // the province.
                String regex = "(?<province>.*?省)|(?<city>.*?市)|(?<district>.*?区)";
                Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
                for (CompanySuperviseModel companySuperviseModel : needAddCompanyList) {
                    String businessStateName = companySuperviseModel.getBusinessStateName();
                    String registerTypeName = companySuperviseModel.getRegisterTypeName();
                    companySuperviseModel.setBusinessState((byte) 1);
                    companySuperviseModel.setRegisterType(regsiterTypeMap.get(registerTypeName));
                    String registerAddress = companySuperviseModel.getRegisterAddress();
                    // A null registerAddress is matched as an empty string, so no level is found.
                    Matcher matcher = pattern.matcher(registerAddress == null ? "" : registerAddress);
                    String province = "";
                    String city = "";
                    String district = "";
                    // The first match for each level is kept and later ones are ignored. A level
                    // that never matches stays "" and is passed on as "".
                    while (matcher.find()) {
                        if (matcher.group("province") != null) {
                            if (province.isEmpty()) province = matcher.group("province");
                        } else if (matcher.group("city") != null) {
                            if (city.isEmpty()) city = matcher.group("city");
                        } else if (matcher.group("district") != null && district.isEmpty()) {
                            district = matcher.group("district");
                        }
                    }
                    // A level left as "" only equals an area name that is also "". With a missing
                    // level, the exact lookups in getAreaIdByName therefore succeed only for such
                    // areas.
                    Long areaId = getAreaIdByName(childByPrefix, province, city, district);
                    companySuperviseModel.setAreaId(areaId);
                }
                guideInfoService.batchAddCompanyGuideInfo(needAddCompanyList);
            }
        } catch (Exception e) {
            log.error("【导入新建企业引导待确认清单】执行异常", e);
        }

    }

    @XxlJob("NewCompanyGuideImportTask-importNewCompanyGuideInfoTask2")
    @Transactional(readOnly = false)
    public void importNewCompanyGuideInfoTask2() {
        try {
            XxlJobHelper.log("【导入新建企业引导待确认清单】开始导入待确认数据...");
            // Unlike the first job, no records are removed here, and every returned record is
            // imported.
            List<CompanySuperviseModel> companySuperviseModels = this.guideInfoService.listWaitSureNewCompanyData2();
            if (CollectionUtils.isEmpty(companySuperviseModels)) return;
            // 处理需要新增的数据
            if (CollectionUtils.isNotEmpty(companySuperviseModels)) {
                List<AreaModel> childByPrefix = areaProvideService.getChildByPrefix("33");
                XxlJobHelper.log("本次导入数据数：{}...", companySuperviseModels.size());
                for (CompanySuperviseModel companySuperviseModel : companySuperviseModels) {
                    String registerTypeName = companySuperviseModel.getRegisterTypeName();
                    companySuperviseModel.setBusinessState((byte) 1);
                    // Register type comes from the fixed name table in getRegisterType rather than
                    // the dictionary, so a name outside that table gives null.
                    Long registerType = getRegisterType(registerTypeName);
                    companySuperviseModel.setRegisterType(registerType);
                    // The names are used as stored on the record, and a null name only matches an
                    // area whose matching name is also null.
                    Long areaId = getAreaIdByName(childByPrefix, companySuperviseModel.getProvinceName(), companySuperviseModel.getCityName(), companySuperviseModel.getAreaName());
                    companySuperviseModel.setAreaId(areaId);
                }
                guideInfoService.batchAddCompanyGuideInfo(companySuperviseModels);
            }
        } catch (Exception e) {
            log.error("【导入新建企业引导待确认清单】执行异常", e);
        }

    }

    /**
     * Matching is exact, so full-width and half-width brackets count as different names. An
     * unknown or null name returns null.
     */
    public Long getRegisterType(String registerTypeName) {
        String[][] data = {{"个体工商户", "4261"}, {"有限责任公司(自然人独资)", "11"}, {"有限责任公司(自然人投资或控股)", "11"}, {"其他有限责任公司", "11"}, {"有限责任公司(台港澳法人独资)", "23"}, {"有限责任公司（自然人投资或控股的法人独资）", "11"}, {"有限责任公司分公司(自然人投资或控股)", "23"}, {"其他有限责任公司分公司", "11"}, {"有限责任公司（非自然人投资或控股的法人独资）", "11"}, {"有限责任公司分公司(自然人独资)", "11"}, {"有限责任公司（外商投资、非独资）", "29"},};

        // Rows are scanned in order and the first equal name wins. Several names share a code:
        // both 其他有限责任公司 and 有限责任公司(自然人独资) return 11.
        for (String[] strings : data) {
            if (strings[0].equals(registerTypeName)) {
                return Long.valueOf(strings[1]);
            }
        }
        return null;
    }

    /**
     * Resolves an area id by narrowing step by step. First all three names must match, then
     * province and city only. After that the area name alone is compared with district, city and
     * province in turn, and last a fixed default id is returned. Where several areas match at one
     * step, the first in list order is used.
     */
    public Long getAreaIdByName(List<AreaModel> areaList, String province, String city, String district) {
        List<AreaModel> list1 = areaList.stream().filter(f -> Objects.equals(f.getProvinceName(), province) && Objects.equals(f.getCityName(), city) && Objects.equals(f.getAreaName(), district)).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(list1)) {
            return list1.get(0).getId();
        }
        List<AreaModel> list2 = areaList.stream().filter(f -> Objects.equals(f.getProvinceName(), province) && Objects.equals(f.getCityName(), city)).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(list2)) {
            return list2.get(0).getId();
        }
        // 如果查询不到区和市，就往下向省的层级查询

        Long areaId = areaList.stream().filter(f -> Objects.equals(f.getAreaName(), district)).findFirst().map(AreaModel::getId).orElse(null);
        Long cityId = areaList.stream().filter(f -> Objects.equals(f.getAreaName(), city)).findFirst().map(AreaModel::getId).orElse(null);
        Long provideId = areaList.stream().filter(f -> Objects.equals(f.getAreaName(), province)).findFirst().map(AreaModel::getId).orElse(null);

        // When more than one fallback found an id, district wins over city and city wins over
        // province.
        if (areaId != null) return areaId;
        if (cityId != null) return cityId;
        if (provideId != null) return provideId;

        // 如果查询不到省市区，就返回默认区域
        return 330000000000L;
    }
}
