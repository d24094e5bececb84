/*
 * Manages the links between company work areas and occupational hazard factors, scoped by company
 * id cid and retired by setting isValid to false rather than deleting rows. Writes go through the
 * base-service add and update helpers, after checking for a valid link with the same harmId,
 * areaId and cid. changeHarmfactorArea is the bulk save path; the Excel import feeds it by reading
 * rows, resolving names to ids and saving each area's group under its own savepoint. Listing
 * methods query through the mapper, some under PageHelper paging or a data-scope filter, and the
 * paged listing adds check-plan names fetched from a remote Dubbo service. Transactions default to
 * read-only, and each writing method declares a writable one.
 */
package cn.belrilia.modules.health.service.work.impl.harmfactor;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.jqgrid.ParamSeachFieldVO;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.framework.service.datascope.DataScopeHelper;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.common.util.excel.ExcelUtil;
import cn.belrilia.modules.health.dao.base.occriskfactor.OccupationalRiskFactorsMapper;
import cn.belrilia.modules.health.dao.work.harmfactor.HarmfactorAreaMapper;
import cn.belrilia.modules.health.dao.work.harmfactor.HarmfactorAreaSourceMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyArea;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorArea;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorAreaSource;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorAreaSourceHisVo;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorAreaVo;
import cn.belrilia.modules.health.enums.sys.coreWork.CoreWorkEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyAreaService;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.modules.health.service.sys.ISysCoreWorkModuleCorrelationService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorAreaService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorAreaSourceService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckPlanService;
import cn.belrilia.modules.health.service.work.impl.harmfactor.excel.AreaHarmDataListener;
import cn.belrilia.modules.health.service.work.impl.harmfactor.excel.AreaHarmNameData;
import cn.belrilia.modules.health.vo.base.company.AreaHarmFactorCheckVo;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.read.builder.ExcelReaderBuilder;
import com.alibaba.excel.read.builder.ExcelReaderSheetBuilder;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import jakarta.validation.Validator;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.cn.belrilia.modules.health.exception.BusinessException;
import javax.cn.belrilia.modules.health.exception.HealthException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class HarmfactorAreaServiceImpl extends BaseServiceImpl<HarmfactorAreaMapper, HarmfactorArea>
    implements IHarmfactorAreaService {

  @Autowired HarmfactorAreaMapper harmfactorAreaMapper;

  @Autowired OccupationalRiskFactorsMapper occRiskFactorsMapper;

  @Autowired private ISysCoreWorkModuleCorrelationService sysCoreWorkModuleCorrelationService;

  @Autowired private ICompanyAreaService companyAreaService;

  @Autowired IOccupationalRiskFactorsService occRiskFactorsService;

  /**
   * Handed to each AreaHarmDataListener created by importAreaHarm.
   */
  @Autowired private Validator validator;

  @Autowired HarmfactorAreaSourceMapper harmfactorAreaSourceMapper;

  @Autowired IHarmfactorAreaSourceService harmfactorAreaSourceService;

  @Autowired IHcCheckPlanService hcCheckPlanService;

  /**
   * Remote service reached through Dubbo; parseCheckPlanInfo calls it once for each listed row.
   */
  @DubboReference ICheckPlanService checkPlanService;

  /**
   * With an id, the row is updated. Without one, a row is inserted only if no valid link already
   * ties the same hazard to the same area in this company; otherwise a BusinessException naming
   * the hazard is thrown. The same object that was passed in is returned, after add or update has
   * changed it.
   */
  @Transactional
  @Override
  public HarmfactorArea saveOrUpdateHarmfactorArea(
      HarmfactorArea harmfactorArea, Long loginStaffId, Long cid) throws Exception {
    if (harmfactorArea == null) {
      throw new Exception("harmfactorArea 不能为空");
    }
    HarmfactorArea oldEntity = null;
    if (harmfactorArea.getId() != null) {
      update(harmfactorArea, loginStaffId);
      oldEntity = getById(harmfactorArea.getId());
    } else {
      Example e = new Example(HarmfactorArea.class);
      e.createCriteria()
          .andEqualTo("harmId", harmfactorArea.getHarmId())
          .andEqualTo("areaId", harmfactorArea.getAreaId())
          .andEqualTo("cid", cid)
          .andEqualTo("isValid", true);
      int count = getCountByExample(e);
      if (count > 0) {
        // The hazard is loaded here only so its Chinese name can go into the error message.
        OccupationalRiskFactors occrf = occRiskFactorsMapper.selectByPrimaryKey(harmfactorArea.getHarmId());
        throw new BusinessException("选定工作场所中危害因素("+occrf.getNameCh()+")已经存在！");
      }
      add(harmfactorArea, loginStaffId, cid);
    }
    return harmfactorArea;
  }

  /**
   * Returns an empty page when gparam is null or its company id is null or 0. From the posted
   * search fields, only the first one named "searchKw" is read, and its value is the keyword,
   * which defaults to an empty string.
   */
  @Override
  public PageInfo<HarmfactorAreaVo> pageHarmfactorArea(JqGridParam gparam, Long areaId) {
    if (gparam == null) {
      return new PageInfo<>();
    }
    if (gparam.getCid() != null && gparam.getCid() != 0) {
      String searchKw = "";
      List<ParamSeachFieldVO> postDatas = gparam.getPostDatas();
      if (postDatas != null && postDatas.size() > 0) {
        for (ParamSeachFieldVO sf : postDatas) {
          if ("searchKw".equals(sf.getSearchField())) {
            searchKw = sf.getSearchValue();
            break;
          }
        }
      }
      // Paging applies only when no area is given, so a request for one area gets all of that
      // area's rows. PageHelper.startPage affects the next MyBatis query on this thread, which
      // here is getHarmfactorAreaList.
      if(areaId==null)PageHelper.startPage(gparam.getPage(), gparam.getRows());
      // Sets up a data-scope restriction under the key "company.harmfactor" on table
      // "harmfactor_area" for the query that follows.
      DataScopeHelper.startDataScope("company.harmfactor", "harmfactor_area");
      List<HarmfactorAreaVo> harmfactorAreaList =
          harmfactorAreaMapper.getHarmfactorAreaList(gparam.getCid(), areaId, searchKw, null);
      // Rows are changed in place before they are wrapped, so the page carries the added
      // harmSource values.
      parseCheckPlanInfo(harmfactorAreaList);
      return new PageInfo<HarmfactorAreaVo>(harmfactorAreaList);
    }
    return new PageInfo<>();
  }

  /**
   * In each row's checkplanids, "#" separates groups and "," separates ids within a group. All ids
   * go into one set, so "3,5#5,8" becomes {3,5,8}. The plans that come back are joined into
   * harmSource as "name(yyyy-MM-dd)$~~~id" entries separated by "$###". Rows with no plans
   * returned keep their current harmSource. A fragment that is not a number makes Long.parseLong
   * throw NumberFormatException.
   */
  public void parseCheckPlanInfo(List<HarmfactorAreaVo> harmfactorAreaList) {
    if (CollectionUtils.isNotEmpty(harmfactorAreaList)) {
      Set<Long> checkIdSet = new HashSet<>();
      for (HarmfactorAreaVo harmfactorAreaVo : harmfactorAreaList) {
        // One set is reused for every row, so it is emptied first to keep ids from earlier rows
        // out of this row's lookup.
        checkIdSet.clear();
        if (StringUtils.isNotBlank(harmfactorAreaVo.getCheckplanids())) {
          String[] checkPlanIdArr1 =
              StringUtils.splitByWholeSeparator(harmfactorAreaVo.getCheckplanids(), "#");
          if (ArrayUtils.isNotEmpty(checkPlanIdArr1)) {
            for (String planids : checkPlanIdArr1) {
              String[] checkPlanIdArr2 = StringUtils.splitByWholeSeparator(planids, ",");
              if (ArrayUtils.isNotEmpty(checkPlanIdArr2)) {
                for (String checkId : checkPlanIdArr2) {
                  checkIdSet.add(Long.parseLong(checkId));
                }
              }
            }
          }
        }
        StringBuffer sb = new StringBuffer();
        // One remote lookup is made per row.
        List<CheckPlan> checkPlans = checkPlanService.getByIds(checkIdSet);
        if (CollectionUtils.isNotEmpty(checkPlans)) {
          for (CheckPlan checkPlan : checkPlans) {
            // The separator goes only between entries, so a single plan gives "name(date)$~~~id"
            // with no leading "$###".
            if(sb.length()>0)sb.append("$###");
            sb.append(
                checkPlan.getCheckWorkName()
                    + "("
                    + DateUtil.formatDate(checkPlan.getCheckDateBegin(), "yyyy-MM-dd")
                    + ")$~~~"+checkPlan.getId());
          }
          harmfactorAreaVo.setHarmSource(sb.toString());
        }
      }
    }
  }

  /**
   * Unlike pageHarmfactorArea, both ids are required, and no keyword, paging or data scope is
   * applied; filterHcIdIsNULL goes straight to the mapper.
   */
  @Override
  public List<HarmfactorAreaVo> listHarmfactorArea(Long cid, Long areaId, Boolean filterHcIdIsNULL)
      throws BusinessException {
    if (cid == null || areaId == null) {
      throw new BusinessException("参数传入异常！");
    }
    return harmfactorAreaMapper.getHarmfactorAreaList(cid, areaId, null, filterHcIdIsNULL);
  }

  /**
   * A null areaId does nothing. Otherwise every valid link of the area in this company is retired
   * and stamped with the updater and time. Then the area's finished source records are retired.
   * updateByExampleSelective writes only the template's non-null fields, so only isValid, updateBy
   * and updateDate change.
   */
  @Override
  @Transactional(readOnly = false)
  public void delHarmfactorArea(Long areaId, Long loginStaffId, Long cid) throws Exception {
    if (areaId == null) {
      return;
    }
    // 逻辑删除工作场所的危害因素
    Example e = new Example(HarmfactorArea.class);
    e.createCriteria()
        .andEqualTo("areaId", areaId)
        .andEqualTo("cid", cid)
        .andEqualTo("isValid", true);
    HarmfactorArea result = new HarmfactorArea();
    result.setIsValid(false);
    // 逻辑删除操作人
    result.setUpdateBy(loginStaffId);
    result.setUpdateDate(new Date());
    harmfactorAreaMapper.updateByExampleSelective(result, e);
    // 逻辑删除工作场所中的职业危害因素
    Example areaSourceE = new Example(HarmfactorAreaSource.class);
    areaSourceE
        .createCriteria()
        .andEqualTo("areaId", areaId)
        .andEqualTo("isValid", true)
        .andEqualTo("isFinish", true);
    HarmfactorAreaSource sourceResult = new HarmfactorAreaSource();
    sourceResult.setIsValid(false);
    sourceResult.setUpdateBy(loginStaffId);
    sourceResult.setUpdateDate(new Date());
    harmfactorAreaSourceMapper.updateByExampleSelective(sourceResult, areaSourceE);
  }

  /**
   * Saves a list of links under areaId and changes the items in place by setting each one's area
   * id. Items with an id are updated. For an item without one, an existing valid link for the same
   * hazard has its check cycle and remark overwritten; if there is none, the item is inserted.
   * Each saved link is then registered with the core-work correlation service.
   */
  @Override
  @Transactional
  public void changeHarmfactorArea(
      List<HarmfactorArea> haList, Long areaId, Long oldAreaId, Long loginStaffId, Long cid)
      throws Exception {
    if (areaId == null) {
      throw new HealthException("工作场所ID 不能为空");
    }
    // 新工作场所id
    if (!areaId.equals(oldAreaId)) {
      // 判断新工作场所是否已经存在
      Example hase = new Example(HarmfactorArea.class);
      hase.createCriteria()
          .andEqualTo("areaId", areaId)
          .andEqualTo("cid", cid)
          .andEqualTo("isValid", true);
      int oldAreaTotal = harmfactorAreaMapper.selectCountByExample(hase);
      if (oldAreaTotal > 0) {
        throw new HealthException("已经存在该工作场所");
      }
    }

    // listHarmfactorArea throws BusinessException when cid is null, so a company id is required
    // here.
    List<HarmfactorAreaVo> oldHaList = listHarmfactorArea(cid, areaId, null);
    // 触发工作场所下的职业危害因素目录发生改变
    if (triggerAreaHarmFactorChange(haList, oldHaList)) {
    }
    for (HarmfactorArea ha : haList) {
      ha.setAreaId(areaId);
      if (ha.getId() != null) update(ha, loginStaffId);
      else {
        // 依据工作场所id和危害因素id查询是否存在
        Example edb = new Example(HarmfactorArea.class);
        edb.createCriteria()
            .andEqualTo("harmId", ha.getHarmId())
            .andEqualTo("areaId", ha.getAreaId())
            .andEqualTo("cid", cid)
            .andEqualTo("isValid", true);
        List<HarmfactorArea> harmfactorAreaList = getListByExample(edb);
        if (CollectionUtils.isNotEmpty(harmfactorAreaList)) {
          // 更新
          HarmfactorArea harmfactorArea = harmfactorAreaList.get(0);
          harmfactorArea.setCheckCycle(ha.getCheckCycle());
          harmfactorArea.setRemark(ha.getRemark());
          update(harmfactorArea, loginStaffId);
          // ha is pointed at the stored row so the correlation call below gets a real id, not the
          // id-less incoming object.
          ha = harmfactorArea;
        } else {
          add(ha, loginStaffId, cid);
        }
      }
      // Runs for every item, whether updated or inserted, linking the record to the companyArea
      // module under this area id.
      sysCoreWorkModuleCorrelationService.businessStart(
          CoreWorkEnum.harmfactorManageArea,
          CoreWorkEnum.companyArea,
          ha.getId(),
          loginStaffId,
          cid,
          new Long[] {areaId});
    }
  }

  /**
   * Compares the sets of hazard ids. Different sizes return true; otherwise the result is true if
   * any stored hazard id is missing from the new list. Examples: new [1,2] and old [2,3] give
   * true; new [1,1] and old [1,2] give true; new [1,2] and old [1,1] give false. Neither list may
   * be null.
   */
  public boolean triggerAreaHarmFactorChange(
      List<HarmfactorArea> haList, List<HarmfactorAreaVo> oldhaList) {
    if (oldhaList.size() == 0 && haList.size() == 0) return false;
    if (haList.size() != oldhaList.size()) {
      return true;
    }
    Set<Long> hsSet = new HashSet<>();
    for (HarmfactorArea ha : haList) {
      hsSet.add(ha.getHarmId());
    }
    for (HarmfactorArea ha : oldhaList) {
      if (!hsSet.contains(ha.getHarmId())) return true;
    }
    return false;
  }

  /**
   * Lists every valid link of one hazard across all of the company's areas.
   */
  @Override
  public List<HarmfactorArea> getcheckCycleList(Long cid, Long harmId) {
    Example e = new Example(HarmfactorArea.class);
    e.createCriteria()
        .andEqualTo("harmId", harmId)
        .andEqualTo("isValid", true)
        .andEqualTo("cid", cid);
    return harmfactorAreaMapper.selectByExample(e);
  }

  @Override
  public List<HarmfactorArea> getArchiveHarmfactorAreaList(Long cid, Long harmId, Date date) {
    return getcheckCycleList(cid, harmId);
  }

  /**
   * Copies every valid link of clonedAreaId to newAreaId with orgId and fresh audit fields, then
   * copies the cloned area's finished, non-historical source records. If the new area already has
   * the same hazard, saveOrUpdateHarmfactorArea throws BusinessException and the exception
   * propagates out of the clone.
   */
  @Transactional
  @Override
  public void saveCloneHarmfactorArea(Long clonedAreaId, Long newAreaId,
      Long orgId, Long loginStaffId, Long cid) throws Exception {

    Example e = new Example(HarmfactorArea.class);
    e.createCriteria()
        .andEqualTo("areaId", clonedAreaId)
        .andEqualTo("isValid",true)
        .andEqualTo("cid",cid);
    List<HarmfactorArea> haList = harmfactorAreaMapper.selectByExample(e);
    if(haList!=null&&!haList.isEmpty()){
      for (HarmfactorArea harmfactorArea : haList){
        // Clearing the id sends each copy down the insert branch instead of overwriting the source
        // row.
        harmfactorArea.setId(null);
        harmfactorArea.setOrgId(orgId);
        harmfactorArea.setIsValid(true);
        harmfactorArea.setCreateBy(loginStaffId);
        harmfactorArea.setUpdateBy(loginStaffId);
        harmfactorArea.setUpdateDate(new Date());
        harmfactorArea.setCreateDate(new Date());
        harmfactorArea.setAreaId(newAreaId);
        // This is called on this object rather than through the proxy, so it runs inside this
        // method's transaction.
        saveOrUpdateHarmfactorArea(harmfactorArea, loginStaffId, cid);
      }
    }
    //克隆工作场所危害因素考察主表
    Example sourcee = new Example(HarmfactorAreaSource.class);
    // As in delHarmfactorArea, source records are matched by area only, with no cid condition.
    sourcee.createCriteria()
        .andEqualTo("areaId", clonedAreaId)
        .andEqualTo("isValid",true)
        .andEqualTo("isHis",false)
        .andEqualTo("isFinish",true);

    List<HarmfactorAreaSource> sourceList = harmfactorAreaSourceMapper.selectByExample(sourcee);
    if(CollectionUtils.isNotEmpty(sourceList)){
      for (HarmfactorAreaSource harmfactorAreaSource : sourceList){
        harmfactorAreaSource.setId(null);
        harmfactorAreaSource.setUpdateDate(new Date());
        harmfactorAreaSource.setUpdateBy(loginStaffId);
        harmfactorAreaSource.setCreateBy(loginStaffId);
        harmfactorAreaSource.setCreateDate(new Date());
        harmfactorAreaSource.setAreaId(newAreaId);
        harmfactorAreaSourceService.saveOrUpdateHarmfactorAreaSource(harmfactorAreaSource,loginStaffId, cid);
      }
    }

  }

  /**
   * A null or empty areaIds returns an empty list without running a query.
   */
  @Override
  public List<HarmfactorArea> listHarmFactorArea(Long cid, List<Long> areaIds) {
    if(areaIds==null||areaIds.isEmpty())
      return new ArrayList<>();
    Example e = new Example(HarmfactorArea.class);
    e.createCriteria()
        .andIn("areaId", areaIds)
        .andEqualTo("isValid",true)
        .andEqualTo("cid",cid);
    List<HarmfactorArea> haList = harmfactorAreaMapper.selectByExample(e);
    return haList ;
  }

  /**
   * harmTypes is split on commas, so "1,3" becomes ["1","3"]; a blank value passes an empty list
   * to the mapper.
   */
  @Override
  public List<AreaHarmFactorCheckVo> listHarmFactorArea2(Long cid, List<Long> areaIds,String harmTypes) {
    if(areaIds==null||areaIds.isEmpty())
      return new ArrayList<>();
    List<String> typeList = new ArrayList<>();
    if(StringUtils.isNotBlank(harmTypes)){
      typeList = Arrays.asList(StringUtils.splitByWholeSeparator(harmTypes, ","));
    }
    return harmfactorAreaMapper.listHarmFactorArea2(cid, areaIds,typeList);
  }

  /**
   * Paged variant with no type filter; empty or null areaIds return an empty page.
   */
  @Override
  public PageInfo<AreaHarmFactorCheckVo> listHarmFactorArea2Page(Long cid, List<Long> areaIds, int pageNum,int pageSize ) {
    if(areaIds==null||areaIds.isEmpty())
      return new PageInfo<>(new ArrayList<>());
    PageHelper.startPage(pageNum,pageSize);
    List<AreaHarmFactorCheckVo> list =  harmfactorAreaMapper.listHarmFactorArea2(cid, areaIds,null);
    return new PageInfo(list);
  }

  /**
   * The result map holds "noData" as "0" when rows were read and "1" when the sheet gave none. If
   * reading fails, it holds "errorInfo" and is returned at once. Otherwise "dataListResult" holds
   * the imported rows and "errDataListResult" holds the rows with an error message.
   */
  @Override
  @Transactional(readOnly = false)
  public Map<String, Object> importAreaHarm(
      String ossfileUrl, Long loginStaffId, Long orgId, Long cid) throws Exception {

    InputStream ossInputStream = ExcelUtil.getInstance().getOssInputStream(ossfileUrl);
    // The first two rows are headers, blank rows are skipped, and cells are trimmed before they
    // are mapped onto AreaHarmNameData.
    ExcelReaderBuilder excelReaderBuilder =
        EasyExcel.read(ossInputStream).head(AreaHarmNameData.class).ignoreEmptyRow(true).autoCloseStream(true).headRowNumber(2).autoTrim(true);
    AreaHarmDataListener areaHarmDataListener = new AreaHarmDataListener(validator);
    Map<String,Object> errMap = new HashMap<>();
    errMap.put("noData","0");
    try {
      // Any exception while reading returns the error map before anything is written.
      excelReaderBuilder.sheet().registerReadListener(areaHarmDataListener).doRead();
    }catch(Exception e){
      errMap.put("errorInfo","导入错误,请重新导入");
      return errMap;
    }

    List<AreaHarmNameData> areaHarmNameDataList = areaHarmDataListener.getList();
    if(CollectionUtils.isNotEmpty(areaHarmNameDataList)){
      // First pass: area names are resolved with "-" as the separator, then hazard names. A row
      // whose area is not found skips the hazard lookup. Blank names leave their ids unset.
      for (int i = 0 ; i < areaHarmNameDataList.size(); i++){
        AreaHarmNameData data = areaHarmNameDataList.get(i);
        if(StringUtils.isNotBlank(data.getAreaName())){
          Long areaId = companyAreaService.parseAreaName(data.getAreaName(),"-",cid);
          if(areaId==null){
            data.settingErrorInfo("找不到工作场所");
            continue;
          }
          data.setAreaId(areaId);
        }
        if(StringUtils.isNotBlank(data.getHarmName())){
          Long harmId = occRiskFactorsService.parseHarmName(data.getHarmName(),cid);
          if(harmId==null){
            data.settingErrorInfo("找不到该危害因素");
          }else{
            data.setHarmId(harmId);
          }
        }
      }

      // Second pass: rows without errors are checked against stored valid links and grouped by
      // area. Two sheet rows with the same area and hazard both pass this check; in
      // changeHarmfactorArea the second finds the first one's insert and overwrites its check
      // cycle and remark.
      Map<Long,List<HarmfactorArea>> areaHarmListMap = new HashMap<>();
      for (AreaHarmNameData areaHarmNameData : areaHarmNameDataList){
        if(StringUtils.isBlank(areaHarmNameData.getErrInfo())){
          Long areaId = areaHarmNameData.getAreaId();
          //避免重复导入
          Example e = new Example(HarmfactorArea.class);
          e.createCriteria()
              .andEqualTo("harmId", areaHarmNameData.getHarmId())
              .andEqualTo("areaId",areaId)
              .andEqualTo("cid", cid)
              .andEqualTo("isValid", true);
          int count = getCountByExample(e);
          if(count==0){
            // Marked as imported before saving; the catch below reverses this if the area's save
            // fails.
            areaHarmNameData.setIsImported(true);
            HarmfactorArea ha = new HarmfactorArea();
            ha.setAreaId(areaId);
            ha.setHarmId(areaHarmNameData.getHarmId());
            ha.setCheckCycle(areaHarmNameData.getCheckCycle());
            if(areaHarmListMap.containsKey(areaId)){
              List<HarmfactorArea> harmfactorAreas = areaHarmListMap.get(areaId);
              harmfactorAreas.add(ha);
            }else{
              List<HarmfactorArea> haList = new ArrayList<>();
              haList.add(ha);
              areaHarmListMap.put(areaId,haList);
            }
          }else{
            areaHarmNameData.settingErrorInfo("已存在该区域危害因素");
          }
        }
      }

      // Each area's rows go through changeHarmfactorArea with the same id as new and old area, so
      // the "area already exists" check is skipped. A failure in one area rolls back that area's
      // writes, is logged, and moves its rows from imported to errors; the loop then moves on to
      // the next area.
      areaHarmListMap.keySet().stream().forEach(areaId -> {
        List<HarmfactorArea> harmfactorAreaList = areaHarmListMap.get(areaId);
        // A savepoint needs the live transaction this method opens; changeHarmfactorArea runs on
        // this object inside that transaction, so the savepoint is what keeps each area's writes
        // separate.
        Object savepoint = TransactionAspectSupport.currentTransactionStatus().createSavepoint();
        try {
          changeHarmfactorArea(harmfactorAreaList,areaId,areaId,loginStaffId,cid);
          TransactionAspectSupport.currentTransactionStatus().releaseSavepoint(savepoint);
        } catch (Exception e) {
          TransactionAspectSupport.currentTransactionStatus().rollbackToSavepoint(savepoint);
          logger.error("导入错误："+e.getMessage());
          for (AreaHarmNameData data : areaHarmNameDataList) {
            // Only rows of the failing area that were marked imported are changed, so rows already
            // flagged with other errors keep their messages.
            if (Boolean.TRUE.equals(data.getIsImported()) && Objects.equals(areaId, data.getAreaId())) {
              data.setIsImported(false);
              data.settingErrorInfo("导入错误");
            }
          }
        }
      });

      List<AreaHarmNameData> errDataListResult = areaHarmNameDataList.stream().filter(data -> StringUtils.isNotBlank(data.getErrInfo())).collect(Collectors.toList());
      List<AreaHarmNameData> dataListResult = areaHarmNameDataList.stream().filter(data -> data.getIsImported()).collect(Collectors.toList());
      errMap.put("dataListResult",dataListResult);
      errMap.put("errDataListResult",errDataListResult);
    }else{
      errMap.put("noData","1");
    }

    return errMap;
  }

  /**
   * 获取单位所有场所下的危害因素(去重)
   */
  @Override
  public List<HarmfactorAreaVo> listDistinctFactorAreas(Long cid, String keyword,String harmTypes) {
    if(cid==null)
      return Collections.emptyList();
    List<CompanyArea> companyAreaList = companyAreaService.getListByCid(cid);
    if(CollectionUtils.isNotEmpty(companyAreaList)){
      // The merge function keeps one entry for a duplicated area id instead of throwing
      // IllegalStateException.
      Map<Long,CompanyArea> treePathNameMap = companyAreaList.parallelStream()
          .collect(Collectors.toMap(CompanyArea::getId, v -> v, (k1, k2) -> k2));

      List<String> harmTypesList = null;
      if(StringUtils.isNotBlank(harmTypes)){
        harmTypesList = Arrays.asList(StringUtils.splitByWholeSeparator(harmTypes,","));
      }
      List<HarmfactorAreaVo> harmfactorAreaVoList = harmfactorAreaMapper.listDistinctFactorAreas(cid,keyword,harmTypesList);
      if(CollectionUtils.isNotEmpty(harmfactorAreaVoList)){
        for (HarmfactorAreaVo harmfactorAreaVo : harmfactorAreaVoList){
          if(treePathNameMap.containsKey(harmfactorAreaVo.getAreaId())){
            harmfactorAreaVo.setAreaName(treePathNameMap.get(harmfactorAreaVo.getAreaId()).getTreePathName()
                +treePathNameMap.get(harmfactorAreaVo.getAreaId()).getAreaName());
          }
        }
      }

      return harmfactorAreaVoList;
    }

    return Collections.emptyList();
  }
  /**
   * Returns null, not an empty page, when areaId is null; jparam must not be null because its page
   * and rows are read. Paging applies to listAreaHisData.
   */
  @Override
  public PageInfo<HarmfactorAreaSourceHisVo> pageAreaHisData(JqGridParam jparam, Long cid ,Long areaId) {
    if(areaId==null){
      return null;
    }
    PageHelper.startPage(jparam.getPage(), jparam.getRows());
    List<HarmfactorAreaSourceHisVo> harmfactorAreaSourceHisVos =  harmfactorAreaMapper.listAreaHisData(cid,areaId);
    return new PageInfo<>(harmfactorAreaSourceHisVos);
  }

}
