/*
 * Keeps the per-company detail rows of a company change item. It lists and pages them, adds
 * companies one at a time or from a spreadsheet import, moves their detail status from draft to
 * pending confirmation to confirmed, and removes them either by deleting rows or by setting
 * isValid to false. Single-row and filtered lookups match on isValid, changeInfoId and cid through
 * tk.mybatis Example criteria, while list and page queries go to custom mapper methods. Each
 * PageHelper.startPage call comes directly before the one mapper query it pages. Business state
 * and current area come from the remote company provider. When a company's migration details are
 * voided, an area name from the area provider goes into the ignore log, and the change info
 * service decides whether each affected change item is stopped.
 */
package cn.belrilia.modules.health.supervise.service.companyChange;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.enums.home.grade.CompanyGradeEnum;
import cn.belrilia.modules.health.enums.home.grade.GradeSourceEnum;
import cn.belrilia.modules.health.supervise.dao.companyChange.CompanyChangeInfoDetailMapper;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfo;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfoDetail;
import cn.belrilia.modules.health.supervise.enums.WorkOperateLogEnum;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeConfirmTypeEnum;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeDetailStatusEnum;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeStatusEnum;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeTypeEnum;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeWorkStartEnum;
import cn.belrilia.modules.health.supervise.model.companyChange.CompanyChangeAddModel;
import cn.belrilia.modules.health.supervise.model.companyChange.CompanyChangeChooseModel;
import cn.belrilia.modules.health.supervise.model.companyChange.CompanyChangeImportModel;
import cn.belrilia.modules.health.supervise.model.companyChange.CompanyChangeSearchModel;
import cn.belrilia.modules.health.supervise.model.companyChange.CompanyChangeWorkMode;
import cn.belrilia.modules.health.supervise.service.operate.IWorkOperateLogService;
import cn.belrilia.modules.health.supervise.vo.companyChange.CompanyChangeAutoChangeVo;
import cn.belrilia.modules.health.supervise.vo.companyChange.CompanyChangeConfirmedByJurisdictionExportDto;
import cn.belrilia.modules.health.supervise.vo.companyChange.CompanyChangeInfoDetailWithDraftVo;
import cn.belrilia.modules.platform.model.AreaModel;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.cn.belrilia.modules.health.exception.HealthException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Transactional(readOnly = true)
@DubboService
public class CompanyChangeInfoDetailServiceImpl extends BaseServiceImpl<CompanyChangeInfoDetailMapper, CompanyChangeInfoDetail>
        implements ICompanyChangeInfoDetailService {

    /**
     * 企业管理collect
     */
    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;

    /**
     * Writes the ignore log entries when a company's migration details are voided in
     * delCompanyProcessByCid.
     */
    @Autowired
    private IWorkOperateLogService workOperateLogService;

    /**
     * Remote area lookup used only to build the destination text of that ignore log.
     */
    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService sysAreaProvideService;

    /**
     * Used after voiding details to load each affected change item and possibly mark it stopped.
     */
    @Autowired
    private ICompanyChangeInfoService companyChangeInfoService;

    /**
     * 获取列表数据
     *
     * @param changeId 变更id
     * @param keyWord  关键字
     */
    public List<CompanyChangeInfoDetail> getCompanyChangeInfoDetailListData(Long changeId, Integer changeType, String keyWord, Integer isBackEdit) {
        // The mapper applies changeId, changeType, keyWord and isBackEdit. The rows then get grade
        // labels and in-memory filtering below.
        List<CompanyChangeInfoDetail> list = this.dao.getCompanyChangeInfoDetailListData(changeId, changeType, keyWord, isBackEdit);
        // An empty result returns at once, so grade labelling and filtering never run on an empty
        // list.
        if (CollUtil.isEmpty(list)) {
            return Collections.emptyList();
        }
        // Labels are set before filtering, so every row that survives already carries its grade
        // names.
        postSetCompanyGradeInfo(changeType, list);
        // Two rows are dropped. The first is a detail confirmed in the current calendar year; for
        // example, when the current year is 2024, a row confirmed in 2024 is hidden and one
        // confirmed in 2023 is kept. The second is a pending-confirmation detail of this same
        // changeId whose status field equals RETURNED.
        return list.stream().filter(i ->
                !(
                        Objects.equals(i.getDetailStatus(), CompanyChangeDetailStatusEnum.CONFIRMED.getCode()) &&
                        i.getConfirmTime().getYear() == LocalDateTime.now().getYear()
                )
        ).filter(i ->
                !(
                        Objects.equals(i.getDetailStatus(), CompanyChangeDetailStatusEnum.PENDING_CONFIRMATION.getCode()) &&
                                Objects.equals(i.getChangeInfoId(), changeId) &&
                                Objects.equals(i.getStatus(), CompanyChangeStatusEnum.RETURNED.getCode())

                )
        ).collect(Collectors.toList());
    }

    /**
     * 设置 出“拟转为C类企业”变更事项 的 企业分级信息
     */
    public static void postSetCompanyGradeInfo(Integer changeType, List<CompanyChangeInfoDetail> companyList) {
        // Only the changeToClassC type gets labels. Any other result of getEnum leaves the list
        // untouched.
        if (CompanyChangeTypeEnum.getEnum(changeType) != CompanyChangeTypeEnum.changeToClassC) {
            return;
        }
        if (CollUtil.isEmpty(companyList)) {
            return;
        }
        for (CompanyChangeInfoDetail company : companyList) {
            // Rows whose grade code does not map to an enum keep whatever gradeName they already
            // had.
            CompanyGradeEnum grade = CompanyGradeEnum.getEnum(company.getGrade());
            if (grade != null) {
                company.setGradeName(grade.getName());
            }
            // The grade source goes through hutool Convert.toInt before the enum lookup. No source
            // name is set when the lookup yields null.
            GradeSourceEnum gradeSource = GradeSourceEnum.getEnum(Convert.toInt(company.getGradeSource()));
            if (gradeSource != null) {
                company.setGradeSourceName(gradeSource.getName());
            }
        }
    }

    /**
     * 获取列表分页数据
     *
     * @param gparam     分页参数
     * @param searchVo   查询条件
     */
    @Override
    public PageInfo<CompanyChangeInfoDetail> getCompanyChangeInfoDetailList(JqGridParam gparam, CompanyChangeSearchModel searchVo) {
        // PageHelper binds the page settings to the next query on this thread, so the mapper call
        // must come right after startPage.
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        return new PageInfo<>(this.dao.getCompanyChangeInfoDetailList(searchVo));
    }

    /**
     * 获取列表分页数据
     *
     * @param gparam     分页参数
     * @param searchVo   查询条件
     */
    @Override
    public PageInfo<CompanyChangeInfoDetail> getVictimsCompanyChangeInfoDetailList(JqGridParam gparam, CompanyChangeSearchModel searchVo) {
        // Same paging pattern as above, over the victims query of the mapper.
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        return new PageInfo<>(this.dao.getVictimsCompanyChangeInfoDetailList(searchVo));
    }

    /**
     * 获取辖区受理、辖区确认下的企业分页数据
     *
     * @param gparam     分页参数
     * @param searchVo   查询条件
     */
    @Override
    public PageInfo<CompanyChangeInfoDetail> getListWorkAndConfirmedByJurisdictionDetailList(JqGridParam gparam, CompanyChangeSearchModel searchVo){
        // Same paging pattern, over the details that are under jurisdiction work or already
        // confirmed by jurisdiction.
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        return new PageInfo<>(this.dao.getListWorkAndConfirmedByJurisdictionDetailList(searchVo));
    }

    /**
     * 获取拟新增列表
     *
     * @param pageParam 分页参数
     * @param companyParam 查询字段
     */
    @Override
    public PageInfo<CompanyChangeInfoDetail> getNewCompanyPageInDifferentStatus(JqGridParam pageParam, CompanyChangeSearchModel companyParam) {
        // The Page returned by startPage is filled by the PageHelper interceptor when the next
        // query runs, so the mapper's return value is not needed.
        Page<CompanyChangeInfoDetail> newCompanyPage = PageHelper.startPage(pageParam.getPage(), pageParam.getRows());
        dao.getNewCompanyListInDifferentStatus(companyParam);
        return new PageInfo<>(newCompanyPage);
    }

    /**
     * 新增或合并企业变更信息
     */
    @Transactional
    public CompanyChangeInfoDetail addCompanyToChange(CompanyChangeAddModel companyChangeAddModel) {
        // Inserts a draft detail for the cid and changeId pair, or refreshes the valid row that
        // already exists for that pair. It returns the saved row, or null when cid or changeId is
        // missing.
        Long cid = companyChangeAddModel.getCid();
        Long changeId = companyChangeAddModel.getChangeId();
        Long areaId = companyChangeAddModel.getAreaId();
        Integer isTransProvincial = companyChangeAddModel.getIsTransProvincial();
        Integer changeType = companyChangeAddModel.getChangeType();
        Long updateBy = companyChangeAddModel.getUpdateBy();
        CompanyChangeInfoDetail info;

        if (isTransProvincial == null) {
            // 若无值，即为原逻辑，此处将 isTransProvincial 修改为 0
            isTransProvincial = 0;
        }

        if (areaId == null) {
            // 若无值，即为原逻辑，此处将 areaId 修改为 0
            areaId = 0L;
        }


        // The defaults above are applied first. A null cid or changeId then returns null without
        // any lookup or write.
        if(cid == null || changeId == null){
            return null;
        }

        // Looks for the valid detail of this company in this change. selectOneByExample expects at
        // most one match.
        Example example = new Example(CompanyChangeInfoDetail.class);
        example.createCriteria().andEqualTo("cid", cid).andEqualTo("changeInfoId", changeId).andEqualTo("isValid",true);
        info = dao.selectOneByExample(example);

        // The company is read from the provider in both branches, because business status and the
        // current area are copied from it.
        CompanySuperviseModel companySuperviseModel = companyProvideBySuperviseService.getCompanyInfoById(cid);
        if (info != null) {
            // An existing row keeps its stored change type. The changeType argument is used only
            // when inserting.
            Integer changeType2 = info.getChangeType();
            info.setBusinessStatus(companySuperviseModel.getBusinessState());
            // For the three migration types, the before-area is the company's current area. The
            // target area and the trans-provincial flag are overwritten from the arguments, and
            // here the target area is set to areaId whatever the flag is.
            if (changeType2.equals(CompanyChangeTypeEnum.crossMigration.getCode())
                    || changeType2.equals(CompanyChangeTypeEnum.intraMigration.getCode())
                    || changeType2.equals(CompanyChangeTypeEnum.districtMigration.getCode())) {
                info.setTransferBeforeAreaId(companySuperviseModel.getAreaDetailId());
                info.setTransferAreaId(areaId);
                info.setIsTransProvincial(isTransProvincial);
            }
            info.setUpdateBy(updateBy);
            info.setUpdateDate(new Date());
            // Persists the merged row through the base class update. Audit fields were refreshed
            // just above.
            update(info);
        } else {
            info = new CompanyChangeInfoDetail();
            info.setChangeInfoId(changeId);
            info.setChangeType(changeType);
            info.setCid(cid);
            info.setDetailStatus(CompanyChangeDetailStatusEnum.DRAFT.getCode());
            info.setBusinessStatus(companySuperviseModel.getBusinessState());
            if (changeType.equals(CompanyChangeTypeEnum.crossMigration.getCode())
                    || changeType.equals(CompanyChangeTypeEnum.intraMigration.getCode())
                    || changeType.equals(CompanyChangeTypeEnum.districtMigration.getCode())) {
                info.setTransferBeforeAreaId(companySuperviseModel.getAreaDetailId());
                // A cross-province move stores 0 as the target area. For example,
                // isTransProvincial 1 with areaId 5 stores 0, and isTransProvincial 0 with areaId
                // 5 stores 5.
                info.setTransferAreaId(isTransProvincial == 0 ? areaId : 0L);
                info.setIsTransProvincial(isTransProvincial);
            }
            info.setCreateBy(updateBy);
            info.setCreateDate(new Date());
            // The base class add returns the saved entity, which replaces info so the caller gets
            // the stored row.
            info = add(info);
        }
        return info;
    }

    @Override
    @Transactional
    public Integer addBatchCompanyToChangeFromExcel(List<CompanyChangeImportModel> list, Long changeId, Integer changeType, Long updateBy) {
        // An empty import writes nothing and reports 0 rows.
        if (CollUtil.isEmpty(list)){
            return 0;
        }
        /*过滤掉已存在的数据*/
        List<CompanyChangeInfoDetail> oldList = getCompanyChangeInfoDetailByChangeId(changeId);
        if (CollUtil.isNotEmpty(oldList)) {
            Set<Long> oldCidList = oldList.stream().map(CompanyChangeInfoDetail::getCid).collect(Collectors.toSet());
            list = list.stream().filter(model1 -> !oldCidList.contains(model1.getCid())).collect(Collectors.toList());
        }
        List<CompanyChangeInfoDetail> rst = new ArrayList<>(list.size());
        Date now = new Date();
        for (CompanyChangeImportModel model : list) {
            CompanyChangeInfoDetail info = new CompanyChangeInfoDetail();
            // Ids come from the inherited id generator before the insert, because the rows are
            // written in one batch.
            info.setId(idworker.nextId());
            info.setChangeInfoId(changeId);
            // For these four types, each imported row carries its own company type, and that
            // becomes the row's change type. Any other type is applied to all rows.
            if (Objects.equals(changeType, CompanyChangeTypeEnum.ocStateChange.getCode()) ||
                    Objects.equals(changeType, CompanyChangeTypeEnum.ocAndComStateChange.getCode()) ||
                    Objects.equals(changeType, CompanyChangeTypeEnum.ocChangToEmployUnit.getCode()) ||
                    Objects.equals(changeType, CompanyChangeTypeEnum.ocChangToEmployAndOcUnit.getCode())
            ){
                info.setChangeType(model.getCompanyType());
            } else {
                info.setChangeType(changeType);
            }
            info.setCid(model.getCid());
            info.setDetailStatus(CompanyChangeDetailStatusEnum.DRAFT.getCode());
            info.setBusinessStatus(model.getBusinessStatus());
            // Migration fields are taken from the import model as given, unlike
            // addCompanyToChange, which reads the before-area from the company provider.
            if (changeType.equals(CompanyChangeTypeEnum.crossMigration.getCode())
                    || changeType.equals(CompanyChangeTypeEnum.intraMigration.getCode())
                    || changeType.equals(CompanyChangeTypeEnum.districtMigration.getCode())) {
                info.setTransferBeforeAreaId(model.getTransferBeforeAreaId());
                info.setTransferAreaId(model.getTransferAreaId());
                info.setIsTransProvincial(model.getIsTransProvincial());
            }
            info.setCreateBy(updateBy);
            info.setCreateDate(now);
            info.setIsValid(Global.TRUE);
            rst.add(info);
        }
        // Inserts each row with insertSelective through the base batch helper and returns that
        // helper's count.
        return batchUpdateOrInsert(rst, CompanyChangeInfoDetailMapper.class, (item, mapper) -> mapper.insertSelective(item));
    }

    @Transactional
    @Deprecated
    public Integer addCompanyChangeInfoFromExcel(List<CompanyChangeImportModel> list, Integer changeType, Long updateBy) {
        // Each row goes through addCompanyToChange, so it is merged or inserted one at a time and
        // the change id comes from the row itself rather than from a parameter.
        for (CompanyChangeImportModel info : list) {
            CompanyChangeAddModel companyChangeAddModel = new CompanyChangeAddModel();
            // 企业id
            companyChangeAddModel.setCid(info.getCid());
            // 变更事项id
            companyChangeAddModel.setChangeId(info.getChangeId());
            // 地域id
            companyChangeAddModel.setAreaId(info.getTransferAreaId());
            // 是否跨省
            companyChangeAddModel.setIsTransProvincial(info.getIsTransProvincial());
            // 企业类型, 这里CompanyType 有两个, 一是ExcelModel中自带 企业变更统一使用企业类型; 二是首页直接使用 变更事项类型, 这里兼容一下
            companyChangeAddModel.setChangeType(info.getCompanyType() == null ? changeType : info.getCompanyType());
            // 操作人
            companyChangeAddModel.setUpdateBy(updateBy);
            this.addCompanyToChange(companyChangeAddModel);
        }
        // Returns the number of input rows, including rows that addCompanyToChange skipped for a
        // null cid or changeId.
        return list.size();
    }

    /**
     * 删除变更信息
     *
     * @param cid
     */
    @Override
    @Transactional
    public void removeCompanyToChange(Long cid, Long changeId) {
        // Deletes the matching valid row outright instead of setting isValid false. Nothing
        // happens when either id is null.
        if(Objects.nonNull(cid) && Objects.nonNull(changeId)){
            Example example = new Example(CompanyChangeInfoDetail.class);
            example.createCriteria().andEqualTo("cid", cid).andEqualTo("changeInfoId", changeId).andEqualTo("isValid", Global.TRUE);
            dao.deleteByExample(example);
        }
    }

    /**
     * 根据id获取关联 企业 的 企业变更信息
     *
     * @param id
     * @return
     */
    public CompanyChangeInfoDetail getCompanyChangeInfoDetailWithComInfo(Long id, Integer changeType) {
        // A null id, or an id with no matching row, returns null.
        if (Objects.isNull(id)){
            return null;
        }
        CompanyChangeInfoDetail company = dao.getCompanyChangeInfoDetailWithComInfo(id, changeType);
        if (Objects.isNull(company)){
            return null;
        }
        // Wraps the single row in a list so the shared grade labelling can be reused, which only
        // acts for changeToClassC.
        postSetCompanyGradeInfo(changeType, CollUtil.toList(company));
        return company;
    }

    /**
     * 根据cid更新企业变更信息的state
     *
     * @param changeInfoId
     * @param cid
     * @param detailStatus
     * @param confirmType
     */
    @Override
    @Transactional
    public void updateDetailStatus(Long changeInfoId, Long cid, Integer detailStatus, Integer confirmType) {
        // The update runs only when changeInfoId, cid and detailStatus are all present.
        // confirmType may be null.
        if(Objects.nonNull(changeInfoId) && Objects.nonNull(cid) && Objects.nonNull(detailStatus)){
                Example example = new Example(CompanyChangeInfoDetail.class);
                example.createCriteria().andEqualTo("cid", cid).andEqualTo("changeInfoId", changeInfoId).andEqualTo("isValid", Global.TRUE);
                CompanyChangeInfoDetail infoDetail = new CompanyChangeInfoDetail();
                infoDetail.setDetailStatus(detailStatus);
                infoDetail.setConfirmType(confirmType);
                // The confirm time is set to now on every call, whatever status is being written.
                infoDetail.setConfirmTime(LocalDateTime.now());
                // The selective update writes only non-null fields, so a null confirmType leaves
                // the stored value as it was.
                dao.updateByExampleSelective(infoDetail, example);
            }
    }

    /**
     * 批量根据cids更新企业变更信息的state
     *
     * @param changeInfoId
     * @param cids
     * @param detailStatus
     * @param confirmType
     */
    @Override
    @Transactional
    public void batchUpdateDetailStatus(Long changeInfoId, List<Long> cids, Integer detailStatus, Integer confirmType) {

        // Passed straight to the mapper with no null or empty checks on changeInfoId or cids.
        dao.batchUpdateDetailStatus(changeInfoId, cids, detailStatus, confirmType);
    }

    /**
     * 根据变更id更新companyChangeInfoDetail表下的数据，只更改那些没确认过的
     *
     * @param changeInfoId
     */
    @Override
    @Transactional
    public void updateDetailStatusExcludeConfirmed(Long changeInfoId) {
        if(Objects.nonNull(changeInfoId)){
            // Step one moves every valid, not-yet-confirmed row of the change to pending
            // confirmation.
            Example example = new Example(CompanyChangeInfoDetail.class);
            example.createCriteria().andEqualTo("changeInfoId", changeInfoId)
                    .andNotEqualTo("detailStatus", CompanyChangeDetailStatusEnum.CONFIRMED.getCode())
                    .andEqualTo("isValid", Global.TRUE);
            CompanyChangeInfoDetail infoDetail = new CompanyChangeInfoDetail();
            infoDetail.setDetailStatus(CompanyChangeDetailStatusEnum.PENDING_CONFIRMATION.getCode());
            infoDetail.setUpdateDate(new Date());
            dao.updateByExampleSelective(infoDetail, example);

            // Step two sets the work countdown start to now and resets workStart and confirmType,
            // but only on rows whose countdown has not started yet. A second submission therefore
            // does not restart the clock for rows already counting. Step one leaves
            // workCountdownStart alone, so this filter still finds the rows that are null.
            Example example2 = new Example(CompanyChangeInfoDetail.class);
            example2.createCriteria().andEqualTo("changeInfoId", changeInfoId)
                    .andNotEqualTo("detailStatus", CompanyChangeDetailStatusEnum.CONFIRMED.getCode())
                    .andEqualTo("isValid", Global.TRUE)
                    .andIsNull("workCountdownStart");
            CompanyChangeInfoDetail infoDetail2 = new CompanyChangeInfoDetail();
            infoDetail2.setWorkCountdownStart(LocalDateTime.now());
            infoDetail2.setWorkStart(CompanyChangeWorkStartEnum.no.getCode());
            infoDetail2.setConfirmType(CompanyChangeConfirmTypeEnum.no.getCode());
            dao.updateByExampleSelective(infoDetail2, example2);
        }
    }

    /**
     * 获取变更事项下的没确认过的企业
     *
     * @param changeInfoId
     * @return
     */
    @Override
    public List<CompanyChangeInfoDetail> getDataExcludeConfirmed(Long changeInfoId) {
        // A null change id gives an empty list and no query.
        if (Objects.isNull(changeInfoId)){
            return Collections.emptyList();
        }
        Example example = new Example(CompanyChangeInfoDetail.class);
        example.createCriteria().andEqualTo("changeInfoId", changeInfoId)
                .andNotEqualTo("detailStatus", CompanyChangeDetailStatusEnum.CONFIRMED.getCode())
                .andEqualTo("isValid", Global.TRUE);
        return dao.selectByExample(example);
    }


    /**
     * 获取单独企业
     *
     * @param changInfoId
     * @param cid
     * @return
     */
    @Override
    public CompanyChangeInfoDetail getOneCompanyChangeInfoDetail(Long changInfoId, Long cid){
        // Returns null when either key is missing or no valid row matches.
        if (Objects.isNull(changInfoId) || Objects.isNull(cid)){
            return null;
        }
        Example example = new Example(CompanyChangeInfoDetail.class);
        example.createCriteria().andEqualTo("changeInfoId", changInfoId).andEqualTo("cid", cid).andEqualTo("isValid", Global.TRUE);
        return dao.selectOneByExample(example);
    }

    /**
     * 获取所有的单独企业
     *
     * @param changInfoId
     * @param cidList
     * @return
     */
    @Override
    public List<CompanyChangeInfoDetail> getListCompanyChangeInfoDetail(Long changInfoId, List<Long> cidList){
        // Returns null, not an empty list, when the change id is missing or cidList is empty,
        // because an empty IN list cannot be queried.
        if (Objects.isNull(changInfoId) || CollUtil.isEmpty(cidList)){
            return null;
        }
        Example example = new Example(CompanyChangeInfoDetail.class);
        example.createCriteria().andEqualTo("changeInfoId", changInfoId).andIn("cid", cidList).andEqualTo("isValid", Global.TRUE);
        return dao.selectByExample(example);
    }

    /**
     * 企业变更事项确认列表
     *
     * @param areaId
     * @param level
     * @return
     */
    @Override
    public List<CompanyChangeInfo> getCompanyChangeInfoConfirmedByJurisdiction(Long areaId,Byte level){
        // Pass-through to the mapper, scoped by area id and area level.
        return this.dao.getCompanyChangeInfoConfirmedByJurisdiction(areaId,level);
    }

    /**
     * 企业变更事项确认列表到处
     *
     * @param areaId
     * @param level
     * @return
     */
    public List<CompanyChangeConfirmedByJurisdictionExportDto> exportConfirmedByJurisdiction(Long areaId,Byte level,Integer detailStatus){
        // Pass-through export query. detailStatus is handed on as given, null included.
        return this.dao.exportConfirmedByJurisdiction(areaId,level,detailStatus);
    }


    /**
     * 企业变更事项确认列表
     *
     * @param changeInfoId
     * @param changeType
     * @return
     */
    @Override
    public List<CompanyChangeInfoDetail> getCompanyChangeInfoDetailListByChangeInfoId(Long changeInfoId, Integer changeType){
        // Both arguments are required, otherwise an empty list is returned without a query.
        if (Objects.isNull(changeInfoId) || Objects.isNull(changeType)){
            return Collections.emptyList();
        }
        return this.dao.getCompanyChangeInfoDetailListByChangeInfoId(changeInfoId, changeType);
    }

    /**
     * 企业变更详情通过参数获取
     * @param changeTypeEnum 变更类型
     * @param changeInfoId 变更id
     * @param detailStatusList 状态
     * @return
     */
    @Override
    public List<CompanyChangeInfoDetail> getCompanyChangeInfoDetailListByParams(CompanyChangeTypeEnum changeTypeEnum, Long changeInfoId, List<Integer> detailStatusList) {
        // Unlike the lookups above, missing input raises HealthException instead of returning an
        // empty result.
        if (changeTypeEnum == null || changeInfoId == null || CollUtil.isEmpty(detailStatusList)){
            throw new HealthException("参数不可为空！");
        }
        Example example = new Example(CompanyChangeInfoDetail.class);
        // Only valid rows of this change and type whose detail status is in the given list are
        // returned.
        example.createCriteria()
                .andEqualTo("isValid", Boolean.TRUE)
                .andEqualTo("changeInfoId", changeInfoId)
                .andEqualTo("changeType", changeTypeEnum.getCode())
                .andIn("detailStatus", detailStatusList);
        return dao.selectByExample(example);
    }

    /**
     * 获取 已经在变更中的企业
     *
     * @param changeId
     * @return
     */
    public List<String> getAlreadyFcythCompanyByChangeId(Long changeId) {
        // A null change id raises HealthException.
        if (changeId == null){
            throw new HealthException("变更id不可为空！");
        }
        return this.dao.getAlreadyFcythCompanyByChangeId(changeId);
    }

    public List<Company> getChangCompanyInfoByChangeId(Long changeId) {
        // Same null check as above, before the mapper query that returns the companies of the
        // change.
        if (changeId == null){
            throw new HealthException("变更id不可为空！");
        }
        return this.dao.getChangCompanyInfoByChangeId(changeId);
    }

    /**
     * 通过变更id获取变更下的企业变更的数量,聚合经营状态
     *
     * @param changeId
     * @return
     */
    public Map<Integer, Integer> getCompanyNumsGroupByRedundantBusinessState(Long changeId){
        // A null change id gives an empty map. Otherwise the mapper returns company counts keyed
        // by business state.
        if (Objects.isNull(changeId)){
            return Collections.emptyMap();
        }
        return this.dao.getCompanyNumsGroupByRedundantBusinessState(changeId);
    }

    /**
     * 通过变更id确认状态获取变更中的企业
     *
     * @param changeId
     * @return
     */
    public List<CompanyChangeChooseModel> export2hr(Long changeId, Integer detailStatus){
        // A null change id gives an empty list. detailStatus is passed on unchecked.
        if (Objects.isNull(changeId)){
            return Collections.emptyList();
        }
        return this.dao.export2hr(changeId, detailStatus);
    }

    @Transactional
    public Boolean workStartByManuOrAuto(CompanyChangeWorkMode changeBaseMode) {
        // A blank ids string returns FALSE without calling the mapper.
        if (StrUtil.isBlank(changeBaseMode.getIds())){
            return Global.FALSE;
        }
        // The parsed ids are put back on the model so the mapper query can read idList.
        List<Long> idList = StringUtils.parseToLongList(changeBaseMode.getIds());
        changeBaseMode.setIdList(idList);
        return dao.workStartByManuOrAuto(changeBaseMode);
    }

    public List<CompanyChangeInfoDetail> needAutoDataList() {
        // Pass-through. The selection rules for rows that need automatic handling are in the
        // mapper query.
        return dao.needAutoDataList();
    }

    @Transactional
    public Integer needChangeWorkStart(HashSet<Long> ids) {
        // Pass-through write over the given detail ids. It returns the mapper's count.
        return dao.needChangeWorkStart(ids);
    }

    @Transactional
    public Integer needChangeConfirm(HashSet<Long> ids) {
        // Pass-through write over the given detail ids. It returns the mapper's count.
        return dao.needChangeConfirm(ids);
    }

    public PageInfo<CompanyChangeAutoChangeVo> getAutoChangeList(JqGridParam gparam, CompanyChangeSearchModel searchVo) {
        // The paged form of the auto-change list. startPage must come directly before the mapper
        // call.
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        return new PageInfo<>(dao.getAutoChangeList(searchVo));
    }

    public List<CompanyChangeAutoChangeVo> getAutoChangeAllList(CompanyChangeSearchModel searchVo) {
        // The same mapper query without paging, so all matching rows are returned.
        return dao.getAutoChangeList(searchVo);
    }

    /**
     * 通过变更id获取变更下的所有数据
     * @param changeId 变更事项id
     * @return
     */
    @Override
    public List<CompanyChangeInfoDetail> getCompanyChangeInfoDetailByChangeId(Long changeId) {
        // A null change id returns an empty list. Otherwise it returns all valid details of the
        // change through the base class helper.
        if (Objects.isNull(changeId)){
            return Collections.emptyList();
        }
        Example example = new Example(CompanyChangeInfoDetail.class);
        example.createCriteria().andEqualTo("changeInfoId", changeId).andEqualTo("isValid", true);
        return getListByExample(example);
    }

    /**
     * 作废企业的迁移类变更明细，记录忽略日志，并在变更事项无剩余待审核数量时将其置为已停止
     */
    @Transactional
    public Integer delCompanyProcessByCid(Long cid, String name, Long areaId, Long userId, String fullName) {
        // cid, a non-blank name and areaId are all required. Otherwise execution falls through to
        // the exception at the end.
        if(!Objects.isNull(cid) && !StrUtil.isBlank(name) && !Objects.isNull(areaId)){
            // The three migration change types whose details are voided for this company.
            List<Object> linkedList = new LinkedList<>();
            linkedList.add(CompanyChangeTypeEnum.crossMigration.getCode());
            linkedList.add(CompanyChangeTypeEnum.intraMigration.getCode());
            linkedList.add(CompanyChangeTypeEnum.districtMigration.getCode());
            Example example = new Example(CompanyChangeInfoDetail.class);
            example.createCriteria()
                    .andEqualTo("isValid", Global.TRUE)
                    .andEqualTo("cid", cid)
                    .andIn("changeType",linkedList);
            // The matched rows are read before they are invalidated, so their change ids are still
            // known for logging and for the stop check.
            List<CompanyChangeInfoDetail> companyChangeInfoDetails = dao.selectByExample(example);
            if (CollUtil.isNotEmpty(companyChangeInfoDetails)){
                List<Long> workIdList = companyChangeInfoDetails.stream()
                        .map(CompanyChangeInfoDetail::getChangeInfoId)
                        .collect(Collectors.toList());
                // The log entry is written only when the area is found. Its text joins the city,
                // area and street names of the destination.
                AreaModel area = sysAreaProvideService.getAreaById(areaId);
                if (CollUtil.isNotEmpty(workIdList) && Objects.nonNull(area)) {
                    workOperateLogService.ignoreUseWorkIdList(workIdList, WorkOperateLogEnum.companyChange.getTypeVal(),
                            "该企业已被迁移至" + area.getCityName() + area.getAreaName() + area.getStreetName(),
                            userId, fullName, cid
                    );
                }
            }
            CompanyChangeInfoDetail companyChangeInfoDetail = new CompanyChangeInfoDetail();
            companyChangeInfoDetail.setIsValid(Global.FALSE);
            companyChangeInfoDetail.setUpdateBy(userId);
            // The same criteria are reused to set isValid false and record userId. i is the number
            // of rows changed.
            int i = this.dao.updateByExampleSelective(companyChangeInfoDetail, example);
            // With no matched rows there is no change item to check, and the update count is
            // returned.
            if (CollUtil.isEmpty(companyChangeInfoDetails)) {
                return i;
            }
            // The stop check looks at each distinct change of the matched rows. It runs after the
            // invalidation, so within this transaction the check sees these rows as already
            // invalid.
            List<Long> changeInfoIds = companyChangeInfoDetails.stream()
                    .map(CompanyChangeInfoDetail::getChangeInfoId)
                    .distinct()
                    .collect(Collectors.toList());
            for (Long changeInfoId : changeInfoIds) {
                // Each affected change item is loaded and, when getRemainingAuditQuantity returns
                // true, saved with status STOPPED.
                CompanyChangeInfo companyChangeInfo = companyChangeInfoService.getById(changeInfoId);
                if (companyChangeInfoService.getRemainingAuditQuantity(changeInfoId)) {
                    companyChangeInfo.setStatus(CompanyChangeStatusEnum.STOPPED.getCode());
                    companyChangeInfoService.update(companyChangeInfo,userId);
                }
            }
            return i;
        }
        throw new HealthException("参数异常");
    }

    /**
     * 判断该变更事项下是否存在跨省迁移数据
     */
    @Override
    public Integer isHaveTransProvincialData(Long changeId) {
        // A null change id raises HealthException.
        if(Objects.isNull(changeId)){
            throw new HealthException("参数异常");
        }
        Example example = new Example(CompanyChangeInfoDetail.class);
        // Matches only valid rows whose isTransProvincial is exactly 1.
        example.createCriteria()
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("isTransProvincial", 1)
                .andEqualTo("changeInfoId",changeId);
        List<CompanyChangeInfoDetail> listByExample = getListByExample(example);
        // Reports 1 when at least one such row exists, otherwise 0.
        return CollUtil.isNotEmpty(listByExample) ? 1 : 0;
    }

    @Override
    @Transactional
    public Integer delByChangeInfoId(Long changeId) {
        // A null change id raises HealthException rather than touching every row.
        if(Objects.isNull(changeId)){
            throw new HealthException("参数异常");
        }
        CompanyChangeInfoDetail companyChangeInfoDetail = new CompanyChangeInfoDetail();
        companyChangeInfoDetail.setIsValid(Global.FALSE);
        Example example = new Example(CompanyChangeInfoDetail.class);
        example.createCriteria()
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("changeInfoId", changeId);
        // Sets isValid false on every valid detail of the change and returns the number of rows
        // updated.
        return dao.updateByExampleSelective(companyChangeInfoDetail, example);
    }

    /**
     * 根据企业id列表和变更类型获取带草稿信息的变更明细
     */
    @Override
    public List<CompanyChangeInfoDetailWithDraftVo> getCompanyChangeInfoDetailWithDraftVoList(List<Long> cidList, Integer changeType) {

        // Pass-through to the mapper with no null or empty checks on cidList or changeType.
        return dao.getCompanyChangeInfoDetailWithDraftVoList(cidList,changeType);
    }
}
