/*
 * Serves company-change queries as a read-only transactional Dubbo service. Most methods pass
 * straight through to the mapper, and some then adjust the returned rows in memory. Each paged
 * method calls PageHelper.startPage just before a single mapper query, because the paging binds to
 * the next query on the thread. The choose-list path marks rows through three private helpers: it
 * flags companies already in the clue library, flags companies that may not leave the dust key
 * list, and fills in grade names. The conflict check compares the change types of a change's
 * sub-companies against their ongoing changes, using a no-conflict table.
 */
package cn.belrilia.modules.health.supervise.service.companyChange;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeVictimsL3DataVo;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3Rec;
import cn.belrilia.modules.health.enums.home.grade.CompanyGradeEnum;
import cn.belrilia.modules.health.enums.home.grade.GradeSourceEnum;
import cn.belrilia.modules.health.fcyth.dao.FcythTbcCompanyMapper;
import cn.belrilia.modules.health.fcyth.entity.FcythTbcCompany;
import cn.belrilia.modules.health.fcyth.service.IFcythTbcCompanyClueService;
import cn.belrilia.modules.health.supervise.dao.companyChange.CompanyChangeInfoMapper;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfo;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfoDetail;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeTypeEnum;
import cn.belrilia.modules.health.supervise.model.companyChange.CompanyChangeChooseModel;
import cn.belrilia.modules.health.supervise.model.companyChange.CompanyChangeSearchModel;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3RecService;
import cn.belrilia.modules.health.supervise.vo.companyChange.CompanyChangeEnterpriseVo;
import cn.belrilia.modules.health.supervise.vo.companyChange.CompanyChangeTypeUnconfirmedInfoVo;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Transactional(readOnly = true)
@DubboService
public class CompanyChangeInfoServiceImpl extends BaseServiceImpl<CompanyChangeInfoMapper, CompanyChangeInfo>
        implements ICompanyChangeInfoService {
    /**
     * Queried only by judgementInClueTag to find matching clue-library companies.
     */
    @Autowired
    private FcythTbcCompanyMapper tbcCompanyMapper;
    @Autowired
    private IFcythTbcCompanyClueService fcythTbcCompanyClueService;
    @Autowired
    private ICompanyGradeV3RecService companyGradeV3RecService;
    /**
     * Remote file service, used only by getChangeEnterpriseList to resolve attachment ids into
     * file models.
     */
    @DubboReference
    private ISysFileProvideService sysFileProvideService;

    @Override
    public Integer getBackNumByArea(Integer changeType, Long areaId, Byte areaLevel, Integer status) {
        return dao.getBackNumByArea(changeType, areaId, areaLevel, status);
    }

    @Override
    public Map<String, Integer> getCompanyDetailStatusNumsByChangeId(Long changeId) {
        // Each detail row counts once under "detailStatusNum" plus its status, so statuses 1, 1
        // and 3 give {detailStatusNum1=2, detailStatusNum3=1}. An empty result returns
        // Collections.emptyMap(), which cannot be written to.
        List<CompanyChangeInfoDetail> detailList = dao.getCompanyDetailStatusNumsByChangeId(changeId);
        if (CollUtil.isEmpty(detailList)) {
            return Collections.emptyMap();
        }
        Map<String, Integer> map = new HashMap<>();
        for (CompanyChangeInfoDetail detail : detailList) {
            String key = "detailStatusNum" + detail.getDetailStatus();
            map.put(key, map.getOrDefault(key, 0) + 1);
        }
        return map;
    }

    @Override
    public Map<String, Integer> getCompanyDetailStatusNumsByChangeId5(Long areaId, Byte areaLevel) {
        // Same counting as the method above, but the rows are selected by area instead of by
        // change id.
        List<CompanyChangeInfoDetail> detailList = dao.getCompanyDetailStatusNumsByChangeId5(areaId, areaLevel);
        if (CollUtil.isEmpty(detailList)) {
            return Collections.emptyMap();
        }
        Map<String, Integer> map = new HashMap<>();
        for (CompanyChangeInfoDetail detail : detailList) {
            String key = "detailStatusNum" + detail.getDetailStatus();
            map.put(key, map.getOrDefault(key, 0) + 1);
        }
        return map;
    }

    /**
     * Counts with toMap, using Integer::sum as the merge, so repeated statuses add up. An empty
     * list gives an empty HashMap here, not Collections.emptyMap().
     */
    @Override
    public Map<String, Integer> getNewCompanyCountInDifferentStatus(Long areaId, Byte areaLevel) {
        //收集所有状态(可以知道没替换完成的数据到原表)
        List<CompanyChangeInfoDetail> detailList = dao.getNewCompanyChangeDetailList(areaId, areaLevel);
        //将每个状态的企业数量归纳在一个map里面
        return detailList.stream().collect(Collectors.toMap(detail -> "detailStatusNum" + detail.getDetailStatus(), detail -> 1, Integer::sum));
    }

    @Override
    public Boolean getRemainingAuditQuantity(Long changeInfoId) {
        // Returns true when the map is empty or none of its keys is 0 or 1. For example, keys {2,
        // 3} give true and keys {1, 2} give false.
        Map<Integer, Integer> integerIntegerMap = dao.getRemainingAuditQuantity(changeInfoId);
        // true 审核完成, false 未审核完成
        return CollUtil.isEmpty(integerIntegerMap) ||
                integerIntegerMap.keySet().stream().noneMatch(i -> i == 0 || i == 1);
    }

    @Override
    public PageInfo<CompanyChangeInfo> getCompanyChangeInfoList(JqGridParam gparam, CompanyChangeSearchModel companySearchVo) {
        PageHelper.startPage(gparam.getPage(), gparam.getRows());

        // If getEnum yields null for an unknown code, EnumSet.contains(null) returns false and the
        // viewer flag becomes false.
        Set<CompanyChangeTypeEnum> readOnlyTypeViewers = EnumSet.of(
                CompanyChangeTypeEnum.delete,
                CompanyChangeTypeEnum.crossMigration,
                CompanyChangeTypeEnum.ocStateChange,
                CompanyChangeTypeEnum.victimsGE3,
                CompanyChangeTypeEnum.victimsL3,
                CompanyChangeTypeEnum.comToNonMedicalRadiology,
                CompanyChangeTypeEnum.nonMedicalRadiologyToCom
        );

        CompanyChangeTypeEnum changeTypeEnum = CompanyChangeTypeEnum.getEnum(companySearchVo.getChangeType());

        companySearchVo.setReadOnlySubChangeApprovalViewer(readOnlyTypeViewers.contains(changeTypeEnum));

        List<CompanyChangeInfo> changeInfoList = dao.getCompanyChangeInfoList(companySearchVo);
        //根据找查询变更类型为victimsL3，动态查询标志为true或者false
        if (CompanyChangeTypeEnum.victimsL3.getCode().equals(companySearchVo.getChangeType())) {
            // peek plus collect is used only for its side effect. The collected list is discarded,
            // and the rows in changeInfoList are changed in place, with one getVictimsL3DataVo
            // query per row. For example, isDecNum 10 and isVictimsL3Num 3 give 3 >= 3.0, so the
            // flag is true, while 2 gives false. Rows with no data keep the flag unset.
            changeInfoList.stream().peek(i -> {
                CompanyChangeVictimsL3DataVo dataVo = dao.getVictimsL3DataVo(i.getAreaId(), i.getAreaLevel());
                if (Objects.nonNull(dataVo)) {
                    //实际填报企业数>= 应填报企业数的30%
                    i.setIsVictimsL3ExceedsHalf(dataVo.getIsVictimsL3Num() >= dataVo.getIsDecNum() * 0.3);
                }
            }).collect(Collectors.toList());
        }
        // For either search type, rows of type ocStateChange get option 1 and rows of type
        // ocChangToEmployUnit get option 2. Rows of any other type keep their option unchanged.
        if (Objects.equals(CompanyChangeTypeEnum.ocStateChange.getCode(), companySearchVo.getChangeType()) ||
                Objects.equals(CompanyChangeTypeEnum.ocAndComStateChange.getCode(), companySearchVo.getChangeType())) {
            for (CompanyChangeInfo vo : changeInfoList) {
                if (Objects.equals(CompanyChangeTypeEnum.ocStateChange.getCode(), vo.getChangeType())) {
                    vo.setOption(1);
                }
                if (Objects.equals(CompanyChangeTypeEnum.ocChangToEmployUnit.getCode(), vo.getChangeType())) {
                    vo.setOption(2);
                }
            }
        }
        return new PageInfo<>(changeInfoList);
    }

    @Override
    public PageInfo<CompanyChangeInfo> getNewCompanyChangeInfoList(JqGridParam pageParam, CompanyChangeSearchModel companyParam) {
        //准备分页信息
        Page<CompanyChangeInfo> page = PageHelper.startPage(pageParam.getPage(), pageParam.getRows());
          // The mapper's return value is ignored. The Page returned by startPage is filled by the
          // intercepted query, so PageInfo is built from it with rows and total.
          dao.getNewCompanyChangeInfoList(companyParam);
        return new PageInfo<>(page);
    }

    @Override
    public List<CompanyChangeTypeUnconfirmedInfoVo> getChangeTypeUnconfirmedList(Long areaId, Byte areaLevel, List<Integer> changeTypeList) {
        return dao.getChangeTypeUnconfirmedList(areaId, areaLevel, changeTypeList);
    }

    @Override
    public List<CompanyChangeTypeUnconfirmedInfoVo> getClueTypeUnconfirmedList(Long areaId, Byte areaLevel, List<Integer> changeTypeList, Byte systemDeploymentSource) {
        return dao.getClueTypeUnconfirmedList(areaId, areaLevel, changeTypeList, systemDeploymentSource);
    }

    @Override
    public Long getIntoLocalUnconfirmedNum(Long areaId, Byte areaLevel) {
        return dao.getIntoLocalUnconfirmedNum(areaId, areaLevel);
    }

    @Override
    public List<Long> getIntoLocalOrgIdListByChangeId(Long changeId) {
        return dao.getIntoLocalOrgIdListByChangeId(changeId);
    }

    @Override
    public PageInfo<CompanyChangeChooseModel> getCompanyChooseList(JqGridParam gparam, CompanyChangeSearchModel companySearch) {
        // The third argument turns off the count query, so this PageInfo's total does not give the
        // overall count. getCompanyChooseCount applies the same branching to supply that total.
        PageHelper.startPage(gparam.getPage(), gparam.getRows(), false);
        List<CompanyChangeChooseModel> companyList;
        if (Objects.equals(companySearch.getChangeType(), CompanyChangeTypeEnum.victimsGE3.getCode()) ||
                Objects.equals(companySearch.getChangeType(), CompanyChangeTypeEnum.victimsL3.getCode())) {
            //变更为受害考核GE3时反向类型为受害考核L3，变更为受害考核L3时反向类型为受害考核GE3
            if (Objects.equals(companySearch.getChangeType(), CompanyChangeTypeEnum.victimsGE3.getCode())) {
                companySearch.setReversalChangeType(CompanyChangeTypeEnum.victimsL3.getCode());
            } else if (Objects.equals(companySearch.getChangeType(), CompanyChangeTypeEnum.victimsL3.getCode())) {
                companySearch.setReversalChangeType(CompanyChangeTypeEnum.victimsGE3.getCode());
            }
            companySearch.setYear(LocalDateTime.now().getYear());
            // Victims rows skip all three helpers below.
            companyList = dao.getVictimsCompanyChooseList(companySearch);
        } else {
            companyList = dao.getCompanyChooseList(companySearch);
            // All three helpers change the page's rows in place. judgeDustForbiddenExit acts only
            // for removeDustImportantCompany and postSetCompanyGradeInfo only for changeToClassC,
            // so at most one of those two does anything.
            judgementInClueTag(companyList);
            judgeDustForbiddenExit(companySearch, companyList);
            postSetCompanyGradeInfo(companySearch, companyList);
        }
        return new PageInfo<>(companyList);
    }

    @Override
    public PageInfo<CompanyChangeChooseModel> getChooseNewCompanyList(JqGridParam pageParam, CompanyChangeSearchModel companyParam) {
        //准备分页信息
        Page<CompanyChangeChooseModel> page = PageHelper.startPage(pageParam.getPage(), pageParam.getRows(), Boolean.FALSE);
          // The count is turned off and the result comes back through the filled Page. The total
          // is supplied separately by getChooseNewCompanyListCount.
          dao.getChooseNewCompanyList(companyParam);
        return new PageInfo<>(page);
    }

    /**
     * 判断变更特定的企业是否在线索库已存在标记
     */
    private void judgementInClueTag(List<CompanyChangeChooseModel> companyChangeList) {
        // With an empty page it returns early, which also avoids building an empty IN criterion.
        if (CollUtil.isEmpty(companyChangeList)) {
            return;
        }
        List<Long> changeCidList = companyChangeList.stream().map(CompanyChangeChooseModel::getCid).collect(Collectors.toList());

        // Matches clue-library records that are valid, have state 0 and have a cid on this page.
        Example example = new Example(FcythTbcCompany.class);
        example.createCriteria()
                .andIn("cid", changeCidList)
                .andEqualTo("isValid", Boolean.TRUE)
                .andEqualTo("state", 0);
        List<FcythTbcCompany> dbCompanyList = tbcCompanyMapper.selectByExample(example);
        // Each row scans the loaded records. A match sets alreadyInClue to 1, and rows with no
        // match keep their current value.
        companyChangeList.forEach(c -> {
            Long changeCid = c.getCid();
            boolean isInDb = dbCompanyList.stream().anyMatch(d -> Objects.equals(changeCid, d.getCid()));
            if (isInDb) {
                c.setAlreadyInClue(1);
            }
        });
    }

     /**
     * 标记不允许退出粉尘重点企业的企业（A类企业除外）
     */
    private void judgeDustForbiddenExit(CompanyChangeSearchModel companySearch, List<CompanyChangeChooseModel> companyList) {
        // Does nothing unless the change type is removeDustImportantCompany.
        if (CompanyChangeTypeEnum.getEnum(companySearch.getChangeType()) != CompanyChangeTypeEnum.removeDustImportantCompany) {
            return;
        }
        List<Long> cidList = companyList.stream().map(CompanyChangeChooseModel::getCid).collect(Collectors.toList());

        List<Long> forbiddenCidList = fcythTbcCompanyClueService.getCanNotExitCid(cidList);
        if (forbiddenCidList.isEmpty()) {
            return;
        }

        // Loads the grades of only the cids that are not allowed to exit, treating a null result
        // as empty. It keeps the cids whose grade, converted to Byte, equals the class-A value.
        Set<Long> classACidList = Optional.ofNullable(companyGradeV3RecService.getGradeByCids(forbiddenCidList))
                .orElse(Collections.emptyList())
                .stream()
                .filter(g -> Objects.equals(Convert.toByte(g.getGrade()), CompanyGradeEnum.CLASSA.getValue()))
                .map(CompanyGradeV3Rec::getCid)
                .collect(Collectors.toSet());

        // For example, a forbidden set {1, 2} and a class-A set {2} flag only cid 1. Rows not
        // flagged are left unchanged.
        companyList.forEach(company -> {
            if (forbiddenCidList.contains(company.getCid()) && !classACidList.contains(company.getCid())) {
                company.setIsDustForbiddenExit(Boolean.TRUE);
            }
        });
    }

    /**
     * 根据类型初始化评级数据
     */
    private void postSetCompanyGradeInfo(CompanyChangeSearchModel companySearch, List<CompanyChangeChooseModel> companyList) {
        // Does nothing unless the change type is changeToClassC.
        if (CompanyChangeTypeEnum.getEnum(companySearch.getChangeType()) != CompanyChangeTypeEnum.changeToClassC) {
            return;
        }

        for (CompanyChangeChooseModel company : companyList) {
            // Codes that do not map to a grade or grade source leave the matching name field
            // unset.
            CompanyGradeEnum gradeEnum = CompanyGradeEnum.getEnum(company.getGrade());
            if (gradeEnum != null) {
                company.setGradeName(gradeEnum.getName());
            }

            GradeSourceEnum gradeSourceEnum = GradeSourceEnum.getEnum(Convert.toInt(company.getGradeSource()));
            if (gradeSourceEnum != null) {
                company.setGradeSourceName(gradeSourceEnum.getName());
            }
        }
    }


    @Override
    public Long getCompanyChooseCount(CompanyChangeSearchModel companySearch) {
        // Repeats the reversal type and current-year settings from getCompanyChooseList, so the
        // count query sees the same search model as the list query.
        if (Objects.equals(companySearch.getChangeType(), CompanyChangeTypeEnum.victimsGE3.getCode()) ||
                Objects.equals(companySearch.getChangeType(), CompanyChangeTypeEnum.victimsL3.getCode())) {
            if (Objects.equals(companySearch.getChangeType(), CompanyChangeTypeEnum.victimsGE3.getCode())) {
                companySearch.setReversalChangeType(CompanyChangeTypeEnum.victimsL3.getCode());
            } else {
                companySearch.setReversalChangeType(CompanyChangeTypeEnum.victimsGE3.getCode());
            }
            companySearch.setYear(LocalDateTime.now().getYear());
            return dao.getVictimsCompanyChooseCount(companySearch);
        }
        return dao.getCompanyChooseCount(companySearch);
    }

    @Override
    public Long getChooseNewCompanyListCount(CompanyChangeSearchModel companyParam) {
        return dao.getChooseNewCompanyListCount(companyParam);
    }

    @Override
    public Boolean checkHaveSubCompany(Long changeId) {
        // A null id returns false without running a query.
        if (Objects.isNull(changeId)) {
            return false;
        }
        Integer i = dao.getHaveSubCompanyList(changeId);
        // A null count from the mapper is treated as having no sub-companies.
        return Objects.nonNull(i) && i > 0;
    }

    @Override
    public Boolean checkHaveSubCompanyWithNoConflict(Long changeId) {
        if (Objects.isNull(changeId)) {
            return false;
        }
        //获取当前变更的子企业的变更类型和企业编号
        List<CompanyChangeChooseModel> changeTypeListFromCompanyChangeSubInfoListById = dao.getNeedChangeTypeAndCidById(changeId);
        // With no sub-companies the method returns false. When building the cid-to-type map, a
        // repeated cid keeps its first type. Types are strings parsed with Integer.parseInt
        // further down, so a non-numeric type throws NumberFormatException.
        if (CollectionUtils.isNotEmpty(changeTypeListFromCompanyChangeSubInfoListById)) {
            //暂存当前变更的子企业编号和变更类型列表,<cid,changeType>
            Map<Long, String> needChangeCidTypeList = changeTypeListFromCompanyChangeSubInfoListById.stream().collect(Collectors.toMap(CompanyChangeChooseModel::getCid, CompanyChangeChooseModel::getChangeType, (entry1, entry2) -> entry1));
            //找到这些企业正在进行中的变更类型
            List<CompanyChangeChooseModel> isNeedToChangeList = dao.getChangingTypeByCidList(needChangeCidTypeList.keySet());
            // If none of these companies has an ongoing change, it returns false.
            if (CollectionUtils.isEmpty(isNeedToChangeList)) {
                return false;
            }
            //key是需要变更的类型，value是正在进行中的变更类型集合
            Map<Integer, Set<Integer>> needJudgeChangeTypeList = new HashMap<>();
            // Builds a map from each needed type to the union of the ongoing types of every cid
            // that needs it. For example, cid 7 needing type 3 with ongoing {5} and cid 8 needing
            // type 3 with ongoing {6} give {3=[5, 6]}. Cids with no ongoing change are skipped.
            for (Map.Entry<Long, String> e : needChangeCidTypeList.entrySet()) {
                Long needChangeCid = e.getKey();
                Integer needChangeType = Integer.parseInt(e.getValue());
                //筛选出同一家企业的存在的变更类型，统一对它进行判断
                Set<Integer> check = isNeedToChangeList.stream().filter(o -> Objects.equals(needChangeCid, o.getCid())).map(o -> Integer.parseInt(o.getChangeType())).collect(Collectors.toSet());
                if (check.isEmpty()) {
                    continue;
                }
                Set<Integer> changingTypeList = needJudgeChangeTypeList.get(needChangeType);
                if (CollectionUtils.isEmpty(changingTypeList)) {
                    needJudgeChangeTypeList.put(needChangeType, check);
                } else {
                    changingTypeList.addAll(check);
                    needJudgeChangeTypeList.put(needChangeType, changingTypeList);
                }
            }
            // If no sub-company overlaps an ongoing change, it returns false.
            if (!needJudgeChangeTypeList.isEmpty()) {
                //将无冲突的存在一块,List中放Map,Map:<key,value>-><变更子表需要变更的类型，二次变更的变更类型>
                List<Map<String, Long>> noConflictInfoList = dao.getNoConflictInfo();
                // An empty no-conflict table returns true without calling isChangeTypeConflict.
                if (CollectionUtils.isEmpty(noConflictInfoList)) {
                    return true;
                }
                //转化数据
                List<Map<Long, Long>> result = new ArrayList<>();
                // Turns each row into a single-entry map from needToChangeType to changingType. A
                // missing column value becomes a null key or value.
                for (Map<String, Long> noConflictInfo : noConflictInfoList) {
                    Map<Long, Long> temp = new HashMap<>();
                    Long needChangingType = noConflictInfo.get("needToChangeType");
                    Long dealChangingType = noConflictInfo.get("changingType");
                    temp.put(needChangingType, dealChangingType);
                    result.add(temp);
                }
                // The result is decided by the mapper, which receives the grouped types and the
                // converted no-conflict pairs.
                return dao.isChangeTypeConflict(needJudgeChangeTypeList, result);
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public Map<Integer, Integer> getCompanyNumsGroupByBusinessState(Long changeId) {
        return dao.getCompanyNumsGroupByBusinessState(changeId);
    }

    @Override
    public List<CompanyChangeInfoDetail> getCompanyIsFormalProcess(Long changeId, Long cid) {
           return dao.getCompanyIsFormalProcess(changeId, cid);
    }

    @Override
    public List<CompanyChangeInfoDetail> getCompanyIsFormalProcessByCidList(Long changeId, List<Long> cidList) {
        return dao.getCompanyIsFormalProcessByCidList(changeId, cidList);
    }

    @Override
    public List<Long> getCompanyCidIsVictimsByCidList(Integer year, Integer changeType, List<Long> cidList) {
        return dao.getCompanyCidIsVictimsByCidList(year, changeType, cidList);
    }

    @Override
    public PageInfo<CompanyChangeEnterpriseVo> getChangeEnterpriseList(JqGridParam gparam, CompanyChangeSearchModel searchVo) {
        // The count flag comes from gparam. Attachment files are resolved only when that flag is
        // true and the page is not empty.
        PageHelper.startPage(gparam.getPage(), gparam.getRows(), gparam.getCount());
        List<CompanyChangeEnterpriseVo> companyChangeEnterpriseVoList = dao.getChangeEnterpriseList(searchVo);
        if (CollUtil.isNotEmpty(companyChangeEnterpriseVoList) && Boolean.TRUE.equals(gparam.getCount())) {
            for (CompanyChangeEnterpriseVo enterpriseVo : companyChangeEnterpriseVoList) {
                if (StrUtil.isNotBlank(enterpriseVo.getFileIds())) {
                    // Makes one remote call per row whose fileIds string is not blank, passing
                    // that string as it is.
                    List<SysFileModel> fileModels = sysFileProvideService.getListByIds(enterpriseVo.getFileIds());
                    enterpriseVo.setFiles(fileModels);
                }
            }
        }
        return new PageInfo<>(companyChangeEnterpriseVoList);
    }

    @Override
    public List<Integer> getYearList(CompanyChangeSearchModel searchVo) {
        List<Integer> resultList = dao.getYearList(searchVo);
        //增加往年内容
        int lastYear = LocalDateTime.now().getYear() - 1;
        if (!resultList.contains(lastYear)) {
            resultList.add(lastYear);
        }
        return resultList;
    }
}
