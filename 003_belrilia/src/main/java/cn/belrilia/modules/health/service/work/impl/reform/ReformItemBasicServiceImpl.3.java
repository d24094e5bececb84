package cn.belrilia.modules.health.service.work.impl.reform;
import cn.belrilia.common.framework.enums.BusinessTypeEnum;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.jqgrid.ParamSeachFieldVO;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.framework.utils.JqgridSearchUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.dao.work.reform.ReformItemBasicMapper;
import cn.belrilia.modules.health.entity.work.reform.ReformItemAcceptanceRecord;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasicHarmFactor;
import cn.belrilia.modules.health.entity.work.reform.ReformItemMessageReceiver;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformItemFinishedSeniorSearch;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformItemListVo;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformItemThirdSearchVo;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipInfo;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipInfoDetail;
import cn.belrilia.modules.health.enums.reform.ReformItemHarmFactorStatusEnum;
import cn.belrilia.modules.health.enums.reform.ReformSourceEnum;
import cn.belrilia.modules.health.enums.sys.StatusEnum;
import cn.belrilia.modules.health.service.work.reform.IReformItemAcceptanceRecordService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.service.work.reform.IReformItemMessageReceiverService;
import cn.belrilia.modules.health.service.work.scene.ISceneInspectionService;
import cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipInfoDetailService;
import cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipInfoService;
import cn.belrilia.modules.health.vo.summary.BaseSummaryVO;
import cn.belrilia.modules.health.vo.summary.SceneInspectionSummaryVo;
import cn.belrilia.modules.health.vo.work.reform.ReformItemTodolistVO;
import cn.belrilia.modules.health.vo.work.reform.RiskReformGjListVo;
import cn.belrilia.modules.health.vo.work.reform.RiskReformGjSearch;
import cn.belrilia.modules.platform.model.AreaModel;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import javax.cn.smarthse.modules.health.exception.ErrorEnum;
import javax.cn.smarthse.modules.health.exception.HealthException;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = false)
public class ReformItemBasicServiceImpl extends BaseServiceImpl<ReformItemBasicMapper, ReformItemBasic> implements IReformItemBasicService {
    @Value("${isActualize}")
    private String isActualize;

    @Autowired
    private IReformItemAcceptanceRecordService acceptanceRecordService;

    @Autowired
    private ISceneInspectionService inspectionServcie;

    @Autowired
    private IReformItemMessageReceiverService reformMessage;

    @Autowired
    private ITrusteeshipInfoDetailService trusteeshipInfoDetailService;

    @Autowired
    private ITrusteeshipInfoService trusteeshipInfoService;

    @Override
    @Transactional(readOnly = false)
    // 从职业病危害因素界面 保存整改项
    public ReformItemBasicHarmFactor saveReformItemBasicFromHarmFactor(ReformItemBasicHarmFactor entity, Long cid, Long loginStaffId) {
        // A null entity returns null and nothing is saved.
        if (entity == null) {
            return null;
        }

        // Only a completed item is shown in the reform module. A draft stays hidden, which is also
        // what the hccheckplan query requires (isShowInReformModular false).
        if (StatusEnum.complete.getValue().equals(entity.getStatus())) {
            entity.setIsShowInReformModular(true);
        } else {
            entity.setIsShowInReformModular(false);
        }

        // The hccheckplan query in getUnfinishedExample matches reformItemSourceId against this
        // same enum value, so drafts saved here are counted by getReformCountHarmFactorDraff only
        // while both sides use it.
        entity.setReformItemSourceId((long) ReformSourceEnum.harmFactorInspection.getValue().byteValue());

        ReformItemAcceptanceRecord acceptance = new ReformItemAcceptanceRecord();
        acceptance.setId(entity.getAcceptanceRecordId());
        acceptance.setReformDirector(entity.getReformDirector());
        acceptance.setReformCollaborator(entity.getReformCollaborator());
        acceptance.setRequireFinishTime(entity.getRequireFinishTime());
        acceptance.setReformSolution(entity.getReformSolution());
        acceptance.setReformMeasure(entity.getReformMeasure());
        // The acceptance record is always written back as a draft, whatever status it had before.
        acceptance.setStatus(StatusEnum.draff.getValue());

        // Reusing the id of the first stored acceptance record makes the save update that record
        // instead of adding one. With no stored record, the id passed in on the entity is kept,
        // possibly null.
        List<ReformItemAcceptanceRecord> acceptanceList = acceptanceRecordService.getListByReformItemId(entity.getId());
        if (acceptanceList != null && acceptanceList.size() > 0) {
            acceptance.setId(acceptanceList.get(0).getId());
        }

        entity.setAcceptance(acceptance);

        //把整改主表数据保存
        ReformItemBasic savedRecord = saveReformItemBasic(entity, cid, loginStaffId);

        entity.setId(savedRecord.getId());
        // This is read after the save, so it reflects the id the acceptance holds once saved.
        entity.setAcceptanceRecordId(acceptance.getId());

        return entity;
    }

    //获取整改项信息
    public ReformItemBasicHarmFactor getReformItemBasicForHarmFactorByReformId(Long reformId) {
        if (reformId == null) {
            return null;
        }

        ReformItemBasic entity = getById(reformId);

        if (entity == null) {
            return null;
        }

        ReformItemBasicHarmFactor record = getReformItemBasicHarmFactor(entity);

        return record;
    }

    /**
     * Copies the basic fields. Acceptance-specific fields are flattened only when an acceptance is
     * present, otherwise they stay null.
     */
    private ReformItemBasicHarmFactor getReformItemBasicHarmFactor(ReformItemBasic basic) {

        ReformItemBasicHarmFactor entity = new ReformItemBasicHarmFactor();
        entity.setAcceptance(basic.getAcceptance());
        entity.setAceptanceList(basic.getAceptanceList());
        entity.setBusinessStatus(basic.getBusinessStatus());
        entity.setCid(basic.getCid());
        entity.setCreateBy(basic.getCreateBy());
        entity.setCreateDate(basic.getCreateDate());
        entity.setDescription(basic.getDescription());
        entity.setFinder(basic.getFinder());
        entity.setFinderName(basic.getFinderName());
        entity.setFindTime(basic.getFindTime());
        entity.setFinishInfo(basic.getFinishInfo());
        entity.setHarmFactorStatus(basic.getHarmFactorStatus());
        entity.setId(basic.getId());
        entity.setIsShowInReformModular(basic.getIsShowInReformModular());
        entity.setIsValid(basic.getIsValid());
        entity.setIsValidateBySource(basic.getIsValidateBySource());
        entity.setLastUpdate(basic.getLastUpdate());
        entity.setName(basic.getName());
        entity.setPid(basic.getPid());
        entity.setReformItemFiles(basic.getReformItemFiles());
        entity.setReformItemLevel(basic.getReformItemLevel());
        entity.setReformItemPosition(basic.getReformItemPosition());
        entity.setReformItemSn(basic.getReformItemSn());
        entity.setReformItemSource(basic.getReformItemSource());
        entity.setReformItemSourceId(basic.getReformItemSourceId());
        entity.setReformItemType(basic.getReformItemType());
        entity.setStatus(basic.getStatus());
        entity.setUpdateBy(basic.getUpdateBy());
        entity.setUpdateDate(basic.getUpdateDate());

        entity.setReformNotification(basic.getReformNotification());

        if (basic.getAcceptance() != null) {
            entity.setAcceptanceRecordId(basic.getAcceptance().getId());
            entity.setReformDirector(basic.getAcceptance().getReformDirector());
            entity.setReformCollaborator(basic.getAcceptance().getReformCollaborator());
            entity.setRequireFinishTime(basic.getAcceptance().getRequireFinishTime());
            entity.setReformSolution(basic.getAcceptance().getReformSolution());
            entity.setReformMeasure(basic.getAcceptance().getReformMeasure());
        }

        return entity;
    }

    //获取职业病危害因素模块已完成整改项目个数
    @Override
    public int getReformItemFinishedForHarmFactor(Long cid) {
        if (cid == null) {
            return 0;
        }
        // Counts valid, finished, normal-status items from the harm-factor source for this
        // company.
        ReformItemBasic record = new ReformItemBasic();
        record.setCid(cid);
        record.setReformItemSource(ReformSourceEnum.harmFactorInspection.getValue());
        record.setIsValid(true);
        record.setBusinessStatus(StatusEnum.finished.getValue());
        record.setHarmFactorStatus(ReformItemHarmFactorStatusEnum.normal.getValue());
        return dao.selectCount(record);
    }

    private int getUnfinishedCount(Long cid) {
        // Only the exact string "true" switches to the example-based count. Any other value uses
        // the mapper's own query.
        if ("true".equals(isActualize)) {
            JqGridParam param = new JqGridParam();
            Example example = getUnfinishedExample(cid, BusinessTypeEnum.reform, param);

            return dao.selectCountByExample(example);
        }

        return dao.getUnfinishedCount(cid);
    }

    private int getFinishedCount(Long cid) {
        Example example = new Example(ReformItemBasic.class);
        example.createCriteria().andEqualTo("businessStatus", StatusEnum.finished.getValue()).andEqualTo("cid", cid).andEqualTo("isValid", true);

        return dao.selectCountByExample(example);
    }

    public ReformItemTodolistVO getTodoListVo(Long cid) {
        ReformItemTodolistVO vo = new ReformItemTodolistVO();
        int todolistCount = 0;

        int count = getUnfinishedCount(cid);

        vo.setUnfinishedCount(count);
        if (vo.getUnfinishedCount() > 0) {
            todolistCount++;
        }

        ReformItemFinishedSeniorSearch search = new ReformItemFinishedSeniorSearch();
        search.setCid(cid);
        search.setStatus((byte) 0);

        List<ReformItemBasic> reformItemList = reformItemBasicMapper.searchSeniroForUnFinished(search);
        if (reformItemList != null && reformItemList.size() > 0) {
            todolistCount += reformItemList.size();
            vo.setReformList(reformItemList);
        }

        if (todolistCount > 0) {
            vo.setTodolistCount("" + todolistCount);
        }

        return vo;
    }

    //获取待整改项
    private Example getUnfinishedExample(Long cid, BusinessTypeEnum businessType, JqGridParam param) {
        // With a null or unrecognised business type no criteria are added, so the example matches
        // every row.
        Example example = new Example(ReformItemBasic.class);

        if (businessType != null) {
            if (BusinessTypeEnum.reform.getName().equals(businessType.getName())) {
                ParamSeachFieldVO finished = new ParamSeachFieldVO();
                finished.setSearchField("businessStatus");
                finished.setSearchValue("" + StatusEnum.finished.getValue());
                finished.setSearchOper(JqGridParam.operType.notEq.name());
                // These filters are appended to the caller's param. A param reused for a second
                // call would carry them twice.
                param.getPostDatas().add(finished);

                ParamSeachFieldVO isShowInReform = new ParamSeachFieldVO();
                isShowInReform.setSearchField("isShowInReformModular");
                isShowInReform.setSearchValueBoolean(true);
                isShowInReform.setSearchOper(JqGridParam.operType.eq.name());
                param.getPostDatas().add(isShowInReform);

                // Two OR-ed branches. Manual items (no source id) need only the filters above.
                // Items created from another business count only once their status is complete.
                // Both branches get the same extra filters.
                Example.Criteria criteria = example.createCriteria();
                criteria.andEqualTo("cid", cid).andEqualTo("isValid", true).andIsNull("reformItemSourceId");
                JqgridSearchUtil.addAndCriteriaAll(criteria, param);

                Example.Criteria orCriteria = example.or().andEqualTo("cid", cid).andEqualTo("isValid", true).andEqualTo("status", StatusEnum.complete.getValue()).andIsNotNull("reformItemSourceId");
                JqgridSearchUtil.addAndCriteriaAll(orCriteria, param);
            } else if (BusinessTypeEnum.hccheckplan.getName().equals(businessType.getName())) {
                Example.Criteria criteria = example.createCriteria();

                criteria.andEqualTo("cid", cid).andEqualTo("isValid", true).andEqualTo("status", StatusEnum.draff.getValue()).andEqualTo("reformItemSource", ReformSourceEnum.harmFactorInspection.getValue()).andEqualTo("isShowInReformModular", false).andEqualTo("reformItemSourceId", ReformSourceEnum.harmFactorInspection.getValue());

                JqgridSearchUtil.addAndCriteriaAll(criteria, param);
            }
        }


        return example;
    }

    //获取待整改项
    private List<ReformItemBasic> getUnfinishedList(Long cid, JqGridParam param, BusinessTypeEnum businessType) {
        // A null param is replaced so the filters added later have a list to go into.
        if (param == null) {
            param = new JqGridParam();
        }

        return getReformItemList(cid, param, businessType);
    }

    @Override
    public void businessCompleteToUpdateReform(Long businessId, Long loginStaffId) {
        //修改状态为已完成
        //更改接收人状态，同时发送消息

        ReformItemBasic entity = new ReformItemBasic();

        //根据业务ID关联reform
        entity.setIsValid(true);
        entity.setReformItemSourceId(businessId);
        // tk.mybatis select uses the non-null fields as equality conditions: valid items tied to
        // this business id.
        List<ReformItemBasic> list = this.dao.select(entity);

        // With no linked items there is nothing to complete.
        if (list == null || list.isEmpty()) {
            return;
        }

        for (ReformItemBasic record : list) {
            record.setStatus(StatusEnum.complete.getValue());
            //发送消息
            List<ReformItemMessageReceiver> receivers = reformMessage.getReceiverListByBusinessId(record.getId());

            List<Long> staffIds = new ArrayList<>();

            //获取接收人状态
            for (ReformItemMessageReceiver receiver : receivers) {
                // Only receivers still in draft get a message, but every receiver is then marked
                // as sent.
                if (StatusEnum.draff.getValue().equals(receiver.getStatus())) {//未发送也发送一下
                    staffIds.add(receiver.getReveiver());
                }
                receiver.setStatus(StatusEnum.sended.getValue());
                this.reformMessage.updateByPrimaryKey(receiver, loginStaffId);
            }

            // No message is sent when every receiver had already been notified.
            if (staffIds.size() > 0) {
                sendReformItemBasicMessage(record, loginStaffId, record.getCid(), staffIds);
            }

            // The item is marked complete after its receivers are updated.
            super.update(record, loginStaffId);
        }

    }

    @Autowired
    ReformItemBasicMapper reformItemBasicMapper;

    public PageInfo<ReformItemListVo> getUnfinishedReformItemPageByParam(JqGridParam param, ReformItemFinishedSeniorSearch search) {
        // PageHelper pages only the next query run on this thread, so the list query must be the
        // first SQL issued after this call.
        PageHelper.startPage(param.getPage(), param.getRows());
        search.setCid(param.getCid());

        if ("true".equals(isActualize)) {
            List<ReformItemBasic> reformItemList = getUnfinishedList(param.getCid(), param, BusinessTypeEnum.reform);
            return getVOPageInfo(reformItemList);
        }

        List<ReformItemBasic> reformItemList = reformItemBasicMapper.searchSeniroForUnFinished(search);
        return getVOPageInfo(reformItemList);
    }

    public PageInfo<ReformItemListVo> getFinishedReformItemPageByParam(JqGridParam param, ReformItemFinishedSeniorSearch search) {
        PageHelper.startPage(param.getPage(), param.getRows());
        search.setCid(param.getCid());

        List<ReformItemBasic> reformItemList = reformItemBasicMapper.searchForFinished(search);

        return getVOPageInfo(reformItemList);
    }

    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService sysAreaProvideService;

    public PageInfo<ReformItemListVo> getReformItemPageByParamForThirdOrg(JqGridParam param, ReformItemThirdSearchVo search) {
        PageHelper.startPage(param.getPage(), param.getRows());
        search.setCid(param.getCid());

        List<ReformItemListVo> reformItemList = reformItemBasicMapper.getReformItemPageByParamForThirdOrg(search);

        for (ReformItemListVo vo : reformItemList) {
            if (vo.getSourceId() != null) {
                // The detail id from the query is replaced by its parent trusteeship id. The name
                // is built as "<year>年第<quarter>季度第三方托管核查".
                TrusteeshipInfoDetail trusteeshipDetail = trusteeshipInfoDetailService.getById(vo.getSourceId());
                if (trusteeshipDetail != null) {
                    vo.setSourceId(trusteeshipDetail.getTrusteeshipInfoId());
                    TrusteeshipInfo trusteeshipInfo = trusteeshipInfoService.getById(trusteeshipDetail.getTrusteeshipInfoId());
                    vo.setSourceName(trusteeshipInfo.getYear().toString() + "年第" + trusteeshipInfo.getQuarter().toString() + "季度第三方托管核查");
                }
            }
        }

        // The PageInfo is built on the mapper's list, which keeps the page totals PageHelper
        // attached to it.
        return new PageInfo<>(reformItemList);
    }

    public JqGridData<RiskReformGjListVo> getGjReformListDataForThirdOrg(RiskReformGjSearch param) {
        // The area lookup comes before startPage, so only the mapper query below is paged.
        if (param.getAreaId() != null) {
            AreaModel area = sysAreaProvideService.getAreaById(param.getAreaId());
            if (area != null) {
                param.setAreaLevel(area.getLevel());
            }
        }

        PageHelper.startPage(param.getPage(), param.getRows());
        List<RiskReformGjListVo> list = ((ReformItemBasicMapper) this.dao).getGjReformListDataForThirdOrg(param);

        for (RiskReformGjListVo item : list) {
            if (item == null) {
                continue;
            }

            item.setFindTimeStr(getFindTimeStr(item.getFindTime(), item.getStatus(), item.getAcceptanceDate(), null, null));
        }

        // The cast holds only while startPage immediately precedes the mapper call, which makes
        // the returned list a Page.
        return new JqGridData<>((Page) list, param);
    }

    private int getFinishedCount(Long cid, Integer year) {
        if (year == null || cid == null) {
            return 0;
        }

        Calendar start = Calendar.getInstance();
        start.set(year, 0, 0, 0, 0, 0);

        Calendar end = Calendar.getInstance();
        end.set(year + 1, 0, 0, 0, 0, 0);

        List<ReformItemBasic> list = getReformItemFinishedListForInspectionTable(cid);

        int count = 0;
        for (ReformItemBasic reform : list) {
            // An item counts only if it has an acceptance with an actual finish time between start
            // and end, bounds included. Items without one are skipped.
            if (reform.getAcceptance() != null && reform.getAcceptance().getActualFinishTime() != null && reform.getAcceptance().getActualFinishTime().getTime() <= end.getTimeInMillis() && reform.getAcceptance().getActualFinishTime().getTime() >= start.getTimeInMillis()) {
                count++;
            }
        }

        return count;
    }

    @Override
    public BaseSummaryVO getSummaryData(Long cid, String year) {
        SceneInspectionSummaryVo vo = new SceneInspectionSummaryVo();

        // 已完成生产现场排查表个数
        // 已完成现场检查个数
        // 正在进行现场检查个数

        if (year == null || !StringUtils.isNumber(year) || cid == null) {
            return vo;
        }

        Integer yearNumber = Integer.valueOf(year);

        vo.setReformItemFinishedCount(getFinishedCount(cid, yearNumber));
        vo.setInspectionFinishedCount(inspectionServcie.getFinishedCount(cid, yearNumber));
        vo.setInspectionGoingCount(inspectionServcie.getGoingCount(cid, yearNumber));

        return vo;
    }

    @Override
    public List<ReformItemBasic> getReformListBySourceId(Long sourceId) {
        if (sourceId == null) {
            return Collections.emptyList();
        }

        ReformItemBasic record = new ReformItemBasic();
        record.setReformItemSourceId(sourceId);
        record.setIsValid(true);

        List<ReformItemBasic> list = this.dao.select(record);

        // The last acceptance in the list replaces the current one, but only when the item already
        // had an acceptance.
        for (ReformItemBasic entity : list) {
            entity.setAceptanceList(this.acceptanceRecordService.getListByReformItemId(entity.getId()));
            if (entity.getAcceptance() != null && entity.getAceptanceList().size() > 0) {
                int len = entity.getAceptanceList().size();
                entity.setAcceptance(entity.getAceptanceList().get(len - 1));
            }
        }

        return list;
    }

    /**
     * Paging totals are taken from the mapper's list before it is converted. The converted list is
     * a plain list, so its own totals would equal its size.
     */
    private PageInfo<ReformItemListVo> getVOPageInfo(List<ReformItemBasic> reformItemList) {
        PageInfo<ReformItemBasic> pageInfoItemBasic = new PageInfo<>(reformItemList);

        List<ReformItemListVo> voList = getReformItemForHarmFactorList(reformItemList);
        PageInfo<ReformItemListVo> pageInfo = new PageInfo<>(voList);
        pageInfo.setTotal(pageInfoItemBasic.getTotal());
        pageInfo.setPages(pageInfoItemBasic.getPages());
        pageInfo.setPageNum(pageInfoItemBasic.getPageNum());
        pageInfo.setPageSize(pageInfoItemBasic.getPageSize());
        return pageInfo;
    }


    /**
     * The paged query is the item select inside getReformListBySourceId. The acceptance lookups
     * after it are not paged.
     */
    public PageInfo<ReformItemListVo> getReformItemPageBySourceId(Long cid, JqGridParam param, Long sourceId) {
        PageHelper.startPage(param.getPage(), param.getRows());

        List<ReformItemBasic> reformItemList = getReformListBySourceId(sourceId);
        return getVOPageInfo(reformItemList);
    }

    @Override
    @Transactional(readOnly = false)
    public void reformItemRetest(Long reformId, Long loginStaffId) {
        // Both ids are required; missing ones raise PARAMETER_ERROR instead of updating.
        if (reformId != null && loginStaffId != null) {
            setReformItemStatusForHarmFactor(ReformItemHarmFactorStatusEnum.retest, reformId, loginStaffId);
        } else {
            throw new HealthException(ErrorEnum.PARAMETER_ERROR);
        }
    }

    private void setReformItemStatusForHarmFactor(ReformItemHarmFactorStatusEnum status, Long reformId, Long loginStaffId) {
        // The entity carries only the id and the new harm-factor status.
        ReformItemBasic entity = new ReformItemBasic();
        entity.setId(reformId);
        entity.setHarmFactorStatus(status.getValue());
        super.update(entity, loginStaffId);
    }

    @Transactional(readOnly = false)
    public void reformItemRetestIgnore(Long reformId, Long loginStaffId) {
        if (reformId != null && loginStaffId != null) {
            setReformItemStatusForHarmFactor(ReformItemHarmFactorStatusEnum.ignore, reformId, loginStaffId);
        } else {
            throw new HealthException(ErrorEnum.PARAMETER_ERROR);
        }
    }

    @Override
    @Transactional(readOnly = false)
    public void reformItemRetestRecovery(Long reformId, Long loginStaffId) {
        if (reformId != null && loginStaffId != null) {
            setReformItemStatusForHarmFactor(ReformItemHarmFactorStatusEnum.normal, reformId, loginStaffId);
        } else {
            throw new HealthException(ErrorEnum.PARAMETER_ERROR);
        }
    }

    @Override
    public int getReformCountHarmFactorDraff(Long cid) {
        if (cid == null) {
            return 0;
        }

        JqGridParam param = new JqGridParam();
        Example example = getUnfinishedExample(cid, BusinessTypeEnum.hccheckplan, param);

        return dao.selectCountByExample(example);
    }

    @Transactional
    @Override
    public void deleteByIdAndBusinessType(Long id, Long loginStaffId, BusinessTypeEnum businessType) {
        // Both ids are required; missing ones raise PARAMETER_ERROR.
        if (id == null || loginStaffId == null) {
            throw new HealthException(ErrorEnum.PARAMETER_ERROR);
        }

        // For the reform type, an item created from another business is only hidden from the
        // reform module, so its source keeps it. A manual item is deleted. An unknown id returns
        // quietly.
        if (businessType != null && BusinessTypeEnum.reform.getName().equals(businessType.getName())) {
            ReformItemBasic reform = super.getById(id);
            if (reform == null) {
                return;
            }

            if (reform.getReformItemSourceId() != null) {
                reform.setIsShowInReformModular(false);
                super.update(reform, loginStaffId);
            } else {
                super.delete(reform, loginStaffId);
            }
        } else {
            // Other business types delete by id without loading the row first.
            ReformItemBasic entity = new ReformItemBasic();
            entity.setId(id);
            super.delete(entity, loginStaffId);
        }
    }
}
