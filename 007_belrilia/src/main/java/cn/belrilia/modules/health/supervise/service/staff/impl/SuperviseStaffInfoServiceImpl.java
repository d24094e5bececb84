/*
 * Reads staff records for supervision views through the mapper and turns them into display
 * objects. Stored ID card, real name and mobile values are decrypted, and code values such as
 * education, gender, marital status, exam result and harm factor ids are resolved to names through
 * system-parameter, harm-factor and enum lookups. Paged methods call PageHelper.startPage just
 * before their mapper query, because PageHelper pages only the next query run on the thread, and
 * wrap the result in PageInfo. The class is exposed as a Dubbo service, and every method runs in a
 * read-only transaction.
 */
package cn.belrilia.modules.health.supervise.service.staff.impl;

import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.IDCardUtil;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.system.SysParamModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysParamProvideService;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.health.enums.check.ExamResultEnum;
import cn.belrilia.modules.health.enums.staff.StaffMaritalStatusEnum;
import cn.belrilia.modules.health.supervise.dao.staff.SuperviseStaffInfoMapper;
import cn.belrilia.modules.health.supervise.service.check.ISupervisePhcPhysicalCheckService;
import cn.belrilia.modules.health.supervise.service.company.IThirdCompanyService;
import cn.belrilia.modules.health.supervise.service.harmFactor.IWorkHarmFactorService;
import cn.belrilia.modules.health.supervise.service.staff.ISuperviseStaffInfoService;
import cn.belrilia.modules.health.supervise.vo.staff.ThirdOrgInfo;
import cn.belrilia.modules.health.supervise.vo.staff.ThirdStaffInfoVo;
import cn.belrilia.modules.health.supervise.vo.staff.ThirdStaffSearchVo;
import cn.belrilia.modules.health.supervise.vo.staff.ThirdStaffVo;
import cn.belrilia.modules.health.supervise.vo.staff.ThirdWorkHarmInfo;
import cn.belrilia.modules.health.supervise.vo.staff.ThirdWorkInfo;
import cn.belrilia.modules.health.supervise.vo.staff.VictimsVo;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Transactional(readOnly = true)
public class SuperviseStaffInfoServiceImpl implements ISuperviseStaffInfoService {
    @DubboReference(version = "1.0.0")
    ICompanyProvideByHSEService companyProvideByHSEService;
    @Autowired
    IWorkHarmFactorService workHarmFactorService;

    @DubboReference(version = "1.0.0")
    ISysAreaProvideService sysAreaProvideService;
    @Autowired
    private SuperviseStaffInfoMapper superviseStaffInfoMapper;
    /**
     * Remote lookup that maps the staff education id to the parameter's display value.
     */
    @DubboReference(version = "1.0.0")
    private ISysParamProvideService sysParamProvideService;
    @Autowired
    private ISupervisePhcPhysicalCheckService supervisePhcPhysicalCheckService;
    /**
     * Remote harm-factor lookup, used both per row (getHarmNames) and as one full id-to-name map
     * (getAllIdAndNameMap).
     */
    @DubboReference(version = "1.0.0")
    private IHarmFactorService harmFactorService;
    @Autowired
    private IThirdCompanyService thirdCompanyService;
    private static final String VICTIMS_STAFF_NUM = "victims_staff_num";


    @Override
    public Integer getSuperviseStaffInfoCountByCids(List<Long> cids) {
        return superviseStaffInfoMapper.getSuperviseStaffInfoCountByCids(cids);
    }

    /**
     * Builds a company id to staff count map from the mapper rows; if two rows share a cid, the
     * later one wins, and no rows gives an empty map.
     */
    @Override
    public Map<Long, Integer> collectVictimsNum() {
        List<VictimsVo> datalist = superviseStaffInfoMapper.collectVictimsNum();
        Map<Long, Integer> staffCache = new HashMap<>();
        if (CollectionUtils.isNotEmpty(datalist)){
            for (VictimsVo vo : datalist) {
                staffCache.put(vo.getCid(),vo.getStaffNum());
            }
        }
        return staffCache;
    }

    @Override
    public ThirdStaffInfoVo getThirdStaffInfoVoByStaffId(Long staffId) {
        ThirdStaffInfoVo vo = superviseStaffInfoMapper.getStaffDetailById(staffId);
        if (vo == null) {
            //当无数据时返回空数据vo
            vo = new ThirdStaffInfoVo();
            vo.setStaffId(staffId);
            return vo;
        }

        //将身份证和手机解密
        vo.setIdCard(SpringEncryptUtils.decrypt(vo.getIdCard()));
        vo.setRealName(SpringEncryptUtils.decrypt(vo.getRealName()));
        vo.setMobile(SpringEncryptUtils.decrypt(vo.getMobile()));
        //查询学历
        if (vo.getEducation() != null) {
            SysParamModel sysParam = sysParamProvideService.getById(vo.getEducation());
            if (sysParam != null) {
                vo.setEducationName(sysParam.getParamValue());
            }
        }

        //返回性别
        if (vo.getGender() == null) {
            vo.setGenderName("");
        } else if (vo.getGender() == (byte) 1) {
            vo.setGenderName("男");
        } else if (vo.getGender() == (byte) 0) {
            vo.setGenderName("女");
        }

        //查询婚姻信息
        if (vo.getMaritalStatus() != null) {
            if (vo.getMaritalStatus() == StaffMaritalStatusEnum.DISSOCIATON.getCode()) {
                vo.setMaritalName(StaffMaritalStatusEnum.DISSOCIATON.getName());
            } else if (vo.getMaritalStatus() == StaffMaritalStatusEnum.MARRIED.getCode()) {
                vo.setMaritalName(StaffMaritalStatusEnum.MARRIED.getName());
            } else if (vo.getMaritalStatus() == StaffMaritalStatusEnum.UNMARRIED.getCode()) {
                vo.setMaritalName(StaffMaritalStatusEnum.UNMARRIED.getName());
            }
        }
        return vo;
    }

    @Override
    public ThirdStaffVo getStaffInfoByIdCard(String idCard) {
        // ID cards are stored encrypted (003 encrypts them): a plain card is encrypted to match the
        // column, a card given as cipher text goes on as it is; the card and name come back plain.
        ThirdStaffVo staff = superviseStaffInfoMapper.getStaffInfoByIdCard(SpringEncryptUtils.encrypt(SpringEncryptUtils.decrypt(idCard)));
        // A card with no match returns null, so decryption only runs on a found row.
        if (staff != null) {
            staff.setIdCard(SpringEncryptUtils.decrypt(staff.getIdCard()));
            staff.setRealName(SpringEncryptUtils.decrypt(staff.getRealName()));
        }
        return staff;
    }

    @Override
    public List<ThirdWorkHarmInfo> getStaffWorkHarmInfoByStaffId(Long staffId) {
        List<ThirdWorkHarmInfo> list = superviseStaffInfoMapper.getStaffWorkHarmInfoByStaffId(staffId);
        for (ThirdWorkHarmInfo vo : list) {
            // Resets workName so rows without a role id show an empty name and never a value from
            // the query.
            vo.setWorkName("");
            if (vo.getWorkRoleId() != null) {
                vo.setHarmNames(workHarmFactorService.getHarmNameByWorkId(vo.getWorkRoleId()));
                ThirdWorkInfo work = superviseStaffInfoMapper.getThirdWorkInfoById(vo.getWorkRoleId());
                if (work != null) {
                    vo.setWorkName(work.getWorkName() + "/");
                    if (work.getOrgId() != null) {
                        ThirdOrgInfo org = superviseStaffInfoMapper.getThirdOrgInfoById(work.getOrgId());
                        if (org != null) {
                            vo.setWorkName(vo.getWorkName() + org.getOrgName());
                        }
                    }
                }
            }
        }
        return list;
    }

    @Override
    public PageInfo<ThirdWorkHarmInfo> getStaffWorkHarmInfoPageByStaffId(JqGridParam jParam, Long staffId) {
        // The startPage call pages only the first mapper query inside
        // getStaffWorkHarmInfoByStaffId; the per-row work and org lookups run after it and are not
        // paged.
        PageHelper.startPage(jParam.getPage(), jParam.getRows());
        // The cast depends on PageHelper returning its Page list for the paged query, so that
        // PageInfo can read the totals.
        Page<ThirdWorkHarmInfo> list = (Page) getStaffWorkHarmInfoByStaffId(staffId);
        return new PageInfo<>(list);
    }

    @Override
    public PageInfo<ThirdWorkHarmInfo> getStaffWorkHarmInfoPageByIdCard(JqGridParam jParam, String idCard) {
        PageHelper.startPage(jParam.getPage(), jParam.getRows());
        // The plain card is encrypted here so it matches the stored column; unlike
        // getStaffInfoByIdCard, an already encrypted card is not accepted.
        List<ThirdWorkHarmInfo> list = superviseStaffInfoMapper.getStaffWorkHarmInfoByIdCard(SpringEncryptUtils.encrypt(idCard));
        // Same per-row enrichment as getStaffWorkHarmInfoByStaffId: harm names plus a "role/org"
        // work name.
        for (ThirdWorkHarmInfo vo : list) {
            vo.setWorkName("");
            if (vo.getWorkRoleId() != null) {
                vo.setHarmNames(workHarmFactorService.getHarmNameByWorkId(vo.getWorkRoleId()));
                ThirdWorkInfo work = superviseStaffInfoMapper.getThirdWorkInfoById(vo.getWorkRoleId());
                if (work != null) {
                    vo.setWorkName(work.getWorkName() + "/");
                    if (work.getOrgId() != null) {
                        ThirdOrgInfo org = superviseStaffInfoMapper.getThirdOrgInfoById(work.getOrgId());
                        if (org != null) {
                            vo.setWorkName(vo.getWorkName() + org.getOrgName());
                        }
                    }
                }
            }
        }
        return new PageInfo<>(list);
    }


    @Override
    public PageInfo<ThirdStaffVo> pageEmployeeVoBySearch(JqGridParam jParam, ThirdStaffSearchVo searchVo) {
        PageHelper.startPage(jParam.getPage(), jParam.getRows());
        // Passes the raw search key to setSearchKeyEncrypt on the search object before the query
        // reads it.
        searchVo.setSearchKeyEncrypt(searchVo.getSearchKey());
        List<ThirdStaffVo> list = superviseStaffInfoMapper.listStaffVoBySearch(searchVo);
        String idCard = "";
        for (ThirdStaffVo vo : list) {
            // Decryption has to come first, because the gender is derived from the plain ID card
            // and the fields are then desensitized.
            vo.setIdCard(SpringEncryptUtils.decrypt(vo.getIdCard()));
            vo.setRealName(SpringEncryptUtils.decrypt(vo.getRealName()));
            if (vo != null) {
                idCard = vo.getIdCard();
                vo.setGenderName(IDCardUtil.getGenderName(idCard));
                // Runs after the gender has been read, so the gender comes from the full card
                // number.
                DesensitizationUtils.setDesensitizationFieldFromObject(vo);
            }
            if (vo.getHarmIds() != null) {
                vo.setHarmNames(harmFactorService.getHarmNames(vo.getHarmIds()));
            }
            if (vo.getPhysicalResult() != null) {
                vo.setPhysicalResultName(ExamResultEnum.getName(vo.getPhysicalResult()));
            }
        }
        return new PageInfo<>(list);
    }

    @Override
    public List<ThirdStaffVo> employeeVoAllList() {
        ThirdStaffSearchVo searchVo = new ThirdStaffSearchVo();
        List<ThirdStaffVo> list = superviseStaffInfoMapper.listStaffVoBySearch(searchVo);
        for (ThirdStaffVo vo : list) {
            vo.setRealName(SpringEncryptUtils.decrypt(vo.getRealName()));
            vo.setIdCard(SpringEncryptUtils.decrypt(vo.getIdCard()));
            if (vo.getHarmIds() != null) {
                vo.setHarmNames(harmFactorService.getHarmNames(vo.getHarmIds()));
            }
            if (vo.getPhysicalResult() != null) {
                vo.setPhysicalResultName(ExamResultEnum.getName(vo.getPhysicalResult()));
            }

        }
        return list;
    }

    @Override
    public List<ThirdStaffVo> listStaffVoDataBySearch(ThirdStaffSearchVo searchVo) {
        searchVo.setSearchKeyEncrypt(searchVo.getSearchKey());
        List<ThirdStaffVo> list = superviseStaffInfoMapper.listStaffVoBySearch(searchVo);
        // Loads the full harm id-to-name map once, so the three id lists on every row are resolved
        // locally and not by a remote call per row.
        Map<String, String> all = harmFactorService.getAllIdAndNameMap();
        for (ThirdStaffVo vo : list) {
            vo.setIdCard(SpringEncryptUtils.decrypt(vo.getIdCard()));
            vo.setRealName(SpringEncryptUtils.decrypt(vo.getRealName()));
            // Gender is derived from the decrypted card only when the query did not supply one.
            if (vo.getGenderName() == null) {
                vo.setGenderName(IDCardUtil.getGenderName(vo.getIdCard()));
            }
            vo.setHarmNames(getHarmNamesByIds(vo.getHarmIds(), all));
            vo.setOccHarmNames(getHarmNamesByIds(vo.getOccHarmIds(), all));
            vo.setCheckHarmNames(getHarmNamesByIds(vo.getCheckHarmIds(), all));
            if (vo.getPhysicalResult() != null) {
                vo.setPhysicalResultName(ExamResultEnum.getName(vo.getPhysicalResult()));
            }
        }
        return list;
    }

    @Override
    public Map<Long, Long> getStaffInfoRadiationCountByCids(List<Long> cidList) {
        Map<Long, Long> staffInfoRadiation = new HashMap<>();
        // Empty or null input returns an empty map without querying.
        if(CollectionUtils.isEmpty(cidList)){
            return staffInfoRadiation;
        }

        List<CompanyBaseInfoModel> staffList = superviseStaffInfoMapper.selectStaffInfoRadiationCountByCids(cidList);
        if(CollectionUtils.isEmpty(staffList)){
            return staffInfoRadiation;
        }
        return staffList.stream().filter(s-> ObjectUtil.isNotNull(s.getCid()))
                .collect(Collectors.groupingBy(CompanyBaseInfoModel::getCid,Collectors.counting()));
    }

    /**
     * Turns a comma-separated id list into a comma-separated name list using the preloaded map.
     * Ids with no name or an empty name are skipped, and ids are not trimmed. For example, "1,2,9"
     * with names for 1 (A) and 2 (B) gives "A,B".
     */
    private String getHarmNamesByIds(String checkHarmIds, Map<String, String> all) {
        // A null or empty id list gives null, while a list whose ids match no names gives "" (see
        // below).
        if (checkHarmIds == null || checkHarmIds.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String s : checkHarmIds.split(",")) {
            String factorName = all.get(s);
            if (factorName != null && !factorName.isEmpty()) {
                sb.append(factorName);
                sb.append(",");
            }
        }
        if (sb.length() == 0) {
            return "";
        }
        // Drops the trailing comma appended after the last name.
        return sb.substring(0, sb.length() - 1);
    }

    @Override
    public PageInfo<ThirdStaffVo> pageCompanyStaffVoBySearch(JqGridParam jParam, ThirdStaffSearchVo searchVo) {
        PageHelper.startPage(jParam.getPage(), jParam.getRows());
        searchVo.setSearchKeyEncrypt(searchVo.getSearchKey());
        List<ThirdStaffVo> list = superviseStaffInfoMapper.listCompanyStaffVoBySearch(searchVo);
        if (CollectionUtils.isNotEmpty(list)){
            list.forEach(l->{
                l.setRealName(SpringEncryptUtils.decrypt(l.getRealName()));
                l.setIdCard(SpringEncryptUtils.decrypt(l.getIdCard()));
            });
        }
        return new PageInfo<>(list);
    }

    @Override
    public List<ThirdStaffInfoVo> getStaffByCompanyAndArea(ThirdStaffSearchVo thirdStaffSearchVo) {
        return superviseStaffInfoMapper.getStaffByCompanyAndArea(thirdStaffSearchVo);
    }
}
