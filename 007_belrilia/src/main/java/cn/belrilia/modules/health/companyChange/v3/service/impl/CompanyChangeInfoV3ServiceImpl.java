/*
 * Reads company change records and company supervision data through the mapper and shapes them for
 * index screens and lookups. getIndexPage and getIndexSubAPage start a PageHelper page, run one
 * mapper query, then change the returned rows in place, adding flags or labels chosen by the
 * requested change type. The lookup helpers turn mapper lists into maps keyed by company id, by
 * normalized name, or by unified social credit code. The class runs in read-only transactions by
 * default; only updateStatusForEntity opens a writable one.
 */
package cn.belrilia.modules.health.companyChange.v3.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.text.CharSequenceUtil;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.companyChange.v3.dao.CompanyChangeInfoV3Mapper;
import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoV3;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeInfoIndexAuditAOrViewParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeInfoIndexParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeInfoIndexSubAParam;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeInfoIndexAuditAOrViewAListVo;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeInfoIndexSubAVo;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeInfoIndexVo;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeVictimsL3DataVo;
import cn.belrilia.modules.health.companyChange.v3.service.ICompanyChangeInfoV3Service;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3Rec;
import cn.belrilia.modules.health.enums.home.grade.CompanyGradeEnum;
import cn.belrilia.modules.health.enums.home.grade.GradeSourceEnum;
import cn.belrilia.modules.health.fcyth.dao.FcythTbcCompanyMapper;
import cn.belrilia.modules.health.fcyth.entity.FcythTbcCompany;
import cn.belrilia.modules.health.fcyth.service.IFcythTbcCompanyClueService;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeTypeEnum;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3RecService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 变更信息服务
 */
@Transactional(readOnly = true)
@Service
public class CompanyChangeInfoV3ServiceImpl
        extends BaseServiceImpl<CompanyChangeInfoV3Mapper, CompanyChangeInfoV3>
        implements ICompanyChangeInfoV3Service {

    /**
     * Queried only by judgementInClueTag, to find which changed companies already have a valid
     * clue record with state 0.
     */
    @Autowired
    private FcythTbcCompanyMapper tbcCompanyMapper;
    /**
     * Supplies the ids of companies that may not exit, used only by judgeDustForbiddenExit.
     */
    @Autowired
    private IFcythTbcCompanyClueService fcythTbcCompanyClueService;
    /**
     * Grade records used by judgeDustForbiddenExit so that class A companies are never flagged as
     * forbidden to exit.
     */
    @Autowired
    private ICompanyGradeV3RecService companyGradeV3RecService;

    @Override
    public List<CompanySuperviseModel> getCompanyAndCompanySuperviseListByCidExcludeDelete(List<Long> cidList) {
        return dao.getCompanyAndCompanySuperviseListByCidExcludeDelete(cidList);
    }

    @Override
    public Map<Long, CompanySuperviseModel> getCompanyAndCompanySuperviseMapByCidExcludeDelete(List<Long> cidList) {
        List<CompanySuperviseModel> companySuperviseModelList = this.getCompanyAndCompanySuperviseListByCidExcludeDelete(cidList);
        if (CollUtil.isEmpty(companySuperviseModelList)) {
            return MapUtil.newHashMap();
        }
        // Collectors.toMap throws IllegalStateException on a repeated id, so the query must return
        // at most one row per cid.
        return companySuperviseModelList.stream()
                .collect(Collectors.toMap(
                        CompanyBaseInfoModel::getId,
                        Function.identity()
                ));
    }

    @Override
    public Map<String, CompanySuperviseModel> getCompanyAndCompanySuperviseMapByNameExcludeDelete(List<String> nameList) {
        List<CompanySuperviseModel> companySuperviseModelList = dao.getCompanyAndCompanySuperviseListByNameExcludeDelete(nameList);
        if (CollUtil.isEmpty(companySuperviseModelList)) {
            return MapUtil.newHashMap();
        }
        // The key is the name passed through StringUtils.toDBC with full-width parentheses
        // replaced by ASCII ones, so callers must normalize their lookup names the same way. Two
        // companies whose names normalize to the same key make toMap throw IllegalStateException.
        return companySuperviseModelList.stream()
                .collect(Collectors.toMap(
                        i -> StringUtils.toDBC(i.getName())
                                .replaceAll("（", "(")
                                .replaceAll("）", ")"),
                        Function.identity()
                ));
    }

    @Override
    public Map<String, List<CompanySuperviseModel>> getCompanyAndCompanySuperviseMapByUnitCodeExcludeDelete(List<String> codeList) {
        List<CompanySuperviseModel> companySuperviseModelList = dao.getCompanyAndCompanySuperviseListByUnitCodeExcludeDelete(codeList);
        if (CollUtil.isEmpty(companySuperviseModelList)) {
            return MapUtil.newHashMap();
        }
        // groupingBy keeps every company that shares a code in one list, so duplicates are allowed
        // here, but a row with a null code makes groupingBy throw NullPointerException.
        return companySuperviseModelList.stream()
                .collect(Collectors.groupingBy(CompanyBaseInfoModel::getUnifiedSocialCc));
    }

    @Override
    public PageInfo<CompanyChangeInfoIndexVo> getIndexPage(CompanyChangeInfoIndexParam param) {
        final Integer changeType = param.getChangeType();
        CompanyChangeTypeEnum changeTypeEnum = CompanyChangeTypeEnum.getEnum(changeType);

        // The keyword lookup must run before PageHelper.startPage, because startPage pages the
        // next query on the thread; in the other order the id lookup would be paged and
        // getIndexList would not.
        if (changeTypeEnum == CompanyChangeTypeEnum.changeCompanyScale) {
            preSetKeywordInfo(param);
        }

        // Nothing may query the database between startPage and getIndexList, or that other query
        // would take the paging.
        PageHelper.startPage(param.getPage(), param.getRows());
        List<CompanyChangeInfoIndexVo> list = dao.getIndexList(param);

        // 如果是一标三实职工变更. 判断剩余的实职工总数是否超过该企业所属区的一标三减员的30%, 超过置为true
        if (changeTypeEnum == CompanyChangeTypeEnum.victimsL3) {
            // The collect only drives the stream so that peek runs for every row; its result is
            // discarded and the rows are changed in place. Each row on the page costs one extra
            // query by area id and area level.
            list.stream()
                    .peek(i -> {
                        CompanyChangeVictimsL3DataVo dataVo = dao.getVictimsL3DataVo(i.getAreaId(), i.getAreaLevel());
                        if (Objects.nonNull(dataVo)) {
                            // 企业剩余一标三在职人数 >= 一标三减员人数的30%, 则为true
                            i.setIsVictimsL3ExceedsHalf(dataVo.getIsVictimsL3Num() >= (dataVo.getIsDecNum() * 0.3));
                        }
                    }).collect(Collectors.toList());
        }

        // ocStateChange 如果操作列是 (查看/申请忽略) , 则以下code 用于标记
        if (changeTypeEnum == CompanyChangeTypeEnum.ocStateChange
                || changeTypeEnum == CompanyChangeTypeEnum.ocAndComStateChange) {
            // The request may ask for ocAndComStateChange, but each row's own change type decides
            // its option: 1 for ocStateChange, 2 for ocChangToEmployUnit. Rows of any other type
            // keep their option as it is.
            for (CompanyChangeInfoIndexVo change : list) {
                final Integer dbChangeType = change.getChangeType();
                CompanyChangeTypeEnum dbChangeTypeEnum = CompanyChangeTypeEnum.getEnum(dbChangeType);

                if (dbChangeTypeEnum == CompanyChangeTypeEnum.ocStateChange) {
                    change.setOption(1);
                } else if (dbChangeTypeEnum == CompanyChangeTypeEnum.ocChangToEmployUnit) {
                    change.setOption(2);
                }

            }
        }

        // PageInfo reads the total and page numbers from the Page list that PageHelper returned
        // for getIndexList.
        return new PageInfo<>(list);
    }

    @Override
    public PageInfo<CompanyChangeInfoIndexSubAVo> getIndexSubAPage(CompanyChangeInfoIndexSubAParam param) {
        // The third argument decides whether PageHelper also runs the total count query for this
        // page.
        PageHelper.startPage(param.getPage(), param.getRows(), param.getCount());
        // The three steps below run in this order on the same page of rows. Each one only sets
        // fields and returns early when its change type or data does not apply.
        List<CompanyChangeInfoIndexSubAVo> list = dao.getIndexSubAList(param);
        //判断涉及职业健康相关行业的变更是否已存在线索中
        judgementInClueTag(list);
        //判断粉尘重点企业是否为禁止退出企业
        judgeDustForbiddenExit(param, list);
        //降级企业原等级调整:绿/黄企
        postSetCompanyGradeInfo(param, list);
        return new PageInfo<>(list);
    }

    /**
     * A blank keyword leaves changeIdList as the caller set it. Otherwise the list is replaced
     * with the ids the keyword matches, which may be empty.
     */
    private void preSetKeywordInfo(CompanyChangeInfoIndexParam param) {
        String keyword = param.getKeyword();
        if (CharSequenceUtil.isNotBlank(keyword)) {
            List<Long> changeIdList = dao.getChangeIdListByKeyword(keyword);
            param.setChangeIdList(changeIdList);
        }
    }

    @Override
    public PageInfo<CompanyChangeInfoIndexAuditAOrViewAListVo> getIndexSubOrAuditBPage(CompanyChangeInfoIndexAuditAOrViewParam param) {
        PageHelper.startPage(param.getPage(), param.getRows(), param.getCount());
        return new PageInfo<>(dao.getIndexSubOrAuditBList(param));
    }

    @Override
    public long getIndexSubOrAuditBCount(CompanyChangeInfoIndexAuditAOrViewParam param) {
        // PageHelper.count runs the same list query only as a count and returns the total without
        // loading any rows.
        return PageHelper.count(() -> dao.getIndexSubOrAuditBList(param));
    }

    @Override
    public long getIsTransProvincialCount(Long changeInfoId) {
        return dao.getIsTransProvincialCount(changeInfoId);
    }

    /**
     * Overrides the class-level read-only setting so the update can write.
     */
    @Transactional
    @Override
    public boolean updateStatusForEntity(CompanyChangeInfoV3 companyChangeInfo) {
        // updateByPrimaryKeySelective writes only the entity's non-null fields. The result is true
        // when at least one row changed, and false when no row has that key.
        return dao.updateByPrimaryKeySelective(companyChangeInfo) > 0;
    }

    /**
     * 判断涉及职业健康相关行业的变更是否已存在线索中
     */
    private void judgementInClueTag(List<CompanyChangeInfoIndexSubAVo> companyChangeList) {
        // Returning early avoids building an IN criterion from an empty id list.
        if (CollUtil.isEmpty(companyChangeList)) {
            return;
        }
        List<Long> changeCidList = companyChangeList.stream().map(CompanyChangeInfoIndexSubAVo::getCid).collect(Collectors.toList());
        Example example = new Example(FcythTbcCompany.class);
        // Matches clue companies whose cid is among this page's cids, with isValid true and state
        // 0.
        example.createCriteria().andIn("cid", changeCidList).andEqualTo("isValid", Boolean.TRUE).andEqualTo("state", 0);
        List<FcythTbcCompany> dbCompanyList = tbcCompanyMapper.selectByExample(example);
        companyChangeList.forEach(c -> {
            Long changeCid = c.getCid();
            // Each row scans the loaded clue list. Rows with no match keep alreadyInClue
            // unchanged, and repeated cids on the page all get marked.
            boolean isInDb = dbCompanyList.stream().anyMatch(d -> Objects.equals(changeCid, d.getCid()));
            if (isInDb) {
                c.setAlreadyInClue(1);
            }
        });
    }

    //判断粉尘重点企业是否为禁止退出企业
    private void judgeDustForbiddenExit(CompanyChangeInfoIndexSubAParam param, List<CompanyChangeInfoIndexSubAVo> companyList) {
        // Only the removeDustImportantCompany change type gets this check.
        if (CompanyChangeTypeEnum.getEnum(param.getChangeType()) != CompanyChangeTypeEnum.removeDustImportantCompany) {
            return;
        }
        List<Long> cidList = companyList.stream().map(CompanyChangeInfoIndexSubAVo::getCid).collect(Collectors.toList());
        List<Long> forbiddenCidList = fcythTbcCompanyClueService.getCanNotExitCid(cidList);
        // When no company on the page is forbidden to exit, no row is flagged and the grade query
        // is skipped.
        if (forbiddenCidList.isEmpty()) {
            return;
        }
        //查询等级为A级的公司
        Set<Long> classACidList = Optional.ofNullable(companyGradeV3RecService.getGradeByCids(forbiddenCidList))
                .orElse(Collections.emptyList())
                .stream()
                .filter(g -> Objects.equals(Convert.toByte(g.getGrade()), CompanyGradeEnum.CLASSA.getValue()))
                .map(CompanyGradeV3Rec::getCid)
                .collect(Collectors.toSet());
        //待删除的企业在forbiddenCidList中 && 不是A级企业
        companyList.forEach(company -> {
            // Example: forbidden cids 5 and 6, where only 5 has a grade record converting to
            // CLASSA's value; row 6 is flagged and row 5 is not. A null grade list counts as
            // empty, so every forbidden company is then flagged.
            if (forbiddenCidList.contains(company.getCid()) && !classACidList.contains(company.getCid())) {
                company.setIsDustForbiddenExit(true);
            }
        });
    }

    //降级企业原等级调整:绿/黄企
    private void postSetCompanyGradeInfo(CompanyChangeInfoIndexSubAParam param, List<CompanyChangeInfoIndexSubAVo> companyList) {
        // Only the changeToClassC change type gets grade and source labels.
        if (CompanyChangeTypeEnum.getEnum(param.getChangeType()) != CompanyChangeTypeEnum.changeToClassC) {
            return;
        }
        for (CompanyChangeInfoIndexSubAVo company : companyList) {
            // A grade code that CompanyGradeEnum does not know leaves gradeName unset.
            CompanyGradeEnum grade = CompanyGradeEnum.getEnum(company.getGrade());
            if (grade != null) {
                company.setGradeName(grade.getName());
            }
            // Convert.toInt turns the stored grade source into an int before the lookup; an
            // unknown source leaves gradeSourceName unset.
            GradeSourceEnum gradeSource = GradeSourceEnum.getEnum(Convert.toInt(company.getGradeSource()));
            if (gradeSource != null) {
                company.setGradeSourceName(gradeSource.getName());
            }
        }
    }
}
