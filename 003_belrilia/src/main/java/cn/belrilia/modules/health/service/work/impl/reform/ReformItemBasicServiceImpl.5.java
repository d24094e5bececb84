package cn.belrilia.modules.health.service.work.impl.reform;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.enums.BusinessNoTypeEnum;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;
import cn.belrilia.modules.common.model.PageParamModel;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.component.event.HomeDataEvent;
import cn.belrilia.modules.health.dao.work.reform.ReformItemBasicMapper;
import cn.belrilia.modules.health.entity.work.reform.ReformItemAcceptanceRecord;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.param.ReformRecordAcceptanceParam;
import cn.belrilia.modules.health.entity.work.reform.param.RiskListSearch;
import cn.belrilia.modules.health.entity.work.reform.vo.AppReformItemListVo;
import cn.belrilia.modules.health.entity.work.reform.vo.MobileReformItemListVo;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformTableListVo;
import cn.belrilia.modules.health.entity.work.reform.vo.RiskListItemDataVo;
import cn.belrilia.modules.health.enums.homedata.HomeDataEventEnum;
import cn.belrilia.modules.health.enums.reform.AcceptanceResultEnum;
import cn.belrilia.modules.health.enums.reform.ReformItemTypeEnum;
import cn.belrilia.modules.health.enums.reform.ReformSourceLiteEnum;
import cn.belrilia.modules.health.enums.reform.ReformStatusEnum;
import cn.belrilia.modules.health.enums.sys.StatusEnum;
import cn.belrilia.modules.health.pojo.ReformItemDetailVo;
import cn.belrilia.modules.health.pojo.ReformRateStatisticVo;
import cn.belrilia.modules.health.pojo.RiskSolveRateSearchParam;
import cn.belrilia.modules.health.pojo.RiskSolveRateStatisticVo;
import cn.belrilia.modules.health.pojo.SimpleCompanyInfoVo;
import cn.belrilia.modules.health.service.base.IBusinessNoService;
import cn.belrilia.modules.health.service.work.reform.IReformItemAcceptanceRecordService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicNewService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.supervise.enums.WorkOperateLogEnum;
import cn.belrilia.modules.health.supervise.service.operate.IWorkOperateLogService;
import cn.belrilia.modules.health.vo.work.reform.RiskReformSearchVo;
import cn.belrilia.modules.health.vo.work.reform.RiskReformVo;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoParam;
import cn.belrilia.modules.platform.model.AreaModel;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * Dubbo-exposed service for reform items. Methods run in read-write transactions unless
 * overridden.
 */
@DubboService
@Transactional(readOnly = false)
public class ReformItemBasicServiceImpl extends BaseServiceImpl<ReformItemBasicMapper, ReformItemBasic> implements IReformItemBasicService {


    @Autowired
    ReformItemBasicMapper reformItemBasicMapper;

    @Autowired
    private IReformItemBasicNewService itemBasicNewService;

    @Autowired
    private IReformItemAcceptanceRecordService acceptanceRecordService;


    @DubboReference
    private ISysFileProvideService fileService;

    @DubboReference(version = "1.0.0")
    ICompanyProvideByHSEService companyProvideByHSEService;

    @DubboReference
    private IWorkOperateLogService workOperateLogService;

    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService sysAreaProvideService;

    /**
     * Used to publish HomeDataEvent after reform changes.
     */
    @Autowired
    ApplicationContext ac;

    /**
     * 根据企业标识 分页查询整改项列表（App）
     *
     * @param param
     * @return
     */
    @Override
    public PageInfo<AppReformItemListVo> getReformItemPageInfoForApp(PageParamModel param) {
        // A null param or company id returns null instead of an empty page.
        if (param == null || param.getCid() == null) {
            return null;
        }
        // PageHelper pages only the next MyBatis query on this thread, so no other query may run
        // between startPage and the dao call.
        PageHelper.startPage(param.getPageInfo().getPageNum(), param.getPageInfo().getPageSize());
        List<AppReformItemListVo> list = dao.getReformItemPageInfoForApp(param);
        if (list != null && list.size() > 0) {
            for (AppReformItemListVo re : list) {
                if (re.getSource() != null) {
                    re.setSourceName(ReformSourceLiteEnum.getSourceNameByValue(re.getSource()));
                }
                if (re.getStatus() != null) {
                    re.setStatusName(ReformStatusEnum.getNameByValue(re.getStatus()));
                    // For any non-zero status, the shown find time is replaced by the record's
                    // update time.
                    if (re.getStatus() != 0) {
                        re.setFindTime(re.getUpdateTime());
                    }
                }
            }
        }
        return new PageInfo<AppReformItemListVo>(list);
    }


    /**
     * 现场检查不在位
     *
     * @param reformId 主键
     */
    @Override
    public ReformItemBasic addReformInfoNotInPlace(Long reformId) {
        ReformItemBasic basic = this.getById(reformId);
        // A copy is made only when an acceptance record exists, status is 3 and generation source
        // is 1. The acceptance result must also be 2.
        if (basic != null && basic.getAcceptance() != null && basic.getStatus() != null && (basic.getStatus() == 3) && basic.getGenerationSource() != null && (basic.getGenerationSource() == 1)) {
            ReformItemAcceptanceRecord record = basic.getAcceptance();
            if (record.getAcceptanceResult() != null && (record.getAcceptanceResult() == 2)) {
                ReformItemBasic reform = new ReformItemBasic();
                String businessNo = businessNoService.getBusinessNo(basic.getCid(), BusinessNoTypeEnum.HIDDEN_DANGER_REFORM.getCode());
                reform.setReformItemSn(businessNo);
                reform.setFindTime(basic.getFindTime());
                reform.setCid(basic.getCid());
                // Runs before add so the area details are part of the inserted row.
                this.setCompanyAreaDetail(reform);
                // 默认为草稿
                reform.setStatus(StatusEnum.draff.getValue());
                reform.setBusinessStatus(StatusEnum.none.getValue());

                reform.setReformItemSourceId(basic.getReformItemSourceId());
                reform.setGenerationSource(basic.getGenerationSource());

                reform.setReformItemType(ReformItemTypeEnum.employees.getValue());
                reform.setIsAutoGeneration(true);
                reform.setName(basic.getName());
                reform.setReformItemSource(basic.getReformItemSource());

                // The copy is attributed to whoever last updated the source item. The returned
                // entity supplies the id that the new acceptance record needs, so add must come
                // first.
                reform = this.add(reform, basic.getUpdateBy(), basic.getCid());
                ReformItemAcceptanceRecord acce = new ReformItemAcceptanceRecord();
                acce.setReformItemId(reform.getId());
                acce.setCid(basic.getCid());
                // The new draft starts with an acceptance record holding only its item id and
                // company id.
                acceptanceRecordService.add(acce, basic.getUpdateBy(), basic.getCid());
            }
        }
        if (basic != null) {
            // The home-data event fires for any existing item, whether or not a copy was added.
            ac.publishEvent(new HomeDataEvent(basic.getCid(), HomeDataEventEnum.REFORM));
        }
        // Callers get null whether or not a copy was created.
        return null;
    }



    /**
     * @param reform 接口中携带 {@link ReformItemBasic#acceptance}
     * @param userId 操作用户id
     *
     */
    @Override
    @Transactional(readOnly = false)
    public void thirdOrgAcceptance(ReformItemBasic reform, Long userId, String userName, String orgName) {
        // reform must carry its acceptance record, which the whole method writes into.
        ReformItemAcceptanceRecord acce = reform.getAcceptance();
        acce.setStatus((byte) 1);
        // 验收通过
        if ((reform.getStatus() & 0xFF) == 3) {
            acce.setAcceptanceResult((byte) 1);
            this.workOperateLogService.pass(reform.getId(), WorkOperateLogEnum.reform.getTypeVal(), userId, userName, orgName);
        } else {
            reform.setStatus((byte) 5);
            acce.setAcceptanceResult((byte) 0);
            // This runs before the measure and finish time are cleared below, so addAcceptance
            // still sees them on the acceptance record.
            this.addAcceptance(reform, reform.getUpdateBy());
            // 不通过
            this.workOperateLogService.back(reform.getId(), WorkOperateLogEnum.reform.getTypeVal(), reform.getAcceptance().getAcceptanceResultExplain(), userId, userName, orgName);
        }
        // The update comes after the branch, so a failing acceptance saves status 5 rather than
        // the incoming status.
        super.update(reform, userId);
        // These two fields are nulled only after the item update, right before the acceptance
        // record itself is saved.
        acce.setReformMeasure(null);
        acce.setRequireFinishTime(null);
        acceptanceRecordService.update(acce, userId);
        ac.publishEvent(new HomeDataEvent(reform.getCid(), HomeDataEventEnum.REFORM));
    }

    /**
     * 获取 待整改数量
     *
     * @param orgId
     * @return
     */
    public Integer getReformOverdueNum(Long orgId) {
        return this.dao.getReformOverdueNum(orgId);
    }

    /**
     * 获取 待验收的数量
     *
     * @param orgId
     * @return
     */
    public Integer getTobeAcceptanceNum(Long orgId) {
        return this.dao.getTobeAcceptanceNum(orgId);
    }

    /**
     * 手机端 待整改列表查询
     *
     * @return
     */
    public List<MobileReformItemListVo> getReformOverdueList(Long orgId, String name) {
        return this.dao.getReformOverdueList(orgId, name);
    }

    /**
     * 手机端 待整改列表分页查询
     *
     * @param param
     * @return
     */
    @Override
    public PageInfo<MobileReformItemListVo> getReformOverduePage(PageParamModel param, Long orgId, String name) {
        // A null param or orgId returns null, not an empty page.
        if (param == null || orgId == null) {
            return null;
        }
        PageHelper.startPage(param.getPageInfo().getPageNum(), param.getPageInfo().getPageSize());
        List<MobileReformItemListVo> list = this.getReformOverdueList(orgId, name);
        return new PageInfo<MobileReformItemListVo>(list);
    }

    /**
     * 手机端 待验收列表查询
     *
     * @return
     */
    @Override
    public List<MobileReformItemListVo> getTobeAcceptanceList(Long orgId, String name) {
        return this.dao.getTobeAcceptanceList(orgId, name);
    }

    /**
     * 手机端 待验收列表分页查询
     *
     * @param param
     * @return
     */
    @Override
    public PageInfo<MobileReformItemListVo> getTobeAcceptancePage(PageParamModel param, Long orgId, String name) {
        if (param == null || orgId == null) {
            return null;
        }
        PageHelper.startPage(param.getPageInfo().getPageNum(), param.getPageInfo().getPageSize());
        List<MobileReformItemListVo> list = this.getTobeAcceptanceList(orgId, name);
        return new PageInfo<MobileReformItemListVo>(list);
    }

    @Override
    public PageInfo<MobileReformItemListVo> getTrustInfoReformList(PageParamModel gparam, TrusteeshipInfoParam param) {
        // Only a null paging param returns null. The trusteeship filter is passed on unchecked.
        if (gparam == null) {
            return null;
        }
        PageHelper.startPage(gparam.getPageInfo().getPageNum(), gparam.getPageInfo().getPageSize());
        List<MobileReformItemListVo> list = this.dao.getTrustInfoReformList(param);
        return new PageInfo<MobileReformItemListVo>(list);
    }

    @Override
    public List<MobileReformItemListVo> getReformListByTrusteeshipId(Long trusteeshipId) {
        return this.dao.getReformListByTrusteeshipId(trusteeshipId);
    }

    /**
     * 最小的验收时间
     *
     * @param cid
     * @return
     */
    @Override
    public Date getMinAcceptanceTime(Long cid) {
        return this.dao.getMinAcceptanceTime(cid);
    }

    /**
     * 删除和来源相关的 整改项
     *
     * @param sourceId
     */
    @Override
    @Transactional(readOnly = false)
    public void deleteReformInfoBySourceId(Long sourceId) {
        if (sourceId != null) {
            Example ex = new Example(ReformItemBasic.class);
            Example.Criteria criSecNec = ex.createCriteria();
            criSecNec.andEqualTo("reformItemSourceId", sourceId);
            List<ReformItemBasic> list = this.dao.selectByExample(ex);
            if (list != null) {
                for (ReformItemBasic reform : list) {
                    // 先删除验收记录，再删除整改项
                    acceptanceRecordService.deleteByReformId(reform.getId());
                    this.delete(reform);
                }
            }
        }
    }

    @Override
    @Transactional(readOnly = false)
    public void subReformByTrusteeshipId(Long trusteeshipId) {
        if (trusteeshipId != null) {
            this.dao.subReformByTrusteeshipId(trusteeshipId);
        }
    }

    @Override
    public Integer getFindReformNumByOrg(Long orgId, Integer year, Integer quarter) {
        return this.dao.getFindReformNumByOrg(orgId, year, quarter);
    }

    @Override
    public Integer getAcceptanceReformNumByOrg(Long orgId, Integer year, Integer quarter) {
        return this.dao.getAcceptanceReformNumByOrg(orgId, year, quarter);
    }

    @Override
    @Transactional(readOnly = false)
    public void removeReformBySourceId(Long sourceId) {
        List<ReformItemBasic> reformList = getReformListBySourceId(sourceId);
        for (ReformItemBasic reform : reformList) {
            // This removes by marking isValid false and keeps the rows, unlike
            // deleteReformInfoBySourceId, which deletes them.
            reform.setIsValid(Global.FALSE);
        }
        // updateByPrimaryKeySelective writes only non-null fields, so each row's other columns
        // stay as loaded.
        batchUpdateOrInsert(reformList, ReformItemBasicMapper.class, (item, mapper) -> mapper.updateByPrimaryKeySelective(item));
        logger.info("已删除id为{}的自查整改项", sourceId);
    }

    @Override
    public ReformItemDetailVo getReformItemDetailVoById(Long id) {
        ReformItemBasic reformItemBasic = this.getById(id);
        if (reformItemBasic == null) {
            return null;
        }
        List<ReformItemAcceptanceRecord> aceptanceList = reformItemBasic.getAceptanceList();
        if (aceptanceList != null) {
            for (ReformItemAcceptanceRecord record : aceptanceList) {
                if (record.getReformFinishedFiles() != null) {
                    // Each record may make up to two remote file lookups, one per non-null id
                    // string.
                    List<SysFileModel> files = fileService.getListByIds(record.getReformFinishedFiles());
                    record.setReformFinishedFilesList(files);
                }
                if (record.getAcceptanceFiles() != null) {
                    String fileIds = record.getAcceptanceFiles();
                    List<SysFileModel> files = fileService.getListByIds(fileIds);
                    record.setAcceptanceFilesList(files);
                }
            }
        }
        ReformItemDetailVo result = new ReformItemDetailVo();
        result.setReformItemBasic(reformItemBasic);
        if (reformItemBasic.getCid() != null) {
            SimpleCompanyInfoVo companyInfoVo = this.getSimpleCompanyInfoVoById(reformItemBasic.getCid());
            result.setCompanyInfo(companyInfoVo);
        }
        return result;
    }

    @Override
    public List<ReformTableListVo> getTabList(Long reformId) {
        ReformItemBasic reform = this.getById(reformId);
        List<ReformItemAcceptanceRecord> aceptanceList = reform.getAceptanceList();
        //label 整改及验收记录1,value=记录id
        return aceptanceList.stream().map(item -> {
            ReformTableListVo vo = new ReformTableListVo();
            // The first record is labelled without a number, and later ones get their list index.
            // For example, three records are labelled "整改及验收记录", "整改及验收记录1" and "整改及验收记录2".
            vo.setLabel("整改及验收记录" + (aceptanceList.indexOf(item) == 0 ? "" : aceptanceList.indexOf(item)));
            vo.setValue(item.getId());
            return vo;
        }).collect(Collectors.toList());
    }

    @Override
    public SimpleCompanyInfoVo getSimpleCompanyInfoVoById(Long cid) {
        CompanyBaseInfoModel company = companyProvideByHSEService.getCompanyById(cid);
        SimpleCompanyInfoVo companyInfoVo = new SimpleCompanyInfoVo();
        if (company != null) {
            companyInfoVo.setCid(cid);
            companyInfoVo.setCompanyName(company.getName());
            companyInfoVo.setCompanyAddress(company.getRegisterAddress());
            // Names and phone numbers are masked before they leave this service. An unknown
            // company yields an empty object with no cid.
            companyInfoVo.setMainLeaderName(DesensitizationUtils.desensitized(company.getMainLeaderName(), DesensitizationType.NAME));
            companyInfoVo.setMainLeaderTel(DesensitizationUtils.desensitized(company.getMainLeaderTel(), DesensitizationType.MOBILE_PHONE));
            companyInfoVo.setOccManagerName(DesensitizationUtils.desensitized(company.getOccManagerName(), DesensitizationType.NAME));
            companyInfoVo.setOccManagerTel(DesensitizationUtils.desensitized(company.getOccManagerTel(), DesensitizationType.MOBILE_PHONE));
        }
        return companyInfoVo;
    }


    
    @Autowired
    IBusinessNoService businessNoService;



    /**
     * 乡镇查看企业风险台账数据
     *
     * @param param
     * @param search
     * @return
     */
    @Override
    public PageInfo<RiskListItemDataVo> getTownShipRiskListData(JqGridParam param, RiskListSearch search) {
        PageHelper.startPage(param.getPage(), param.getRows());
        List<ReformItemBasic> reformItemList = reformItemBasicMapper.getTownShipRiskListData(search);
        return this.getRiskListItemVoPageInfo(reformItemList);
    }

    /**
     * 企业本身查询 风险台账（分页）
     *
     * @param param
     * @return
     */
    @Override
    public PageInfo<RiskListItemDataVo> getRiskListDataPage(JqGridParam param, RiskListSearch search, Boolean count, Integer searchType) {
        // With count false, PageHelper skips the count query, so the returned total and page count
        // are not filled in from a count.
        PageHelper.startPage(param.getPage(), param.getRows(), count);
        List<ReformItemBasic> reformItemUnfinishedList = reformItemBasicMapper.getRiskListUnfinishedData(search, searchType);
        if (CollectionUtils.isEmpty(reformItemUnfinishedList)) {
            return new PageInfo<>();
        }
        PageInfo<ReformItemBasic> pageInfoBasic = new PageInfo<>(reformItemUnfinishedList);
        PageInfo<RiskListItemDataVo> pageInfoDataVo = new PageInfo<>();
        // Paging fields are copied from the entity page, then the list is replaced with the
        // converted rows. An empty result returns a blank PageInfo instead.
        BeanUtil.copyProperties(pageInfoBasic, pageInfoDataVo);
        List<RiskListItemDataVo> voList = getReformItemForRiskListItemList(pageInfoBasic.getList());
        pageInfoDataVo.setList(voList);
        return pageInfoDataVo;
    }

    @Override
    public List<RiskListItemDataVo> getRiskListData(RiskListSearch search, Integer searchType) {
        List<ReformItemBasic> reformItemUnfinishedList = reformItemBasicMapper.getRiskListUnfinishedData(search, searchType);
        return this.getReformItemForRiskListItemList(reformItemUnfinishedList);
    }


    /**
     * 获取风险台账的数据
     *
     * @param param
     * @param search
     * @return
     */
    public ReformItemBasic getRiskListDataToArchive(JqGridParam param, RiskListSearch search, Boolean count) {
        PageHelper.startPage(param.getPage(), param.getRows(), count);
        List<ReformItemBasic> reformItemUnfinishedList = reformItemBasicMapper.getRiskListUnfinishedData(search, null);
        // Returns only the first row of the requested page, or null when the page is empty.
        return CollUtil.isNotEmpty(reformItemUnfinishedList) && reformItemUnfinishedList.size() > 0 ? reformItemUnfinishedList.get(0) : null;
    }

    /**
     * The PageInfo must be built from the raw mapper list before conversion. Only that list
     * carries PageHelper's total, pages, page number and size, which are then copied onto the
     * converted page.
     */
    private PageInfo<RiskListItemDataVo> getRiskListItemVoPageInfo(List<ReformItemBasic> reformItemList) {
        PageInfo<ReformItemBasic> pageInfoItemBasic = new PageInfo<>(reformItemList);
        List<RiskListItemDataVo> voList = this.getReformItemForRiskListItemList(reformItemList);
        PageInfo<RiskListItemDataVo> pageInfo = new PageInfo<>(voList);
        pageInfo.setTotal(pageInfoItemBasic.getTotal());
        pageInfo.setPages(pageInfoItemBasic.getPages());
        pageInfo.setPageNum(pageInfoItemBasic.getPageNum());
        pageInfo.setPageSize(pageInfoItemBasic.getPageSize());
        return pageInfo;
    }

    @Override
    public PageInfo<RiskSolveRateStatisticVo> riskSolveRateListData(RiskSolveRateSearchParam param) {
        PageHelper.startPage(param.getPage(), param.getRows());
        List<RiskSolveRateStatisticVo> resultList = reformItemBasicMapper.riskSolveRateListData(param);
        return new PageInfo<>(resultList);
    }

    /**
     * 隐患解决率统计总计
     *
     * @param param
     * @return
     */
    @Override
    public RiskSolveRateStatisticVo riskSolveRateTotalData(RiskSolveRateSearchParam param) {
        RiskSolveRateStatisticVo result = new RiskSolveRateStatisticVo();
        // No paging is applied here. The total is the first row of the full result, or an empty
        // object when there are none.
        List<RiskSolveRateStatisticVo> resultList = reformItemBasicMapper.riskSolveRateListData(param);
        if (CollectionUtils.isNotEmpty(resultList)) {
            result = resultList.get(0);
        }
        return result;
    }

    @Override
    public List<ReformRateStatisticVo> reformRateStatisticListData(RiskSolveRateSearchParam param) {
        return reformItemBasicMapper.reformRateStatisticListData(param);
    }
    @Override
    public List<ReformRateStatisticVo> reformRateStatisticListDataBackup(RiskSolveRateSearchParam param) {
        return reformItemBasicMapper.reformRateStatisticListDataBackup(param);
    }

    /**
     * 整改率 总计
     *
     * @param param
     * @return
     */
    @Override
    public ReformRateStatisticVo reformRateTotalData(RiskSolveRateSearchParam param) {
        ReformRateStatisticVo result = new ReformRateStatisticVo();
        // Takes the first row of the total query, or an empty object when it returns nothing.
        List<ReformRateStatisticVo> resultList = reformItemBasicMapper.reformRateStatisticListTotalData(param);
        if (CollectionUtils.isNotEmpty(resultList)) {
            result = resultList.get(0);
        }
        return result;
    }

    @Override
    public ReformRateStatisticVo reformRateTotalDataBackup(RiskSolveRateSearchParam param) {
        ReformRateStatisticVo result = new ReformRateStatisticVo();
        List<ReformRateStatisticVo> resultList = reformItemBasicMapper.reformRateStatisticListTotalDataBackup(param);
        if (CollectionUtils.isNotEmpty(resultList)) {
            result = resultList.get(0);
        }
        return result;
    }


    /**
     * 整改验收
     *
     * @param param
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void reformRecordAcceptance(ReformRecordAcceptanceParam param) {
        // 获取隐患信息
        ReformItemBasic reformItemBasic = this.getById(param.getReformItemId());
        if (reformItemBasic == null) {
            return;
        }

        // 处理验收单信息
        ReformItemAcceptanceRecord acceptance = reformItemBasic.getAcceptance();
        acceptance.setAcceptanceDirectorName(param.getAcceptanceDirectorName());
        acceptance.setAcceptanceResultExplain(param.getAcceptanceResultExplain());
        acceptance.setAcceptanceFiles(param.getAcceptanceFiles());
        // The request result is compared as a byte against the enum value. Only unComplete sends
        // the item back (TH); every other result completes it (WC).
        if (param.getAcceptanceResult().byteValue() == AcceptanceResultEnum.unComplete.getValue().intValue()) {
            // 不合格，退回整改
            reformItemBasic.setStatus(ReformStatusEnum.TH.getValue());
        } else {
            reformItemBasic.setStatus(ReformStatusEnum.WC.getValue());
        }
        // 保存带验收单信息
        this.itemBasicNewService.saveOrSubmitReform(reformItemBasic, param.getUserId());
    }

    @Override
    public PageInfo<RiskReformVo> getRiskReformListData(JqGridParam jParam, RiskReformSearchVo searchVo) {
        // An empty result gets -1 added so the id list handed to the list query is never empty.
        // Rows are marked overdue only by membership in this list.
        List<Long> overTimeId = this.dao.getRiskReformOverTimeId(searchVo);
        if (CollectionUtils.isEmpty(overTimeId)) {
            overTimeId.add(-1L);
        }
        searchVo.setOverTimeIdList(overTimeId);
        Set<Long> overTimeIdSet = new HashSet<>(overTimeId);
        // startPage is called only after the overdue-id query, so PageHelper pages the list query
        // alone and the id query returns every overdue id for the search.
        PageHelper.startPage(jParam.getPage(), jParam.getRows());
        List<RiskReformVo> list = this.dao.getRiskReformListData(searchVo);
        for (RiskReformVo riskReformVo : list) {
            riskReformVo.setOverdueStatus((byte) 0);
            if (overTimeIdSet.contains(riskReformVo.getId())) {
                riskReformVo.setOverdueStatus((byte) 1);
            }
            // One remote area lookup is made per row. The address is left as is when the area is
            // not found.
            AreaModel areaById = this.sysAreaProvideService.getAreaById(riskReformVo.getAreaId());
            if (areaById != null) {
                riskReformVo.setRegisterAddress(areaById.getFullname());
            }
        }
        return new PageInfo<>(list);
    }
}
