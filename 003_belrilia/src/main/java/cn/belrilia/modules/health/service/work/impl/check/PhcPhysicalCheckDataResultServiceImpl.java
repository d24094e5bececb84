/*
 * Stores and queries the result rows of occupational health check data, and turns them into paged
 * lists, per-person histories, counts and report tables. Writes first clear the result rows of one
 * check-data record through deleteByParent or deleteByDataId, then insert the new rows.
 * updateDealInfo records how an abnormal result is handled and then passes it to the recheck,
 * work-change or diagnosis services through copyByDealType. Paged readers call
 * PageHelper.startPage just before one mapper query, in some cases after opening a data scope,
 * then fill the rows with enum names, decrypted fields and remote lookups. countCheck groups raw
 * result rows into per-check staff sets, so each person counts once per result.
 */
package cn.belrilia.modules.health.service.work.impl.check;

import static cn.belrilia.modules.health.enums.check.ExamResultEnum.noraml;
import static cn.belrilia.modules.health.enums.check.ExamResultEnum.oc;
import static cn.belrilia.modules.health.enums.check.ExamResultEnum.other;
import static cn.belrilia.modules.health.enums.check.ExamResultEnum.recheck;
import static cn.belrilia.modules.health.enums.check.ExamResultEnum.so;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.framework.service.datascope.DataScopeHelper;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.health.dao.work.check.PhcPhysicalCheckDataResultMapper;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckData;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckDataResult;
import cn.belrilia.modules.health.entity.work.check.PhyCheckDataResultInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDieaserUnprocessInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDieaserUnprocessParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckAbnormal;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckAbnormalInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckAbnormalParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckConfiredInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckQuery;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckRechckDataVO;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckResultDeal;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckResultInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalPersonCheckInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalPersonInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalQueryCheck;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalQueryCheckInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalQueryCheckInfoResult;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalResultInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalYearCountQuery;
import cn.belrilia.modules.health.entity.work.check.vo.PhcSDInfo;
import cn.belrilia.modules.health.entity.work.check.vo.doc.Doc6Table3;
import cn.belrilia.modules.health.entity.work.check.vo.doc.Doc6Table4_1;
import cn.belrilia.modules.health.enums.check.CheckTypeEnum;
import cn.belrilia.modules.health.enums.check.DealTypeEnum;
import cn.belrilia.modules.health.enums.check.ExamResultEnum;
import cn.belrilia.modules.health.enums.staff.StaffGenderEnum;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicWorkService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.work.check.IPhcDiagnoseDiseaseProcessService;
import cn.belrilia.modules.health.service.work.check.IPhcOccupationalDiseaserDetailService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataResultService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckFileService;
import cn.belrilia.modules.health.service.work.check.IPhcUnrecheckLastCheckResultService;
import cn.belrilia.modules.health.service.work.check.IPhcUnrecheckService;
import cn.belrilia.modules.health.service.work.check.IPhcWorkUnexchangeLastCheckResultService;
import cn.belrilia.modules.health.service.work.check.IPhcWorkUnexchangeService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.modules.health.service.work.operate.ICompanyWorkOperateLogService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.supervise.enums.WorkOperateLogEnum;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * Exposed as a Dubbo service. The class-level transaction is read-only, so every method that
 * writes must declare readOnly = false itself, as the insert, update and delete methods below do.
 */
@DubboService
@Transactional(readOnly = true)
public class PhcPhysicalCheckDataResultServiceImpl extends
    BaseServiceImpl<PhcPhysicalCheckDataResultMapper, PhcPhysicalCheckDataResult> implements
    IPhcPhysicalCheckDataResultService {

  /**
   * Local services that receive a result once its deal type is known, through copyByDealType, or
   * that have their rows removed in deleteDieasersByCheckIds.
   */
  @Autowired
  IPhcUnrecheckService phcUnrecheckService;

  @Autowired
  IPhcWorkUnexchangeService phcWorkUnexchangeService;

  @Autowired
  IPhcDiagnoseDiseaseProcessService phcDiagnoseDiseaseProcessService;

  @Autowired
  IPhcPhysicalCheckFileService checkFileService;

  @Autowired
  IPhcUnrecheckLastCheckResultService unrecheckLastCheckResultService;

  @Autowired
  IPhcWorkUnexchangeLastCheckResultService workUnexchangeLastCheckResultService;

  @Autowired
  IPhcOccupationalDiseaserDetailService diseaserDetailService;

  @Autowired
  IStaffInfoService staffInfoService;

  @Autowired
  private IStaffBasicInfoService staffBasicInfoService;

  @Autowired
  private IStaffBasicWorkService staffBasicWorkService;

  @Autowired
  IHarmfactorWorkService harmService;

  @Autowired
  ICompanyWorkOperateLogService companyWorkOperateLogService;

  /**
   * Remote Dubbo providers pinned to version 1.0.0. They resolve harm factor names, company names
   * and area names for the rows returned by the mapper.
   */
  @DubboReference(version = "1.0.0")
  IHarmFactorService harmFactorService;

  @DubboReference(version = "1.0.0")
  private ICompanyProvideByHSEService companyProvideByHSEService;

  @DubboReference(version = "1.0.0")
  ISysAreaProvideService sysAreaService;

  /**
   * Remote file provider that setFileModel uses to load report file models in one batch from a
   * comma-joined id string.
   */
  @DubboReference
  private ISysFileProvideService sysFileProvideService;

  @Autowired
  private IReformItemBasicService reformItemBasicService;

  /**
   * Replaces the result rows of one check-data record. deleteByParent runs first, so resubmitting
   * the same data does not leave duplicate rows. Only rows flagged valid are inserted, each with
   * deal status 0, the parent's exam result and a fresh id from the inherited idworker. A null
   * data, id or result list returns before anything is deleted.
   */
  @Override
  @Transactional(readOnly = false)
  public void updateResultsByData(PhcPhysicalCheckData data) {
    // 验证
    if (data == null || data.getId() == null || data.getResults() == null) {
      return;
    }
    // 删除原有结果数据
    this.deleteByParent(data);
    // 循环添加结果信息
    List<PhcPhysicalCheckDataResult> results = data.getResults();
    for (PhcPhysicalCheckDataResult result : results) {
      // 判断是否有效结果
      if (result.getIsValid() != null && result.getIsValid()) {
        // Deal status 0 means not handled yet. copyByDealType later uses this same value to skip
        // logging and routing.
        result.setDealStatus((byte) 0);
        result.setExamResult(data.getExamResult());
        // Copies the parent's id, company id and audit fields, so the child's create and update
        // stamps both come from the parent's update stamps.
        setParentInfos(data, result);
        result.setId(this.idworker.nextId());
        this.dao.insert(result);
      }
    }
  }

  /**
   * Deletes the result rows under a check-data id, and the scope depends on the parent's exam
   * result. A null exam result deletes every row for the id, as a normal exam result does. Any
   * other exam result deletes only rows whose exam result equals it or the normal code, so rows
   * with other abnormal results stay. Example: with an abnormal code X, rows with X and normal are
   * removed, and rows with a third code Y remain.
   */
  @Transactional(readOnly = false)
  public void deleteByParent(PhcPhysicalCheckData data) {
    if (data == null || data.getId() == null) {
      return;
    }
    Example example = new Example(PhcPhysicalCheckDataResult.class);
    Example.Criteria criteria = example.createCriteria();
    criteria.andEqualTo("dataId", data.getId());
    if (data.getExamResult() == null) {
      this.dao.deleteByExample(example);
      return;
    }
    // The enum code is a string and the parent's exam result is a Byte, so the Byte is turned into
    // a string for the comparison, and the normal code is parsed back to a byte for the IN list.
    if (!noraml.getCode().equals(String.valueOf(data.getExamResult()))) {
      List<Byte> exams = new ArrayList<>();
      exams.add(data.getExamResult());
      exams.add(Byte.parseByte(noraml.getCode()));
      criteria.andIn("examResult", exams);
    }
    this.dao.deleteByExample(example);
  }

  /**
   * Links a child result to its parent and copies the parent's company and update audit fields
   * into both the create and update fields of the child.
   */
  private void setParentInfos(PhcPhysicalCheckData parent, PhcPhysicalCheckDataResult child) {
    child.setDataId(parent.getId());
    child.setCid(parent.getCid());
    child.setCreateBy(parent.getUpdateBy());
    child.setCreateDate(parent.getUpdateDate());
    child.setUpdateBy(parent.getUpdateBy());
    child.setUpdateDate(parent.getUpdateDate());
  }

  /**
   * Returns null for a null query, and also when neither the data id nor the exam result is set.
   * Without the flag check, an Example with no criteria would select every result row.
   */
  @Override
  public List<PhcPhysicalCheckDataResult> listResults(PhcPhysicalCheckData query) {
    List<PhcPhysicalCheckDataResult> list = null;
    if (query == null) {
      return list;
    }
    boolean flag = false;
    Example example = new Example(PhcPhysicalCheckDataResult.class);
    Example.Criteria criteria = example.createCriteria();
    if (query.getId() != null) {
      criteria.andEqualTo("dataId", query.getId());
      flag = true;
    }
    if (query.getExamResult() != null) {
      criteria.andEqualTo("examResult", query.getExamResult());
      flag = true;
    }
    if (flag) {
      list = this.dao.selectByExample(example);
    }
    return list;
  }

  /**
   * Same guard as listResults, but the exam result acts as an exclusion: it returns the rows of
   * the data id whose exam result differs from the one given.
   */
  @Override
  public List<PhcPhysicalCheckDataResult> listOtherResults(PhcPhysicalCheckData query) {
    List<PhcPhysicalCheckDataResult> list = null;
    if (query == null) {
      return list;
    }
    boolean flag = false;
    Example example = new Example(PhcPhysicalCheckDataResult.class);
    Example.Criteria criteria = example.createCriteria();
    if (query.getId() != null) {
      criteria.andEqualTo("dataId", query.getId());
      flag = true;
    }
    if (query.getExamResult() != null) {
      criteria.andNotEqualTo("examResult", query.getExamResult());
      flag = true;
    }
    if (flag) {
      list = this.dao.selectByExample(example);
    }
    return list;
  }

  /**
   * Deletes every result row of one check-data id without regard to exam result. An empty or null
   * id returns first, so the delete never runs without a criterion.
   */
  @Override
  @Transactional(readOnly = false)
  public void deleteByDataId(String id) {
    if (StringUtils.isEmpty(id)) {
      return;
    }
    Example example = new Example(PhcPhysicalCheckDataResult.class);
    Example.Criteria criteria = example.createCriteria();
    criteria.andEqualTo("dataId", id);
    this.dao.deleteByExample(example);
  }

  /**
   * Deletes the rows of one data id, narrowed to a single exam result when the data carries one.
   * Unlike deleteByParent, the normal rows are not included.
   */
  @Override
  @Transactional(readOnly = false)
  public void deleteByData(PhcPhysicalCheckData data) {
    if (data == null || data.getId() == null) {
      return;
    }
    Example example = new Example(PhcPhysicalCheckDataResult.class);
    Example.Criteria criteria = example.createCriteria();
    criteria.andEqualTo("dataId", data.getId());
    if (data.getExamResult() != null) {
      criteria.andEqualTo("examResult", data.getExamResult());
    }
    this.dao.deleteByExample(example);
  }

  /**
   * Runs the mapper's abnormal-result query unpaged. Paging applies only when a caller has already
   * called PageHelper.startPage on the same thread.
   */
  @Override
  public List<PhcPhysicalCheckAbnormal> getAbnormalList(PhcPhysicalCheckAbnormalParam param) {
    return this.dao.getAbnormalList(param);
  }

  /**
   * Variant of getAbnormalList backed by the mapper's V3_1 query. getAbnormalPageV3_1 pages it.
   */
  public List<PhcPhysicalCheckAbnormal> getAbnormalListV3_1(PhcPhysicalCheckAbnormalParam param) {
    return this.dao.getAbnormalListV3_1(param);
  }

  /**
   * 排序方向只允许 asc / desc
   */
  private String sortDirection(String sord) {
    // Any value other than "desc", in any letter case, becomes "asc". Only these two words are
    // ever joined into the ORDER BY fragments below.
    return "desc".equalsIgnoreCase(sord) ? "desc" : "asc";
  }

  /**
   * 异常结果查询
   */
  public PageInfo<PhcPhysicalCheckAbnormal> getAbnormalPage(JqGridParam gparam,
      PhcPhysicalCheckAbnormalParam param) {
    if (gparam == null) {
      return new PageInfo<>();
    }
    String sord = sortDirection(gparam.getSord());
    if (StringUtils.isEmpty(gparam.getSidx())) {
      param.setOrderBy(" c.update_date ");
    } else if ("staffName".equals(gparam.getSidx())) {
      param.setOrderBy(" d.staff_name " + sord);
    } else if ("staffWorkNo".equals(gparam.getSidx())) {
      param.setOrderBy(" d.staff_work_no " + sord);
    } else if ("deptName".equals(gparam.getSidx())) {
      param.setOrderBy(" d.staff_dept_name " + sord);
    } else if ("workName".equals(gparam.getSidx())) {
      param.setOrderBy(" d.staff_work_name " + sord);
    } else if ("checkDate".equals(gparam.getSidx())) {
      param.setOrderBy(" c.begin_time " + sord);
    } else if ("checkTypeName".equals(gparam.getSidx())) {
      param.setOrderBy(" d.check_type " + sord);
    } else if ("examResultName".equals(gparam.getSidx())) {
      param.setOrderBy(" r.exam_result " + sord);
    } else if ("state".equals(gparam.getSidx())) {
      // Sorting by state orders first by the sum of the two status columns, then by each column
      // alone. Rows with both statuses handled sort apart from those with only one handled.
      param.setOrderBy(" r.deal_status+r.supervise_deal_status "
          + sord + ",r.deal_status " + sord + ",r.supervise_deal_status " +
          sord);
    }
    //分页查询
    PageHelper.startPage(gparam.getPage(), gparam.getRows());
    DataScopeHelper.startDataScope("healthCheck", "phc_physical_check");
    List<PhcPhysicalCheckAbnormal> list = this.getAbnormalList(param);
    return new PageInfo<>(list);
  }

  /**
   * 异常结果查询
   */
  public PageInfo<PhcPhysicalCheckAbnormal> getAbnormalPageV3_1(JqGridParam gparam,
      PhcPhysicalCheckAbnormalParam param) {
    if (gparam == null) {
      return new PageInfo<>();
    }
    String sord = sortDirection(gparam.getSord());
    if (StringUtils.isEmpty(gparam.getSidx())) {
      param.setOrderBy(" c.update_date ");
    } else if ("staffName".equals(gparam.getSidx())) {
      param.setOrderBy(" d.staff_name " + sord);
    } else if ("staffWorkNo".equals(gparam.getSidx())) {
      param.setOrderBy(" d.staff_work_no " + sord);
    } else if ("deptName".equals(gparam.getSidx())) {
      param.setOrderBy(" d.staff_dept_name " + sord);
    } else if ("workName".equals(gparam.getSidx())) {
      param.setOrderBy(" d.staff_work_name " + sord);
    } else if ("checkDate".equals(gparam.getSidx())) {
      param.setOrderBy(" c.begin_time " + sord);
    } else if ("checkTypeName".equals(gparam.getSidx())) {
      param.setOrderBy(" d.check_type " + sord);
    } else if ("examResultName".equals(gparam.getSidx())) {
      param.setOrderBy(" r.exam_result " + sord);
    } else if ("state".equals(gparam.getSidx())) {
      param.setOrderBy(" r.deal_status+r.supervise_deal_status "
          + sord + ",r.deal_status " + sord + ",r.supervise_deal_status " +
          sord);
    }
    //分页查询
    PageHelper.startPage(gparam.getPage(), gparam.getRows());
    DataScopeHelper.startDataScope("healthCheck", "phc_physical_check");
    List<PhcPhysicalCheckAbnormal> list = this.getAbnormalListV3_1(param);
    return new PageInfo<>(list);
  }

  /**
   * Counts abnormal rows by loading the whole unpaged list and taking its size. A null list counts
   * as 0.
   */
  public int getAbnormalCount(PhcPhysicalCheckAbnormalParam param) {
    List<PhcPhysicalCheckAbnormal> list = this.dao.getAbnormalList(param);
    return list == null ? 0 : list.size();
  }

  /**
   * Records the handling of one result: it stamps the handler and the current time, saves the deal
   * fields through the mapper, then routes the result by deal type. The save must come first,
   * because copyByDealType reads the stored row again to get its exam result.
   */
  @Transactional(readOnly = false)
  public void updateDealInfo(PhcPhysicalCheckDataResult result, Long staffId, Long cid) {
    if (result == null || result.getId() == null) {
      return;
    }
    result.setUpdateBy(staffId);
    result.setUpdateDate(new Date());
    this.dao.updateDealInfo(result);
    this.copyByDealType(result, cid);
  }

  /**
   * Applies one set of deal fields to every id in the comma-separated recheckBatchIds. The same
   * data object is reused, and only its id is swapped before each updateDealInfo call, so every
   * result gets the same deal values and fresh update stamps. An empty id list does nothing.
   */
  @Transactional(readOnly = false)
  public void rechckBatchPost(PhcPhysicalCheckDataResult data, Long staffId, Long cid) {
    List<Long> resustIds = StringUtils.parseToLongList(data.getRecheckBatchIds());
    if (resustIds.isEmpty()) {
      return;
    }
    resustIds.forEach((r) -> {
      data.setId(r);
      this.updateDealInfo(data, staffId, cid);
    });
  }

  /**
   * Loads one result with its staff and company details, then derives age from the birthday,
   * gender and exam result names, current and historical harm factors with their names, and the
   * full area name of the company.
   */
  public PhyCheckDataResultInfo getCheckResultInfo(Long id) {
    PhyCheckDataResultInfo resultInfo = this.dao.getCheckResultInfo(id);
    if (resultInfo != null) {
      resultInfo.setAge(
          resultInfo.getBirthday() == null ? null
              : DateUtils.getAgeByYear(resultInfo.getBirthday()));
      resultInfo.setGenderName(StaffGenderEnum.getName(resultInfo.getGender()));
      // Harm ids are a comma-separated string. getHarmNames returns null when no id can be parsed,
      // so the mapper is not queried with an empty list.
      resultInfo.setHarmNames(getHarmNames(resultInfo.getHarmIds()));
      resultInfo.setRessultName(ExamResultEnum.getName(resultInfo.getRessult()));
      // 在岗有害因素
      resultInfo.setHarms(harmFactorService.getHarmByIds(resultInfo.getHarmIds()));
      // 历史职业禁忌证
      resultInfo.setOccHarms(harmFactorService.getHarmByIds(resultInfo.getOccHarmIds()));
      resultInfo.setOccHarmNames(getHarmNames(resultInfo.getOccHarmIds()));
      resultInfo.setCompanyFullAreaName(sysAreaService
          .getFullName(resultInfo.getCompanyAreaId(), ""));
    }
    return resultInfo;
  }

  @Override
  public List<PhcPhysicalCheckDataResult> queryByCheckId(Long checkId) {
    return dao.queryByCheckId(checkId);
  }

  /**
   * Sets the supervise status of one result directly through the mapper. It does not log the
   * change or route the result.
   */
  @Transactional(readOnly = false)
  public void updateSuperviseStatus(Long resultId, Integer superviseStatus) {
    this.dao.updateSuperviseStatus(resultId, superviseStatus);
  }

  /**
   * Returns the first row the mapper gives for the staff and work name, or null when there are
   * none. Which row comes first depends on the mapper query's order.
   */
  @Override
  public PhcPhysicalCheckDataResult getDataResultByStaffId(Long staffId, String workName) {
    List<PhcPhysicalCheckDataResult> list = this.dao
        .getDataResultByStaffId(staffId, workName);
    if (list != null && list.size() > 0) {
      return list.get(0);
    }
    return null;
  }

// ----------------------------------------private------------------------------

  private String getHarmNames(String harmIds) {
    List<Long> ids = StringUtils.parseToLongList(harmIds);
    if (ids == null || ids.isEmpty()) {
      return null;
    }
    return this.dao.getHarmNames(ids);
  }

  /**
   * Runs only for results that have been handled (deal status not null and not 0). It logs the
   * operation under the company name, then puts recheck or replenish-check results on the
   * unrecheck list and change results on the work-unexchange list. It then reads the stored row
   * again: a suspected-disease (so) exam result with any deal type other than diagnose updates the
   * diagnosis process.
   */
  private void copyByDealType(PhcPhysicalCheckDataResult result, Long cid) {
    Byte dealStatus = result.getDealStatus();
    if (dealStatus == null || dealStatus.byteValue() == 0) {
      return;
    }
    String companyName = this.companyProvideByHSEService.getCompanyNameById(cid);
    // 记录操作记录
    companyWorkOperateLogService.report(result.getId(), WorkOperateLogEnum.phc.getTypeVal(),
        result.getUpdateBy(), result.getUpdator(), companyName);
    // 复检、补检、转岗 添加到对应列表
    String dealType = String.valueOf(result.getDealType());
    if (dealType == null) {
      return;
    }
    if (DealTypeEnum.recheck.getCode().equals(dealType)
        || DealTypeEnum.replenishCheck.getCode().equals(dealType)) {
      this.phcUnrecheckService.addByResult(result);
    } else if (DealTypeEnum.change.getCode().equals(dealType)) {
      this.phcWorkUnexchangeService.addByResult(result);
    }
    PhcPhysicalCheckDataResult checkResult = this.dao.getResultInfoById(result.getId());
    // The exam result comes from the row reloaded from the database, not from the incoming object,
    // because a deal-info update may not carry the exam result.
    if (!DealTypeEnum.diagnose.getCode().equals(dealType) && ExamResultEnum.so.getCode()
        .equals(String.valueOf(checkResult.getExamResult()))) {
      this.phcDiagnoseDiseaseProcessService.updateByResult(result);
    }

  }

  /**
   * Loads one result for display. It decrypts the id card and resolves the harm factor names.
   * Occupational contraindication ids become names with the suffix 职业禁忌 added to each. Example:
   * names "A,B" give "A职业禁忌,B职业禁忌". When the id string is empty, the occ names stay unset.
   */
  public PhcPhysicalCheckDataResult getResultInfoById(Long id) {
    if (id == null) {
      return null;
    }

    PhcPhysicalCheckDataResult data = dao.getResultInfoById(id);

    if (data == null) {
      return data;
    }
    data.setIdCard(SpringEncryptUtils.decrypt(data.getIdCard()));
    if (StringUtils.isNotEmpty(data.getHarmFactor())) {
      data.setHarmNames(harmFactorService.getHarmNames(data.getHarmFactor()));
    }
    if (StringUtils.isNotEmpty(data.getOccId())) {
      String occHarmName = harmFactorService.getHarmNames(data.getOccId());
      List<String> harmNameList = StringUtils.parseToStringList(occHarmName, ",");
      // Stays null until the first name arrives, so no comma is placed before the first entry. If
      // the name list is empty, nothing is set.
      StringBuilder occName = null;
      for (String harm : harmNameList) {
        if (occName == null) {
          occName = new StringBuilder(harm + "职业禁忌");
        } else {
          occName.append(",").append(harm).append("职业禁忌");
        }
      }
      if (occName != null) {
        data.setOccHarmNames(occName.toString());
      }
    }
    return data;
  }

  /**
   * Returns null unless the result and its id are present, otherwise the mapper's deal view of
   * that result.
   */
  @Override
  public PhcPhysicalCheckResultDeal getResultDealInfo(PhcPhysicalCheckDataResult result) {
    if (result == null || result.getId() == null) {
      return null;
    }
    return dao.getResultDealInfo(result);

  }

  /**
   * Rebuilds the result rows of one recheck data record. All existing rows for the data id are
   * deleted first. When normal is among the chosen exam results, a single normal row is added and
   * the method returns, and every other selection is ignored. Otherwise a chosen other result adds
   * an other row. Then each submitted result whose exam result code is among the chosen ones is
   * added with deal status 0.
   */
  @Transactional(readOnly = false)
  public void rechckInfoPost(PhcPhysicalCheckRechckDataVO recheckData, Long staffId, Long cid) {
    if (recheckData == null || recheckData.getDataId() == null) {
      return;
    }
    Long dataId = recheckData.getDataId();
    this.deleteByDataId(String.valueOf(dataId));
    // An empty selection still deletes the old rows, so the record ends with no results.
    if (recheckData.getExamResults() == null || recheckData.getExamResults().size() == 0) {
      return;
    }
    List<String> exams = recheckData.getExamResults();
    // 是否正常或其他
    if (exams.contains(noraml.getCode()) || exams.contains(other.getCode())) {
      PhcPhysicalCheckDataResult result = new PhcPhysicalCheckDataResult();
      result.setIsValid(true);
      result.setDealStatus((byte) 0);
      result.setDataId(dataId);
      if (exams.contains(noraml.getCode())) {
        result.setExamResult(Byte.parseByte(noraml.getCode()));
        this.add(result, staffId, cid);
        return;
      }
      result.setExamResult(Byte.parseByte(other.getCode()));
      this.add(result, staffId, cid);
    }
    List<PhcPhysicalCheckDataResult> results = recheckData.getResults();
    if (results == null) {
      return;
    }
    for (PhcPhysicalCheckDataResult result : results) {
      Byte examResult = result.getExamResult();
      // Rows are kept only when their exam result, as a string, is in the selected codes. Example:
      // selection ["X"] keeps a row with X and skips one with Y or with no exam result.
      if (examResult == null || !exams.contains(String.valueOf(examResult))) {
        continue;
      }
      result.setIsValid(true);
      result.setDealStatus((byte) 0);
      result.setDataId(dataId);
      this.add(result, staffId, cid);
    }
  }

  @Override
  public int countSDieasers(Long checkId) {
    return this.dao.countSDieasers(checkId);
  }

  @Override
  public List<Long> getNormalStaffIdsByCheck(PhcPhysicalCheckQuery param) {
    return this.dao.getNormalStaffIdsByCheck(param);
  }

  /**
   * @param result 目前支持dataId,examResult条件删除
   */
  @Transactional(readOnly = false)
  @Override
  public void deleteByInfo(PhcPhysicalCheckDataResult result) {
    Example example = new Example(PhcPhysicalCheckDataResult.class);
    Example.Criteria criteria = example.createCriteria();
    boolean haveCondition = false;
    if (result.getDataId() != null) {
      criteria.andEqualTo("dataId", result.getDataId());
      haveCondition = true;
    }
    if (result.getExamResult() != null) {
      criteria.andEqualTo("examResult", result.getExamResult());
      haveCondition = true;
    }
    if (haveCondition) {
      this.dao.deleteByExample(example);
    }
  }

  /**
   * Pages one staff member's check, suspected-disease and diagnosis history. The page is built
   * from the raw mapper list, so it keeps the PageHelper totals, and its rows are then replaced by
   * the converted display rows with their report files attached.
   */
  public PageInfo<PhcPhysicalPersonInfo> getPersonCheckInfo(JqGridParam gparam, Long staffId) {
    if (gparam == null || staffId == null) {
      return new PageInfo<>();
    }
    //分页查询
    PageHelper.startPage(gparam.getPage(), gparam.getRows());
    List<PhcPhysicalPersonCheckInfo> checkInfos = this.dao.getPersonCheckInfo(staffId);
    List<PhcPhysicalPersonInfo> list = this.getPersonList(checkInfos, staffId);
    this.setFileModel(list);
    PageInfo<PhcPhysicalPersonInfo> page = new PageInfo(checkInfos);
    page.setList(list);
    return page;
  }

  public List<PhcPhysicalPersonCheckInfo> getPersonCheckInfoList(Long staffId) {
    return this.dao.getPersonCheckInfo(staffId);
  }

  /**
   * Collects the report file ids of all rows into one comma-joined string, loads the files with
   * one remote call, then gives each file to every row whose id list contains it. Example: rows
   * "1,2" and "3" build "1,2," and then "1,2,3,".
   */
  private void setFileModel(List<PhcPhysicalPersonInfo> list) {
    StringBuilder sb = new StringBuilder();
    list.forEach(item -> {
      if (item.getReportFiles() == null || item.getReportFiles().isEmpty()) {
        return;
      }
      sb.append(item.getReportFiles());
      // A comma is appended unless the first comma in the buffer is its last character. This keeps
      // the next row's ids from running into the previous ones.
      if (sb.indexOf(",") != (sb.length() - 1)) {
        sb.append(",");
      }
    });
    if (sb.length() == 0) {
      return;
    }
    List<SysFileModel> files = sysFileProvideService.getListByIds(sb.toString());
    if (CollectionUtils.isNotEmpty(files)) {
      for (SysFileModel file : files) {
        for (PhcPhysicalPersonInfo detailVo : list) {
          if (detailVo.getReportFiles() == null || detailVo.getReportFiles().isEmpty()) {
            continue;
          }
          // Commas are added around both the list and the id so that only whole ids match. File 1
          // matches ",1,12," but does not match ",12,".
          if (("," + detailVo.getReportFiles() + ",").contains("," + file.getId() + ",")) {
            detailVo.getReportFileList().add(file);
          }
        }
      }
    }
  }

  /**
   * Turns raw history rows into display rows. Staff name and work number are loaded once and
   * shared by all rows. The row's from value chooses the layout: "p" is a diagnosis found not to
   * be an occupational disease, "o" is a diagnosed disease with its disease name, and any other
   * value is an ordinary check. Each layout takes its date, type, texts, confirmation label and
   * detail link from different fields.
   */
  private List<PhcPhysicalPersonInfo> getPersonList(
      List<PhcPhysicalPersonCheckInfo> list, Long staffId) {
    List<PhcPhysicalPersonInfo> results = new ArrayList<>();

    if (list == null || list.size() == 0) {
      return results;
    }
    StaffInfo staffInfo = staffInfoService.getById(staffId);
    StaffBasicInfo basic = staffBasicInfoService.getById(staffInfo.getStaffBasicId());
    StaffBasicWork work = staffBasicWorkService.getStaffBasicWorkByStaffId(staffId);

    for (PhcPhysicalPersonCheckInfo l : list) {
      PhcPhysicalPersonInfo r = new PhcPhysicalPersonInfo();
      r.setDetailId(l.getId());
      if (basic != null) {
        r.setStaffName(basic.getRealName());
      }
      if (work != null) {
        r.setWorkNo(work.getWorkNo());
      }

      String from = l.getFrom();
      if ("p".equals(from)) {
        r.setCheckDate(l.getDiagnosedTime());
        r.setCheckType("职业病诊断");
        r.setDealTypInfo(getDealInfo(l.getDealTypeInfo(), l.getPdInfoDesc()));
        r.setInfoDesc(StringUtils.isNotEmpty(l.getPdInfoDesc()) ? l.getPdInfoDesc() : "-");
        r.setDealDesc(StringUtils.isNotEmpty(l.getPdDealDesc()) ? l.getPdDealDesc() : "-");

        // Maps the confirmation flag to a label: null gives "-", true gives 是, false gives 否.
        Boolean isSure = l.getIsSure();
        if (isSure == null) {
          r.setIsSure("-");
        } else {
          if (isSure) {
            r.setIsSure("是");
          } else {
            r.setIsSure("否");
          }
        }

        r.setCheckResult("非职业病");
        r.setDetailUrl("/work/check/disease/process/view?id=" + l.getId());
      } else if ("o".equals(from)) {
        r.setCheckDate(l.getDiagnosedTime());
        r.setCheckType("职业病诊断");
        r.setCheckResult(l.getDiseaseName());
        r.setDealTypInfo(getDealInfo(l.getDealTypeInfo(), l.getPdInfoDesc()));
        r.setInfoDesc(StringUtils.isNotEmpty(l.getPdInfoDesc()) ? l.getPdInfoDesc() : "-");
        r.setDealDesc(StringUtils.isNotEmpty(l.getPdDealDesc()) ? l.getPdDealDesc() : "-");
        if (l.getIsSure() == null) {
          r.setIsSure("-");
        } else {
          if (l.getIsSure()) {
            r.setIsSure("是");
          } else {
            r.setIsSure("否");
          }
        }
        r.setDetailUrl("/work/check/diseaser/view/" + l.getId());
      } else {
        r.setCheckDate(l.getCheckDate());
        r.setCheckResult(ExamResultEnum.getName(l.getCheckResult()));
        r.setCheckType(CheckTypeEnum.getName(l.getCheckType()));

        r.setDealTypInfo(getDealInfo(DealTypeEnum.getName(l.getDealType()), l.getInfoDesc()));
        r.setInfoDesc(StringUtils.isNotEmpty(l.getInfoDesc()) ? l.getInfoDesc() : "-");
        r.setDealDesc(StringUtils.isNotEmpty(l.getDealDesc()) ? l.getDealDesc() : "-");

        // For an ordinary check, normal, other or empty results need no confirmation ("-"). An
        // abnormal result is confirmed (是) only when its deal type has been carried out: a recheck
        // with recheck status "1", a change whose exchange is done, or a diagnose that has been
        // diagnosed. Otherwise it shows 否.
        if (StringUtils.isEmpty(l.getCheckResult())) {
          r.setIsSure("-");
        } else if (noraml.getCode().equals(l.getCheckResult()) ||
            other.getCode().equals(l.getCheckResult())) {
          r.setIsSure("-");
        } else if (DealTypeEnum.recheck.getCode().equals(l.getDealType()) && String.valueOf(1)
            .equals(l.getRecheckStatus())) {
          r.setIsSure("是");
        } else if (DealTypeEnum.change.getCode().equals(l.getDealType())
            && l.getIsExchange() != null && l.getIsExchange()) {
          r.setIsSure("是");
        } else if (DealTypeEnum.diagnose.getCode().equals(l.getDealType())
            && l.getIsDiagnosed() != null && l.getIsDiagnosed()) {
          r.setIsSure("是");
        } else {
          r.setIsSure("否");
        }

        r.setDetailUrl("/work/check/view?id=" + l.getId());
      }
      // The deal link is added only for an abnormal result that has a result id. Normal and other
      // results have no handling to show.
      String examResult = l.getCheckResult();
      if (l.getResultId() != null
          && !noraml.getCode().equals(examResult) && !other.getCode().equals(examResult)) {
        r.setResultUrl("/work/check/data/result/deal/info?id=" + l.getResultId());
      }

      r.setHospitalName(l.getHospitalName());
      r.setDeptName(l.getDeptName());
      r.setWorkName(l.getWorkName());
      r.setCompanyName(l.getCompanyName());
      r.setAbnormal(l.getAbnormal());
      r.setCheckAdvise(l.getCheckAdvice());
      r.setHospital(l.getHospital());
      r.setConfirmation(l.getConfirmation());
      r.setResultId(l.getResultId());
      r.setReportFiles(l.getReportFiles());

      results.add(r);
    }

    return results;
  }

  /**
   * Returns null unless the company id and both year bounds are set, otherwise the mapper's
   * per-result counts for that range.
   */
  @Override
  public List<PhcPhysicalCheckResultInfo> countResultInfo(PhcPhysicalYearCountQuery query) {
    if (query == null || query.getCid() == null
        || query.getBeginYear() == null || query.getEndYear() == null) {
      return null;
    }
    return this.dao.countResultInfo(query);
  }

  /**
   * Same required company and year range as countResultInfo. Returns the mapper's result rows for
   * the range.
   */
  @Override
  public List<PhcPhysicalResultInfo> getResultInfo(PhcPhysicalYearCountQuery query) {
    if (query == null || query.getCid() == null
        || query.getBeginYear() == null || query.getEndYear() == null) {
      return null;
    }
    return this.dao.getResultInfo(query);
  }

  /**
   * Same required company and year range, for the mapper's per-year result rows.
   */
  @Override
  public List<PhcPhysicalResultInfo> getYearResultInfo(PhcPhysicalYearCountQuery query) {
    if (query == null || query.getCid() == null
        || query.getBeginYear() == null || query.getEndYear() == null) {
      return null;
    }
    return this.dao.getYearResultInfo(query);
  }

  /**
   * Same required company and year range, for the mapper's results per year grouped by department
   * or work.
   */
  @Override
  public List<PhcPhysicalResultInfo> getDeptOrWorkYearResultInfo(PhcPhysicalYearCountQuery query) {
    if (query == null || query.getCid() == null
        || query.getBeginYear() == null || query.getEndYear() == null) {
      return null;
    }
    return this.dao.getDeptOrWorkYearResultInfo(query);
  }

  /**
   * Runs the check query, then countCheck fills each row's total and per-result staff counts. A
   * null query returns null.
   */
  @Override
  public List<PhcPhysicalQueryCheckInfo> queryCheck(PhcPhysicalQueryCheck query) {
    if (query == null) {
      return null;
    }
    List<PhcPhysicalQueryCheckInfo> infos = this.dao.queryCheck(query);
    this.countCheck(infos);
    return infos;
  }

  /**
   * Builds two maps of staff id sets: one keyed "checkId_checkType", one keyed
   * "checkId_checkType_examResult". Sets make a staff member with several result rows count once
   * per key. Example: for check 7, type 1, staff 10 normal, staff 10 recheck and staff 11 normal
   * give "7_1" = {10, 11}, the normal key {10, 11} and the recheck key {10}.
   */
  private void groupInfoResult(Map<String, Set<Long>> checkTypeStaffsMap,
      Map<String, Set<Long>> checkTypeResultStaffsMap,
      List<PhcPhysicalQueryCheckInfoResult> infoResults) {
    if (infoResults == null || infoResults.size() == 0) {
      return;
    }
    for (PhcPhysicalQueryCheckInfoResult result : infoResults) {
      // 组织集合
      Long checkId = result.getCheckId();
      Byte checkType = result.getCheckType();
      String checkTypeStaffsMapKey = checkId + "_" + checkType;
      String checkTypeResultStaffsMapKey = checkId + "_" + checkType + "_" + result.getExamResult();
      // staff
      Set<Long> checkTypeStaffs = checkTypeStaffsMap.get(checkTypeStaffsMapKey) == null
          ? new HashSet<>() : checkTypeStaffsMap.get(checkTypeStaffsMapKey);
      checkTypeStaffs.add(result.getStaffId());
      checkTypeStaffsMap.put(checkTypeStaffsMapKey, checkTypeStaffs);
      // staff by exam result
      Set<Long> checkTypeResultStaffs = checkTypeResultStaffsMap.get(checkTypeResultStaffsMapKey)
          == null ? new HashSet<>() : checkTypeResultStaffsMap.get(checkTypeResultStaffsMapKey);
      checkTypeResultStaffs.add(result.getStaffId());
      checkTypeResultStaffsMap.put(checkTypeResultStaffsMapKey, checkTypeResultStaffs);
    }
  }

  /**
   * Reads the counts back for one check row, using keys built the same way as in groupInfoResult.
   * The exam part of the key is the enum code, so it matches only when the stored exam result
   * prints as that code. A key with no set counts as 0.
   */
  private void countInfoResult(Map<String, Set<Long>> checkTypeStaffsMap,
      Map<String, Set<Long>> checkTypeResultStaffsMap,
      PhcPhysicalQueryCheckInfo info
  ) {
    // 组织集合
    Long checkId = info.getCheckId();
    Byte checkType = info.getCheckType();
    String checkTypeStaffsMapKey = checkId + "_" + checkType;
    // staff total
    Set<Long> checkTypeStaffs = checkTypeStaffsMap.get(checkTypeStaffsMapKey);
    info.setTotal(checkTypeStaffs == null ? 0 : checkTypeStaffs.size());
    // group result count
    for (ExamResultEnum examResult : ExamResultEnum.values()) {
      String exam = examResult.getCode();
      // exam result staffs
      String checkTypeResultStaffsMapKey = checkId + "_" + checkType + "_" + exam;
      Set<Long> checkTypeResultStaffs = checkTypeResultStaffsMap.get(checkTypeResultStaffsMapKey)
          == null ? new HashSet<>() : checkTypeResultStaffsMap.get(checkTypeResultStaffsMapKey);
      // count
      if (noraml.getCode().equals(exam)) {
        info.setNormal(checkTypeResultStaffs.size());
      } else if (recheck.getCode().equals(exam)) {
        info.setRecheck(checkTypeResultStaffs.size());
      } else if (so.getCode().equals(exam)) {
        info.setSd(checkTypeResultStaffs.size());
      } else if (oc.getCode().equals(exam)) {
        info.setOc(checkTypeResultStaffs.size());
      } else if (other.getCode().equals(exam)) {
        info.setOther(checkTypeResultStaffs.size());
      }
    }
  }

  /**
   * Loads the abnormal results and adds the check type, result and deal type names plus a
   * confirmation label. A null result shows "-". A result counts as confirmed (是) when its recheck
   * status is 1, its exchange is done or its diagnosis is done, each for the matching deal type.
   * All others show 否.
   */
  @Override
  public List<PhcPhysicalCheckAbnormalInfo> queryCheckAbnormalResult(PhcPhysicalCheckParam param) {
    List<PhcPhysicalCheckAbnormalInfo> infos = this.dao.queryCheckAbnormalResult(param);
    if (infos == null || infos.size() == 0) {
      return infos;
    }
    for (PhcPhysicalCheckAbnormalInfo info : infos) {
      String dealType = String.valueOf(info.getDealType());
      info.setCheckTypeName(CheckTypeEnum.getName(String.valueOf(info.getCheckType())));
      info.setCheckResultName(ExamResultEnum.getName(String.valueOf(info.getCheckResult())));
      info.setDealTypeName(DealTypeEnum.getName(dealType));
      if (info.getCheckResult() == null) {
        info.setIsSureName("-");
      } else if (DealTypeEnum.recheck.getCode().equals(dealType) && String.valueOf(1)
          .equals(String.valueOf(info.getRecheckStatus()))) {
        info.setIsSureName("是");
      } else if (DealTypeEnum.change.getCode().equals(dealType)
          && info.getIsExchange() != null && info.getIsExchange()) {
        info.setIsSureName("是");
      } else if (DealTypeEnum.diagnose.getCode().equals(dealType)
          && info.getIsDiagnose() != null && info.getIsDiagnose()) {
        info.setIsSureName("是");
      } else {
        info.setIsSureName("否");
      }
    }
    return infos;
  }

  /**
   * 获取确诊病人信息
   */
  public PageInfo<PhcPhysicalCheckConfiredInfo> getConfirmedCheck(JqGridParam gparam,
      PhcPhysicalCheckParam param) {
    if (gparam == null) {
      return new PageInfo<>();
    }
    //条件设置
    DataScopeHelper.startDataScope("healthCheck", "phc_physical_check");
    List<Long> listCheckId = this.getConfirmedCheckIdList(param);
    if (listCheckId == null || listCheckId.isEmpty()) {
      return new PageInfo<>();
    }

    param.setCheckIds(listCheckId);
    return this
        .getConfirmedCheckPage(gparam, param);
  }

  /**
   * startPage must come just before getConfirmedByCheckIds, so that query is the one paged. Each
   * row's manager name is decrypted, its type-1 files are attached, and the name is then replaced
   * by the historical name when one exists.
   */
  private PageInfo<PhcPhysicalCheckConfiredInfo> getConfirmedCheckPage(JqGridParam gparam,
      PhcPhysicalCheckParam param) {
    PageHelper.startPage(gparam.getPage(), gparam.getRows());
    List<PhcPhysicalCheckConfiredInfo> list = this.dao.getConfirmedByCheckIds(param);
    if (list != null) {
      for (PhcPhysicalCheckConfiredInfo l : list) {
        l.setManagerName(SpringEncryptUtils.decrypt(l.getManagerName()));
        l.setFiles(
            checkFileService.getFilesDetailByPidAndType(l.getCheckId(), (byte) 1)
        );

        // 默认设置被管理人历史名称
        this.setManagerHistoryNameByCheckDate(l);
      }
    }

    return new PageInfo<>(list);
  }

  /**
   * Keeps the check ids in the order the mapper returns them, skipping nulls and duplicates.
   * List.contains makes this quadratic in the number of rows.
   */
  private List<Long> getConfirmedCheckIdList(PhcPhysicalCheckParam param) {
    List<Long> checkIds = new ArrayList<>();
    List<PhcPhysicalCheckConfiredInfo> list = this.dao.getConfirmedCheckId(param);
    for (PhcPhysicalCheckConfiredInfo l : list) {
      Long checkId = l.getCheckId();
      if (checkId != null && !checkIds.contains(checkId)) {
        checkIds.add(checkId);
      }
    }

    return checkIds;
  }


  /**
   * 获取确诊病人信息
   */
  @Override
  public List<PhcPhysicalCheckConfiredInfo> getConfirmedCheckList(Long cid, Integer year) {
    PhcPhysicalCheckParam param = new PhcPhysicalCheckParam();
    param.setCid(cid);
    if (year != null) {
      String beginDateStr = year + "-01-01 00:00:00";
      String endDateStr = year + "-12-31 23:59:59";
      param.setBeginTime(DateUtils.parseDate(beginDateStr));
      param.setEndTime(DateUtils.parseDate(endDateStr));
    }
    return this.getConfirmedCheckList(param);
  }

  /**
   * 获取确诊病人信息
   */
  public List<PhcPhysicalCheckConfiredInfo> getConfirmedCheckList(PhcPhysicalCheckParam param) {
    //条件设置
    DataScopeHelper.startDataScope("healthCheck", "phc_physical_check");
    List<Long> listCheckId = this.getConfirmedCheckIdList(param);
    if (listCheckId == null || listCheckId.isEmpty()) {
      return Collections.emptyList();
    }

    param.setCheckIds(listCheckId);
    if (param == null || param.getCid() == null) {
      return null;
    }
    List<PhcPhysicalCheckConfiredInfo> list = this.dao.getConfirmedByCheckIds(param);
    if (list != null) {
      for (PhcPhysicalCheckConfiredInfo l : list) {
        l.setManagerName(SpringEncryptUtils.decrypt(l.getManagerName()));
        l.setFiles(
            checkFileService.getFilesDetailByPidAndType(l.getCheckId(), (byte) 1)
        );

        // 默认设置被管理人历史名称
        this.setManagerHistoryNameByCheckDate(l);
      }
    }

    return list;
  }

  /**
   * Looks up the manager's real name as it was at the check's begin time. A non-blank result
   * overrides the decrypted current name. A blank result keeps the current name.
   */
  private void setManagerHistoryNameByCheckDate(PhcPhysicalCheckConfiredInfo l) {
    // 默认设置被管理人历史名称
    Long managerId = l.getManagerId();
    Date checkBeginTime = l.getCheckBeginTime();
    String managerHistoryName = staffInfoService
        .getHistroyRealNameByIdAndYear(managerId, checkBeginTime);
    if (StringUtils.isNotBlank(managerHistoryName)) {
      l.setManagerName(managerHistoryName);
    }
  }

  /**
   * Collects the distinct check ids and check types of the rows. It runs one result query for all
   * of them, groups the rows into staff sets, then fills each row's counts. One query serves the
   * whole list, instead of one query per row.
   */
  @Override
  public void countCheck(List<PhcPhysicalQueryCheckInfo> infos) {
    if (infos == null || infos.size() == 0) {
      return;
    }
    List<Long> checkIds = new ArrayList<>();
    List<Byte> checkTypes = new ArrayList<>();
    for (PhcPhysicalQueryCheckInfo info : infos) {
      // 组织基本集合
      if (!checkIds.contains(info.getCheckId())) {
        checkIds.add(info.getCheckId());
      }
      if (!checkTypes.contains(info.getCheckType())) {
        checkTypes.add(info.getCheckType());
      }
      // 设置历史记录
      this.setHistoryInfos(info);
    }
    // 结果集合
    PhcPhysicalQueryCheck resultQuery = new PhcPhysicalQueryCheck();
    resultQuery.setCheckIds(checkIds);
    resultQuery.setCheckTypes(checkTypes);
    List<PhcPhysicalQueryCheckInfoResult> infoResults = this.dao.queryCheckResult(resultQuery);
    Map<String, Set<Long>> checkTypeStaffsMap = new HashMap<>();
    Map<String, Set<Long>> checkTypeResultStaffsMap = new HashMap<>();
    this.groupInfoResult(checkTypeStaffsMap, checkTypeResultStaffsMap, infoResults);
    // 统计
    for (PhcPhysicalQueryCheckInfo info : infos) {
      // 统计结果
      this.countInfoResult(checkTypeStaffsMap, checkTypeResultStaffsMap, info);
    }
  }

  /**
   * Returns at once when the row has no begin time. Nothing else in the row is changed here.
   */
  private void setHistoryInfos(PhcPhysicalQueryCheckInfo info) {
    Date beginTime = info.getBeginTime();
    if (beginTime == null) {
      return;
    }
    if (info.getHospital() != null) {
    }
  }

  @Override
  public List<PhcPhysicalCheckResultDeal> getCheckResultAndDealInfo(PhcPhysicalCheckParam param) {
    return this.dao.getCheckResultAndDealInfo(param);
  }

  /**
   * Builds the person's check table rows. Each row is first filled as an ordinary check. Rows from
   * "p" or "o" then replace the date, type, hospital, deal info and work with their diagnosis
   * fields, with result 非职业病 for "p" and the disease name for "o". An unknown confirmation shows
   * as an empty string here, not "-".
   */
  @Override
  public List<Doc6Table3> doc6Table3(Long staffId) {
    List<Doc6Table3> results = new ArrayList();
    if (staffId == null) {
      return results;
    }
    List<PhcPhysicalPersonCheckInfo> infos = this.dao.doc6Table3(staffId);
    Doc6Table3 result = new Doc6Table3();
    if (infos == null || infos.size() == 0) {
      return results;
    }
    for (PhcPhysicalPersonCheckInfo info : infos) {
      result = new Doc6Table3();
      String dealType = info.getDealType();
      result.setReportFiles(info.getReportFiles());
      result.setCheckDate(info.getCheckDate());
      result.setCheckHospital(info.getHospitalName());
      result.setDealInfo(getDealInfo(DealTypeEnum.getName(dealType), info.getInfoDesc()));
      result.setDealDesc(info.getDealDesc());
      result.setCheckType(CheckTypeEnum.getName(String.valueOf(info.getCheckType())));
      result.setCheckResult(ExamResultEnum.getName(String.valueOf(info.getCheckResult())));
      result.setCheckWork(info.getWorkName());

      String from = info.getFrom();
      if ("p".equals(from)) {
        result.setCheckDate(info.getDiagnosedTime());
        result.setCheckType("职业病诊断");
        result.setCheckHospital(info.getDiagnosedName());
        result.setDealInfo(getDealInfo(info.getDealTypeInfo(), info.getPdInfoDesc()));
        result.setDealDesc(info.getPdDealDesc());
        result.setCheckWork(info.getPWorkName());

        Boolean isSure = info.getIsSure();
        if (isSure == null) {
          result.setSure("");
        } else {
          if (isSure) {
            result.setSure("是");
          } else {
            result.setSure("否");
          }
        }

        result.setCheckResult("非职业病");
      } else if ("o".equals(from)) {
        result.setCheckDate(info.getDiagnosedTime());
        result.setCheckType("职业病诊断");
        result.setCheckHospital(info.getDiagnosedName());
        result.setDealInfo(getDealInfo(info.getDealTypeInfo(), info.getPdInfoDesc()));
        result.setDealDesc(info.getPdDealDesc());
        result.setCheckWork(info.getPWorkName());

        Boolean isSure = info.getIsSure();
        if (isSure == null) {
          result.setSure("");
        } else {
          if (isSure) {
            result.setSure("是");
          } else {
            result.setSure("否");
          }
        }
        result.setCheckResult(info.getDiseaseName());
      } else {
        // Same confirmation rules as getPersonList: an empty, normal or other result gets no
        // label, and an abnormal one shows 是 only when its recheck, exchange or diagnosis is done.
        if (info.getCheckResult() == null) {
          result.setSure("");
        } else if (noraml.getCode().equals(info.getCheckResult())
            || other.getCode().equals(info.getCheckResult())) {
          result.setSure("");
        } else if (DealTypeEnum.recheck.getCode().equals(dealType) && String.valueOf(1)
            .equals(info.getRecheckStatus())) {
          result.setSure("是");
        } else if (DealTypeEnum.change.getCode().equals(dealType)
            && info.getIsExchange() != null && info.getIsExchange()) {
          result.setSure("是");
        } else if (DealTypeEnum.diagnose.getCode().equals(dealType)
            && info.getIsDiagnosed() != null && info.getIsDiagnosed()) {
          result.setSure("是");
        } else {
          result.setSure("否");
        }
      }

      results.add(result);
    }

    return results;
  }

  /**
   * Joins the deal type name and the description with a full-width semicolon, or uses whichever
   * one is non-empty. Example: "A" and "B" give "A；B", "A" and empty give "A", and two empty
   * values give "-".
   */
  private String getDealInfo(String dealType, String infoDesc) {
    String result = "-";
    if (StringUtils.isNotEmpty(dealType) && StringUtils.isNotEmpty(infoDesc)) {
      result = dealType + "；" + infoDesc;
    } else if (StringUtils.isNotEmpty(dealType)) {
      result = dealType;
    } else if (StringUtils.isNotEmpty(infoDesc)) {
      result = infoDesc;
    }
    return result;
  }

  /**
   * One row per check, with its type and report location. The diagnosis time, when non-empty,
   * overrides the check date, so diagnosis rows show when they were diagnosed.
   */
  @Override
  public List<Doc6Table4_1> doc6Table4_1(Long staffId) {
    List<Doc6Table4_1> results = new ArrayList();
    if (staffId == null) {
      return results;
    }
    List<PhcPhysicalPersonCheckInfo> infos = this.dao.doc6Table4_1(staffId);
    if (infos == null || infos.size() == 0) {
      return results;
    }
    for (PhcPhysicalPersonCheckInfo info : infos) {
      Doc6Table4_1 result = new Doc6Table4_1();
      result.setCheckData(info.getCheckDate());
      if (StringUtils.isNotEmpty(info.getDiagnosedTime())) {
        result.setCheckData(info.getDiagnosedTime());
      }
      result.setCheckType(CheckTypeEnum.getName(info.getCheckType()));
      result.setReportLocation(info.getReportLocation());
      results.add(result);
    }
    return results;
  }

  /**
   * Requires the staff id and check id, and returns null without them. Otherwise returns the
   * mapper's suspected-disease rows for them.
   */
  @Override
  public List<PhcPhysicalCheckAbnormal> getSuspectDiseaseList(PhcPhysicalCheckAbnormalParam param) {
    if (param == null || param.getStaffId() == null || param.getCheckId() == null) {
      return null;
    }
    return this.dao.getSuspectDiseaseList(param);
  }

  /**
   * Adds each suspected-disease result of the check to the diagnosis process. A null id or no
   * results does nothing.
   */
  @Override
  @Transactional(readOnly = false)
  public void addSuspectedDiseasersByCheckId(Long checkId) {
    if (checkId == null) {
      return;
    }
    List<PhcPhysicalCheckDataResult> list = this.dao.getSuspectedDiseasers(checkId);
    if (list == null || list.size() == 0) {
      return;
    }
    for (PhcPhysicalCheckDataResult l : list) {
      this.phcDiagnoseDiseaseProcessService.addByResult(l);
    }
  }

  /**
   * For each check, removes its diagnosis process entries first, then removes its result ids from
   * the recheck, work-change and occupational-disease tables. A check with no result ids skips the
   * last three deletes.
   */
  @Override
  @Transactional(readOnly = false)
  public void deleteDieasersByCheckIds(List<Long> idArray) {
    if (idArray == null || idArray.size() == 0) {
      return;
    }
    for (Long checkId : idArray) {
      // 疑似处理列表去除
      this.phcDiagnoseDiseaseProcessService.deleteByCheckId(checkId);
      List<Long> resultIds = this.dao.getResultIdByCheckId(checkId);
      if (resultIds == null || resultIds.size() == 0) {
        continue;
      }
      // 复检表删除
      this.unrecheckLastCheckResultService.deleteByResultIds(resultIds);
      // 转岗表删除
      this.workUnexchangeLastCheckResultService.deleteByResultIds(resultIds);
      // 职业病表删除
      this.diseaserDetailService.deleteByResultIds(resultIds);
    }
  }


  /**
   * Deletes rows that match both the data id and the exam result. Either value being null returns,
   * so a partial criterion never widens the delete.
   */
  public void deleteByDataIdAndExamResult(Long dataId, Byte examResult) {
    if (dataId == null || examResult == null) {
      return;
    }
    Example example = new Example(PhcPhysicalCheckDataResult.class);
    Example.Criteria criteria = example.createCriteria();
    criteria.andEqualTo("dataId", dataId).andEqualTo("examResult", examResult);
    this.dao.deleteByExample(example);
  }

  /**
   * Pages suspected-disease rows for one company. A null grid or company id gives an empty page.
   * Paging covers the getSDList query, and reform results are then attached to the rows of that
   * page.
   */
  public PageInfo<PhcDieaserUnprocessInfo> getSDPage(
      JqGridParam gparam, PhcPhysicalCheckAbnormalParam param) {
    if (gparam == null) {
      return new PageInfo<>();
    }
    if (param.getCid() == null) {
      return new PageInfo<>();
    }
    //分页查询
    PageHelper.startPage(gparam.getPage(), gparam.getRows());
    List<PhcDieaserUnprocessInfo> sdList = this.dao.getSDList(param);
    setReformResult(sdList);
    return new PageInfo<>(sdList);
  }

  /**
   * Returns 0 when no company id is set, otherwise the mapper's count for the same filters.
   */
  public Integer getSDNum(PhcPhysicalCheckAbnormalParam param) {
    if (param.getCid() == null) {
      return 0;
    }
    return this.dao.getSDNum(param);
  }

  /**
   * Pages the patient rows for one company, with the same guards as getSDPage, and attaches reform
   * results to that page.
   */
  public PageInfo<PhcDieaserUnprocessParam> getPatientData(JqGridParam gparam,
      PhcPhysicalCheckAbnormalParam param) {
    if (gparam == null) {
      return new PageInfo<>();
    }
    if (param.getCid() == null) {
      return new PageInfo<>();
    }
    //分页查询
    PageHelper.startPage(gparam.getPage(), gparam.getRows());
    List<PhcDieaserUnprocessParam> sdList = this.dao.getPatientList(param);
    setReformResultPatient(sdList);
    return new PageInfo<>(sdList);
  }

  /**
   * Unpaged patient list filtered only by company id, with reform results attached.
   */
  public List<PhcDieaserUnprocessParam> getPatientDataByCid(Long cid) {
    PhcPhysicalCheckAbnormalParam param = new PhcPhysicalCheckAbnormalParam();
    param.setCid(cid);
    List<PhcDieaserUnprocessParam> sdList = this.dao.getPatientList(param);
    setReformResultPatient(sdList);
    return sdList;
  }

  /**
   * Pages recheck rows for one company with the same guards, and attaches reform results to that
   * page.
   */
  public PageInfo<PhcDieaserUnprocessInfo> listRecheckData(
      JqGridParam gparam, PhcPhysicalCheckAbnormalParam param) {
    if (gparam == null) {
      return new PageInfo<>();
    }
    if (param.getCid() == null) {
      return new PageInfo<>();
    }
    PageHelper.startPage(gparam.getPage(), gparam.getRows());
    List<PhcDieaserUnprocessInfo> recheckList = this.dao.getRecheckList(param);
    setReformResult(recheckList);
    return new PageInfo<>(recheckList);
  }

  /**
   * Returns 0 when no company id is set, otherwise the mapper's recheck count.
   */
  public Integer getRecheckNum(PhcPhysicalCheckAbnormalParam param) {
    if (param.getCid() == null) {
      return 0;
    }
    return this.dao.getRecheckNum(param);
  }

  /**
   * Fetches reform results for all rows in one call, keyed by result id. A row whose id is missing
   * from the map gets null.
   */
  private void setReformResultPatient(List<PhcDieaserUnprocessParam> list) {
    List<Long> resultIds = new LinkedList<>();
    for (PhcDieaserUnprocessParam info : list) {
      resultIds.add(info.getResultId());
    }

    Map<Long, Byte> resultMap = reformItemBasicService.getResult(resultIds);

    // 设置结果
    for (PhcDieaserUnprocessParam info : list) {
      info.setReformResult(resultMap.get(info.getResultId()));
    }
  }

  /**
   * Same batch lookup as setReformResultPatient, for unprocessed-info rows.
   */
  private void setReformResult(List<PhcDieaserUnprocessInfo> list) {
    List<Long> resultIds = new LinkedList<>();
    for (PhcDieaserUnprocessInfo info : list) {
      resultIds.add(info.getResultId());
    }

    Map<Long, Byte> resultMap = reformItemBasicService.getResult(resultIds);

    // 设置结果
    for (PhcDieaserUnprocessInfo info : list) {
      info.setReformResult(resultMap.get(info.getResultId()));
    }
  }

  /**
   * Pages occupational contraindication rows for one company. Each row's harm names are resolved
   * with one remote call per row before the reform results are attached.
   */
  public PageInfo<PhcDieaserUnprocessInfo> listOCData(
      JqGridParam gparam, PhcPhysicalCheckAbnormalParam param) {
    if (gparam == null) {
      return new PageInfo<>();
    }
    if (param.getCid() == null) {
      return new PageInfo<>();
    }
    PageHelper.startPage(gparam.getPage(), gparam.getRows());
    List<PhcDieaserUnprocessInfo> ocList = this.dao.getOcList(param);
    if (!ocList.isEmpty()) {
      for(PhcDieaserUnprocessInfo info: ocList) {
        String occIds = info.getOccIds();
        info.setOccNames(harmFactorService.getHarmNames(occIds));
      }
    }
    setReformResult(ocList);
    return new PageInfo<>(ocList);
  }

  /**
   * Returns 0 when no company id is set, otherwise the mapper's contraindication count.
   */
  public Integer getOCNum(PhcPhysicalCheckAbnormalParam param) {
    if (param.getCid() == null) {
      return 0;
    }
    return this.dao.getOCNum(param);
  }


  /**
   * Loads one suspected-disease record. When it exists, the harm names for its company and work
   * are filled in by the harm service, with a single space passed as the last argument.
   */
  public PhcSDInfo getSDById(Long resultId) {
    PhcSDInfo info = dao.getSDById(resultId);
    if (info != null) {
      info.setWorkHarms(harmService.getHarmNamesByWork(
          info.getCid(), info.getStaffWorkId(), " "));
    }

    return info;
  }
}
