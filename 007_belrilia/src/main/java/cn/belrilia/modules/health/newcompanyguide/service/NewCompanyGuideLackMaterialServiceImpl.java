/*
 * Handles companies' reports of missing materials. It lists and pages reports, accepts submissions
 * and resubmissions, audits reports waiting for review, and writes a history row for each
 * submission and each audit. Evidence files are attached from the remote file service, and region
 * data from the remote area service fills area level and full region names. A submission puts a
 * report into WAIT_AUDIT status, and audit accepts only reports in that status. After an audit,
 * the finished-report service is refreshed for the workflow step that matches the lack type. Each
 * paged method calls PageHelper.startPage right before the query it pages.
 */
package cn.belrilia.modules.health.newcompanyguide.service;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.BeanUtils;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.newcompanyguide.dao.NewCompanyGuideLackMaterialHistoryMapper;
import cn.belrilia.modules.health.newcompanyguide.dao.NewCompanyGuideLackMaterialMapper;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideLackMaterial;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideLackMaterialHistory;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideThreeWhilstInfo;
import cn.belrilia.modules.health.newcompanyguide.enums.LackStatusEnum;
import cn.belrilia.modules.health.newcompanyguide.enums.LackTypeEnum;
import cn.belrilia.modules.health.newcompanyguide.enums.NewCompanyGuideRefreshModelEnum;
import cn.belrilia.modules.health.newcompanyguide.enums.StepEnum;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideLackMaterialHistoryModel;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideLackMaterialModel;
import cn.belrilia.modules.health.newcompanyguide.vo.LackMaterialVo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideLackMaterialHistoryVo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideLackMaterialVo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideThreeWhilstInfoVo;
import cn.belrilia.modules.platform.model.AreaModel;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.cn.belrilia.modules.health.exception.HealthException;
import javax.belrilia.exception.ServiceException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * Exposed as a Dubbo service; dao, idworker, getListByExample and getOneByExample are not declared
 * here and come from BaseServiceImpl.
 */
@DubboService
public class NewCompanyGuideLackMaterialServiceImpl extends BaseServiceImpl<NewCompanyGuideLackMaterialMapper, NewCompanyGuideLackMaterial> implements INewCompanyGuideLackMaterialService {

    @DubboReference
    private ISysFileProvideService sysFileProvideService;
    /**
     * Injected as a lazy proxy, so the target bean is looked up on first use instead of when this
     * bean is built.
     */
    @Autowired
    @Lazy
    private INewCompanyGuideFinishedReportService companyGuideFinishedReportService;
    /**
     * Pinned to provider version 1.0.0; it supplies area levels for searches and province, city,
     * area and street names for full region names.
     */
    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService regionService;
    @Autowired
    private INewCompanyGuideThreeWhilstInfoService companyGuideThreeWhilstInfoService;
    @Autowired
    private INewCompanyGuideLackMaterialHistoryService newCompanyGuideLackMaterialHistoryService;
    /**
     * Audit and submission history rows are inserted through this mapper directly.
     */
    @Autowired
    private NewCompanyGuideLackMaterialHistoryMapper lackMaterialHistoryMapper;

    /**
     * Returns one company's reports, newest first, optionally limited to some statuses, with
     * evidence files attached.
     */
    @Override
    public List<LackMaterialVo> listData(Long cid, List<Byte> statusList) {
        Example example = new Example(NewCompanyGuideLackMaterial.class);

        Example.Criteria criteria = example.createCriteria();

        criteria.andEqualTo("cid", cid);

        // A null or empty status list adds no IN condition, so reports of every status are
        // returned, not none.
        if (CollectionUtils.isNotEmpty(statusList)) {
            criteria.andIn("status", statusList);
        }

        example.setOrderByClause("create_date desc");

        List<NewCompanyGuideLackMaterial> list = this.getListByExample(example);

        // Returns an immutable empty list rather than a mutable one.
        if (CollectionUtils.isEmpty(list)) {
            return Collections.emptyList();
        }

        // Each row that has evidence costs one remote getFileById call; rows without evidence keep
        // a null evidenceFile.
        return list.stream().map((i) -> {
            LackMaterialVo vo = new LackMaterialVo();
            BeanUtils.copyProperties(i, vo);
            if (i.getEvidence() != null) {
                SysFileModel sysFileModel = sysFileProvideService.getFileById(i.getEvidence());
                vo.setEvidenceFile(sysFileModel);
            }
            return vo;
        }).collect(Collectors.toList());
    }

    /**
     * Pages one company's reports, newest first, and converts each entity into a view object with
     * its evidence file.
     */
    public PageInfo<LackMaterialVo> listPage(JqGridParam jqGridParam, Long cid) {
        // PageHelper binds the page to the next MyBatis query on this thread, so getListByExample
        // must be the first query after this call.
        PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
        Example example = new Example(NewCompanyGuideLackMaterial.class);
        Example.Criteria criteria = example.createCriteria();

        criteria.andEqualTo("cid", cid);

        example.setOrderByClause("create_date desc");
        List<NewCompanyGuideLackMaterial> list = this.getListByExample(example);

        // The raw list is a PageHelper Page, so this PageInfo carries the totals; for example,
        // page 3 with 10 rows and 25 matches gives total 25, pages 3 and a list of 5.
        PageInfo<NewCompanyGuideLackMaterial> pageInfo = new PageInfo<>(list);
        PageInfo<LackMaterialVo> lackMaterialVoPageInfo = new PageInfo<>();
        // Copies the totals and page numbers into the view-object PageInfo; its list is replaced
        // by the converted rows below.
        BeanUtils.copyProperties(pageInfo, lackMaterialVoPageInfo);
        //  查找相关文件信息
        List<LackMaterialVo> result = list.stream().map((i) -> {
            LackMaterialVo vo = new LackMaterialVo();
            BeanUtils.copyProperties(i, vo);
            if (i.getEvidence() != null) {
                SysFileModel sysFileModel = sysFileProvideService.getFileById(i.getEvidence());
                vo.setEvidenceFile(sysFileModel);
            }
            return vo;
        }).collect(Collectors.toList());

        lackMaterialVoPageInfo.setList(result);
        return lackMaterialVoPageInfo;
    }

    /**
     * 分页获取企业缺失资料信息
     * @param jqGridParam
     * @param param
     * @return
     */
    public PageInfo<LackMaterialVo> getPageCompanyLackMaterial(JqGridParam jqGridParam,LackMaterialVo param){
        // The dao query inside getListCompanyLackMaterial is the first query after startPage, so
        // that query is the one paged and the PageInfo reads its totals.
        PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
        return new PageInfo<>(getListCompanyLackMaterial(param));
    }

    /**
     * 获取企业缺失资料信息
     * @param param
     * @return
     */
    @Override
    public List<LackMaterialVo> getListCompanyLackMaterial(LackMaterialVo param){
        //  执行
        List<LackMaterialVo> list = dao.getListCompanyLackMaterial(param);
        //  查找相关文件信息
        for (LackMaterialVo item:list){
            // A file is fetched only when the row has evidence and the caller set isShowFile;
            // otherwise evidenceFile stays unset.
            if(item != null){
                if(item.getEvidence() != null && param.getIsShowFile()){
                    SysFileModel sysFileModel = sysFileProvideService.getFileById(item.getEvidence());
                    item.setEvidenceFile(sysFileModel);
                }
            }
        }
        return list;
    }

    /**
     * 资料缺失初审
     *
     * @param auditModel
     */
    @Transactional
    public void audit(NewCompanyGuideLackMaterialModel auditModel) {
        // Audits one report: the id and the new status are required, and the stored row must be
        // valid and still waiting for audit.
        Long lackMaterialId = auditModel.getId();
        Byte status = auditModel.getStatus();
        String backReason = auditModel.getBackReason();
        Long updateBy = auditModel.getUpdateBy();
        LocalDateTime now = LocalDateTime.now();
        //  1.校验
        if (lackMaterialId == null) {
            throw new ServiceException("缺失资料不能为空！");
        }
        if (status == null) {
            throw new ServiceException("审核状态不能为空！");
        }
        // selectOne matches on the non-null fields, here the id and isValid = TRUE, so a row
        // marked invalid counts as not found.
        NewCompanyGuideLackMaterial searchParam = new NewCompanyGuideLackMaterial()
                .setIsValid(Boolean.TRUE)
                .setId(lackMaterialId);
        NewCompanyGuideLackMaterial dbLack = dao.selectOne(searchParam);
        if (dbLack == null) {
            throw new ServiceException("找不到数据！");
        }
        // Only WAIT_AUDIT rows can be audited, so an audited report cannot be audited again until
        // it is resubmitted.
        if (!Objects.equals(dbLack.getStatus(), LackStatusEnum.WAIT_AUDIT.getKey())) {
            throw new ServiceException("非待审核数据，不可操作！");
        }
        //  2.处理数据
        NewCompanyGuideLackMaterial modLack = new NewCompanyGuideLackMaterial()
                .setId(lackMaterialId)
                .setStatus(status)
                .setBackReason(backReason)
                .setAuditTime(now)
                .setUpdateDate(now)
                .setUpdateBy(updateBy);
        dao.updateByPrimaryKeySelective(modLack);

        // The history row keeps the report reason and evidence from the stored row and the new
        // status and back reason; submit time and audit time are both the audit moment.
        NewCompanyGuideLackMaterialHistory lackRecord = new NewCompanyGuideLackMaterialHistory()
                .setId(idworker.nextId())
                .setLackMaterialId(lackMaterialId)
                .setStatus(status)
                .setReportReason(dbLack.getReportReason())
                .setBackReason(modLack.getBackReason())
                .setSubmitTime(now)
                .setAuditTime(now)
                .setEvidence(dbLack.getEvidence())
                .setIsValid(Boolean.TRUE)
                .setCreateBy(updateBy)
                .setCreateDate(now)
                .setUpdatedBy(updateBy)
                .setUpdateDate(now);
        lackMaterialHistoryMapper.insert(lackRecord);
        // The lack type comes from the request, not the stored row, and is checked only after the
        // update and history insert.
        if (auditModel.getLackType() == null) throw new HealthException("参数错误，请重试!");
        // The refresh step comes from the lack type: YP maps to Step2, SJ to Step3, KP to Step4,
        // and any other value throws.
        StepEnum step = null;
        if (auditModel.getLackType().equals(LackTypeEnum.YP.getKey())) {
            step = StepEnum.Step2;
        } else if (auditModel.getLackType().equals(LackTypeEnum.SJ.getKey())) {
            step = StepEnum.Step3;
        } else if (auditModel.getLackType().equals(LackTypeEnum.KP.getKey())) {
            step = StepEnum.Step4;
        } else {
            throw new HealthException("参数错误，请重试！");
        }
        //刷新报备的资料缺失情况
        companyGuideFinishedReportService.refreshFinishReport(Collections.singletonList(dbLack.getCid()),NewCompanyGuideRefreshModelEnum.BASIC,step);
    }

    /**
     * Resolves the area level before startPage, so the page stays bound to the company list query.
     */
    public PageInfo<LackMaterialVo> getLackMaterialCompanyList(JqGridParam pageParam, LackMaterialVo searchParam) {
        preSetRegionInfo(searchParam);
        Page<LackMaterialVo> lackPage = PageHelper.startPage(pageParam.getPage(), pageParam.getRows());
        // The returned list is ignored: the rows fill lackPage, the Page that startPage returned,
        // and that Page is wrapped below.
        dao.getLackMaterialCompanyList(searchParam);
        return new PageInfo<>(lackPage);
    }

    /**
     * Returns null for a null cid or when no header row exists; otherwise the full region name is
     * filled in.
     */
    public LackMaterialVo getLackMaterialHeadInfoByCid(Long cid) {
        if (cid == null) {
            return null;
        }
        LackMaterialVo companyHead = dao.getLackMaterialHeadInfoByCid(cid);
        if (companyHead == null) return null;
        postSetRegionFullName(companyHead);
        return companyHead;
    }

    public PageInfo<LackMaterialVo> getSimpleLackMaterialList(JqGridParam pageParam, NewCompanyGuideLackMaterialModel searchParam) {
        Long cid = searchParam.getCid();
        // A null cid returns null, not an empty page.
        if (cid == null) return null;
        Page<LackMaterialVo> lackPage = PageHelper.startPage(pageParam.getPage(), pageParam.getRows());
        List<LackMaterialVo> lackList = dao.getSimpleLackMaterialList(searchParam);
        // lackList is the same Page object as lackPage, so the evidence files set here appear in
        // the PageInfo that is returned.
        lackList.forEach(l -> Optional.ofNullable(l.getEvidence()).map(sysFileProvideService::getFileById).ifPresent(l::setEvidenceFile));
        return new PageInfo<>(lackPage);
    }

    public PageInfo<LackMaterialVo> getLackMaterialList(JqGridParam pageParam, NewCompanyGuideLackMaterialModel searchParam) {
        Long cid = searchParam.getCid();
        // Unlike getSimpleLackMaterialList, a null cid throws here.
        if(cid == null) throw new ServiceException("cid不能为空！");
        Page<LackMaterialVo> lackPage = PageHelper.startPage(pageParam.getPage(), pageParam.getRows());
        dao.getLackMaterialList(searchParam);
        return new PageInfo<>(lackPage);
    }

    /**
     * Filters on both cid and id, so a report id that belongs to another company, or an invalid
     * row, gives null.
     */
    public LackMaterialVo getLackMaterialDetail(LackMaterialVo searchParam) {
        Long cid = searchParam.getCid();
        Long lackMaterialId = searchParam.getLackMaterialId();
        if (cid == null || lackMaterialId == null) return null;
        Example example = new Example(NewCompanyGuideLackMaterial.class);
        example.createCriteria().andEqualTo("cid", cid).andEqualTo("id",lackMaterialId).andEqualTo("isValid", Boolean.TRUE);
        NewCompanyGuideLackMaterial lack = this.getOneByExample(example);
        if (lack == null) return null;
        LackMaterialVo lackVo = new LackMaterialVo();
        BeanUtils.copyProperties(lack,lackVo);
        Optional.ofNullable(lackVo.getEvidence()).map(sysFileProvideService::getFileById).ifPresent(lackVo::setEvidenceFile);
        return lackVo;
    }

    /**
     * Loads a project detail with its reports and their audit records in one dao call, then
     * attaches the evidence files in one batch.
     */
    public NewCompanyGuideThreeWhilstInfoVo getLackMaterialDetail(Long cid, Long projectId, Long lackMaterialId) {
        if(cid == null || projectId == null || lackMaterialId == null) return null;
        NewCompanyGuideThreeWhilstInfoVo detailInfo = dao.getLackMaterialDetail(cid, projectId, lackMaterialId);
        if (detailInfo == null) return null;
        postSetEvidenceFile(detailInfo);
        return detailInfo;
    }

    /**
     * 缺失资料报备
     * @param lackModel
     */
    @Transactional
    public void submitLackMaterial(NewCompanyGuideLackMaterialModel lackModel) {
        //  1.提交数据校验
        lackMaterialDataVerification(lackModel);

        // A null id means a new report; a non-null id resubmits the existing row, which validation
        // has already confirmed has the same cid, project and lack type.
        Long lackMaterialId = lackModel.getId();
        LocalDateTime now = LocalDateTime.now();
        NewCompanyGuideLackMaterial lackEntity = new NewCompanyGuideLackMaterial();
        // For a new report, the entity keeps every field copied from the request, such as cid,
        // projectId, lackType, reportReason, evidence and createBy.
        BeanUtils.copyProperties(lackModel, lackEntity);
        // A new report gets a generated id, WAIT_AUDIT status, submit time and validity set here.
        if (lackMaterialId == null) {
            //  2.1.新增缺失资料报备信息
            lackEntity.setId(idworker.nextId());
            lackEntity.setSubmitTime(now);
            lackEntity.setStatus(LackStatusEnum.WAIT_AUDIT.getKey());
            lackEntity.setCreateDate(now);
            lackEntity.setUpdateDate(now);
            lackEntity.setIsValid(Boolean.TRUE);
            dao.insert(lackEntity);
        } else {
            //  2.2.重新报备缺失资料
            NewCompanyGuideLackMaterial dbMaterial = dao.selectByPrimaryKey(lackMaterialId);
            // updateByPrimaryKey writes every column, nulls included, so the stored row is loaded
            // first and only the fields below change.
            if (dbMaterial == null) {
                throw new ServiceException("没找到缺失材料报备信息：" + lackMaterialId);
            }
            dbMaterial.setLackType(lackModel.getLackType());
            dbMaterial.setReportReason(lackModel.getReportReason());
            dbMaterial.setSubmitTime(now);
            // Resetting to WAIT_AUDIT is what lets audit accept the report again.
            dbMaterial.setStatus(LackStatusEnum.WAIT_AUDIT.getKey());
            dbMaterial.setEvidence(lackModel.getEvidence());
            dbMaterial.setUpdateDate(now);
            dbMaterial.setUpdateBy(lackModel.getUpdateBy());
            dao.updateByPrimaryKey(dbMaterial);
        }

        //  新增缺失资料报备记录
        NewCompanyGuideLackMaterialHistory lackRecord = new NewCompanyGuideLackMaterialHistory();
        // The history row links to lackEntity's id, which is the generated id for a new report and
        // the request id for a resubmission; it is always recorded as WAIT_AUDIT.
        lackRecord.setId(idworker.nextId())
                .setLackMaterialId(lackEntity.getId())
                .setStatus(LackStatusEnum.WAIT_AUDIT.getKey())
                .setReportReason(lackEntity.getReportReason())
                .setBackReason(lackEntity.getBackReason())
                .setSubmitTime(now)
                .setAuditTime(now)
                .setEvidence(lackEntity.getEvidence())
                .setIsValid(Boolean.TRUE)
                .setCreateBy(lackEntity.getCreateBy())
                .setCreateDate(now)
                .setUpdatedBy(lackEntity.getUpdateBy())
                .setUpdateDate(now);
        lackMaterialHistoryMapper.insert(lackRecord);
    }

    /**
     * Pages a report's history rows and attaches evidence files in place; a null report id returns
     * null.
     */
    public PageInfo<NewCompanyGuideLackMaterialHistoryVo> getLackMaterialAuditRecord(JqGridParam pageParam, NewCompanyGuideLackMaterialHistoryModel searchParam) {
        Long lackMaterialId = searchParam.getLackMaterialId();
        if (lackMaterialId == null) return null;
        Page<NewCompanyGuideLackMaterialHistoryVo> recordPage = PageHelper.startPage(pageParam.getPage(), pageParam.getRows());
        List<NewCompanyGuideLackMaterialHistoryVo> recordList = dao.getLackMaterialAuditRecord(searchParam);
        recordList.forEach(r -> Optional.ofNullable(r.getEvidence()).map(sysFileProvideService::getFileById)
                .ifPresent(r::setEvidenceFile));
        return new PageInfo<>(recordPage);
    }

    /**
     * 根据Cid，ProjectId获取缺失记录
     * @return
     */
    public List<NewCompanyGuideLackMaterialVo> getLackMaterialListByLackModel(NewCompanyGuideLackMaterialModel lackModel){
        // cid and projectId are both required; only valid reports of that project are returned.
        if (lackModel == null || lackModel.getCid() == null || lackModel.getProjectId() == null) {
            throw new ServiceException("参数cid、projectId不可为空！");
        }
        Example example = new Example(NewCompanyGuideLackMaterial.class);
        example.createCriteria().andEqualTo("isValid",Boolean.TRUE).
                andEqualTo("cid",lackModel.getCid()).andEqualTo("projectId",lackModel.getProjectId());
        List<NewCompanyGuideLackMaterial> lackList = this.getListByExample(example);
        if(CollUtil.isEmpty(lackList))return Collections.emptyList();
        List<NewCompanyGuideLackMaterialVo> lackVoList = lackList.stream().map(lack -> {
            NewCompanyGuideLackMaterialVo lackVo = new NewCompanyGuideLackMaterialVo();
            // Spring's BeanUtils copies the readable properties onto the matching writable
            // properties by name.
            org.springframework.beans.BeanUtils.copyProperties(lack, lackVo);
            return lackVo;
        }).collect(Collectors.toList());
        lackVoList.forEach(l -> {
            // The type and status codes are turned into display names through the enum lookups.
            l.setLackTypeName(LackTypeEnum.getValue(l.getLackType()));
            l.setStatusName(LackStatusEnum.getValue(l.getStatus()));
        });
        return lackVoList;
    }

    /**
     * Writes the area level onto the search object in place, and throws when the area id is
     * missing or the area service returns nothing.
     */
    public void preSetRegionInfo(LackMaterialVo searchParam) {
        if (searchParam == null || searchParam.getAreaId() == null) {
            throw new ServiceException("行政区划id不可为空！");
        }
        Long  regionId = searchParam.getAreaId();
        AreaModel region = regionService.getAreaById(regionId);
        if (region == null) {
            throw new ServiceException("当前行政区划不存在：" + regionId);
        }
        searchParam.setAreaLevel(region.getLevel());
    }

    /**
     * Enforces the submission rules: project and lack type are required, the project must be a
     * valid project of the company, and no report of that type may be waiting or passed.
     */
    private void lackMaterialDataVerification(NewCompanyGuideLackMaterialModel lackModel) {
        Long id = lackModel.getId();
        Long cid = lackModel.getCid();
        Long projectId = lackModel.getProjectId();
        Byte lackType = lackModel.getLackType();

        if (projectId == null) {
            throw new ServiceException("请传入项目id！");
        }
        if (lackType == null) {
            throw new ServiceException("请传入缺失资料类型！");
        }
        //  校验提交的三同时信息是否存在
        Example pExample = new Example(NewCompanyGuideThreeWhilstInfo.class);
        Example.Criteria pCriteria = pExample.createCriteria();
        // Requires the project to belong to the given cid and to be valid.
        pCriteria.andEqualTo("cid", cid).andEqualTo("id", projectId).andEqualTo("isValid", Boolean.TRUE);
        List<NewCompanyGuideThreeWhilstInfo> projectList = companyGuideThreeWhilstInfoService.getListByExample(pExample);
        if (CollUtil.isEmpty(projectList)) {
            throw new ServiceException("当前企业不存在建设项目，无法进行资料缺失登记！");
        }
        //  判断缺失资料信息
        Example lExample = new Example(NewCompanyGuideLackMaterial.class);
        lExample.createCriteria().andEqualTo("cid", cid).andEqualTo("projectId", projectId).
                andEqualTo("lackType", lackType).andEqualTo("isValid", Boolean.TRUE);
        List<NewCompanyGuideLackMaterial> lackList = this.getListByExample(lExample);
        // A resubmission must name a valid report with the same cid, project and lack type; for
        // example, id 7 stored as YP but sent as SJ is missing from this list, so it throws.
        if (id != null && lackList.stream().noneMatch(l -> Objects.equals(l.getId(), id))) {
            throw new ServiceException("参数错误，请检查！");
        }
        // The query already filters by lack type, so status alone decides: any PASS or WAIT_AUDIT
        // report of this type blocks both new reports and resubmissions, including the report
        // being resubmitted.
        for (NewCompanyGuideLackMaterial lack : lackList) {
            Byte dbLackType = lack.getLackType();
            Byte dbStatus = lack.getStatus();
            boolean isPass = Objects.equals(dbLackType, lackType) && Objects.equals(dbStatus, LackStatusEnum.PASS.getKey());
            boolean isAudit = Objects.equals(dbLackType, lackType) && Objects.equals(dbStatus, LackStatusEnum.WAIT_AUDIT.getKey());

            if (isPass) {
                throw new ServiceException("已通过审核，不能重复上报！");
            }
            if (isAudit) {
                throw new ServiceException("正在审核中，不能重复上报！");
            }
        }
    }

    /**
     * Builds the full region name from the area level: 0 gives the national label, 1 to 4 join the
     * names from province down to street, and any other level gives an empty string.
     */
    public void postSetRegionFullName(LackMaterialVo companyHead) {
        AreaModel region = regionService.getAreaById(companyHead.getAreaId());
        Byte regionLevel = region.getLevel();
        // regionLevel is unboxed for the switch; for example, level 2 gives province name followed
        // by city name.
        String regionFullName = switch (regionLevel) {
            case 0 -> "国家";
            case 1 -> region.getProvinceName();
            case 2 -> region.getProvinceName() + region.getCityName();
            case 3 -> region.getProvinceName() + region.getCityName() + region.getAreaName();
            case 4 -> region.getProvinceName() + region.getCityName() + region.getAreaName() + region.getStreetName();
            default -> "";
        };
        companyHead.setRegionFullName(regionFullName);
    }

    /**
     * Loads evidence for every audit record with one batched file call instead of one call per
     * record.
     */
    private void postSetEvidenceFile(NewCompanyGuideThreeWhilstInfoVo detailInfo) {
        List<NewCompanyGuideLackMaterialVo> lackList = detailInfo.getLackMaterialList();
        if (CollUtil.isEmpty(lackList)) return;
        // Reports with no audit records are skipped; the evidence ids are de-duplicated across all
        // records.
        List<Long> evidenceList = lackList.stream().filter(l -> !CollUtil.isEmpty(l.getLackMaterialAuditRecordList()))
                .flatMap(l -> l.getLackMaterialAuditRecordList().stream())
                .map(NewCompanyGuideLackMaterialHistoryVo::getEvidence).distinct().toList();
        if(CollUtil.isEmpty(evidenceList)) return;
        List<SysFileModel> evidenceFileList = sysFileProvideService.getListByIds(evidenceList);
        Map<Long, SysFileModel> evidenceFileMap = evidenceFileList.stream()
                .collect(Collectors.toMap(SysFileModel::getId, Function.identity(), (v1, v2) -> v2));
        lackList.stream().filter(l -> !CollUtil.isEmpty(l.getLackMaterialAuditRecordList()))
                .forEach(l -> l.getLackMaterialAuditRecordList()
                .forEach(r -> r.setEvidenceFile(evidenceFileMap.get(r.getEvidence()))));
    }
}
