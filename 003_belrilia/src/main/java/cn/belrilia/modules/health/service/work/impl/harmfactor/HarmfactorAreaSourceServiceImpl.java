/*
 * Keeps the links between company areas, harm factors and the hazard sources named in check-plan
 * reports, stored as HarmfactorAreaSource rows. saveAreaHarmRelation is the main path. It deletes
 * the plan's current non-history rows and expands the submitted strings into one row per area and
 * harm factor through parseHarmFactorNamesAndIdArr. On a final submit it lets
 * handlerHarmAreaHistoryData flag history rows and checks each area's factor set with
 * triggerAreaHarmFactorChange, then writes every row through saveOrUpdateHarmfactorAreaSource.
 * importAreaHarmRelation builds the same input objects from a spreadsheet, and the remaining
 * methods query or soft-delete rows.
 */
package cn.belrilia.modules.health.service.work.impl.harmfactor;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.excel.ExcelUtil;
import cn.belrilia.common.util.number.NumberUtil;
import cn.belrilia.modules.health.dao.work.harmfactor.HarmfactorAreaSourceMapper;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorArea;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorAreaSource;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorAreaVo;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkAreaSourceVo;
import cn.belrilia.modules.health.service.base.company.ICompanyAreaService;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.modules.health.service.sys.ISysCoreWorkModuleCorrelationService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorAreaService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorAreaSourceService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkSourceService;
import cn.belrilia.modules.health.service.work.impl.harmfactor.excel.NoModleDataListener;
import cn.belrilia.modules.health.vo.base.company.AreaHarmFactorVo;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;
import cn.belrilia.util.common.date.DateUtils;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.read.builder.ExcelReaderBuilder;
import com.alibaba.excel.read.builder.ExcelReaderSheetBuilder;
import com.alibaba.fastjson.JSON;

import jakarta.annotation.Resource;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.cn.belrilia.modules.health.exception.BusinessException;
import javax.cn.belrilia.modules.health.exception.HealthException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * Description: 布置区危害因素信源 service
 */
@Service("harmfactorAreaSourceService")
@DubboService
@Transactional(readOnly = true)
public class HarmfactorAreaSourceServiceImpl extends
    BaseServiceImpl<HarmfactorAreaSourceMapper, HarmfactorAreaSource> implements
    IHarmfactorAreaSourceService {

  /**
   * Mapper for the HarmfactorAreaSource table; the Example queries in this class name its
   * properties as strings, so renaming an entity property only fails at run time.
   */
  @Resource
  private HarmfactorAreaSourceMapper harmfactorAreaSourceMapper;

  @Autowired
  IOccupationalRiskFactorsService occRiskFactorsService;

  /**
   * Remote service reached through Dubbo; saveAreaHarmRelation needs the plan it returns for the
   * check start date.
   */
  @DubboReference
  private ICheckPlanService checkPlanService;

  @Autowired
  IHarmfactorWorkSourceService harmfactorWorkSourceService;

  @Autowired
  ICompanyAreaService companyAreaService;

  @Autowired
  IHarmfactorAreaService harmfactorAreaService;

  @Autowired
  ISysCoreWorkModuleCorrelationService coreWorkService;

  /**
   * Description: 新增或者修改 HarmfactorAreaSource
   */
  @Override
  @Transactional(readOnly = false)
  public HarmfactorAreaSource saveOrUpdateHarmfactorAreaSource(
      HarmfactorAreaSource harmfactorAreaSource,
      Long loginStaffId, Long cid)
      throws HealthException {
    if (harmfactorAreaSource == null) {
      throw new HealthException("harmfactorAreaSource 不能为空");
    } else {
      //先调用修改
      if (harmfactorAreaSource.getId() != null) {
        // An existing id means an update; the row is read back so the caller gets the stored
        // values rather than only the fields it sent.
        update(harmfactorAreaSource, loginStaffId);
        harmfactorAreaSource = getById(harmfactorAreaSource.getId());
      } else {//没有值的话 根据属性判断是否重复 已有则不保存
        // All four fields form the duplicate key checked below, so a new row missing any of them
        // is rejected instead of inserted.
        if (harmfactorAreaSource.getAreaId() == null
            || harmfactorAreaSource.getCheckPlanId() == null
            || harmfactorAreaSource.getHarmId() == null
            || StringUtils.isBlank(harmfactorAreaSource.getHazardSource())) {
          throw new HealthException("缺少参数");
        } else {
          Example e = new Example(HarmfactorAreaSource.class);
          e.createCriteria().andEqualTo("areaId", harmfactorAreaSource.getAreaId())
              .andEqualTo("checkPlanId", harmfactorAreaSource.getCheckPlanId())
              .andEqualTo("harmId", harmfactorAreaSource.getHarmId())
              .andEqualTo("hazardSource", harmfactorAreaSource.getHazardSource())
              .andEqualTo("isValid", true);
          // Counts valid rows with the same area, plan, harm factor and hazard source; when one
          // exists nothing is inserted and the input object is returned as given, still without an
          // id.
          int count = harmfactorAreaSourceMapper.selectCountByExample(e);
          if (count == 0) {
            add(harmfactorAreaSource, loginStaffId, cid);
          }
        }
      }

    }
    return harmfactorAreaSource;
  }

  /**
   * Description: 关系维护入库
   *
   * @param isFinish 是否是最终提交档案
   */
  @Override
  @Transactional(readOnly = false)
  public void saveAreaHarmRelation(List<HarmfactorWorkAreaSourceVo> aharmSourceHccplanList,
      boolean isFinish, Long checkPlanId, Boolean isAdminModel, Long cid, Long loginStaffId)
      throws Exception {
    //删除已有数据
    Example esource = new Example(HarmfactorAreaSource.class);
    // The delete is physical and limited to valid, non-history rows of this plan and company, so
    // history rows and other plans' rows survive a re-submit.
    esource.createCriteria().andEqualTo("checkPlanId", checkPlanId)
        .andEqualTo("isValid", true).andEqualTo("cid", cid).andEqualTo("isHis", false);
    harmfactorAreaSourceMapper.deleteByExample(esource);

    CheckPlan checkPlan = checkPlanService.getById(checkPlanId);
    // The plan's check start date is stamped on every new row and decides which rows become
    // history, so a plan without it stops the whole save.
    if (checkPlan == null || checkPlan.getCheckDateBegin() == null) {
      throw new HealthException("找不到相关的检测报告数据或检测时间为空");
    }
    Date checkDate = DateUtils.getDate(checkPlan.getCheckDateBegin());
    List<HarmfactorAreaSource> harmfactorAreaSourceList = parseHarmFactorNamesAndIdArr(
        aharmSourceHccplanList, checkPlanId, checkDate, isFinish);
    // Nothing parsed, including the null that parseHarmFactorNamesAndIdArr returns for an empty
    // input list, ends the call here; the delete above has already run.
    if (CollectionUtils.isEmpty(harmfactorAreaSourceList)) {
      return;
    }
    Set<HarmfactorAreaSource> harmfactorAreaSourceSet = null;
    // On a final submit the set may also hold rows loaded from other plans, now flagged as
    // history, which the save loop below updates by their id.
    if (isFinish) {
      //处理历史数据
      harmfactorAreaSourceSet = handlerHarmAreaHistoryData(harmfactorAreaSourceList,
          checkPlan, cid, loginStaffId);
    } else {
      //如果不终审 就只写入数据库即可
      harmfactorAreaSourceSet = new HashSet<>(harmfactorAreaSourceList);

    }

    if (CollectionUtils.isNotEmpty(harmfactorAreaSourceSet)) {
      //有数据才存入数据库并进行区危害因素触发

      if (isFinish) {//是否是最终提交
        // Groups rows by area so each area's new factor set is compared once against what the area
        // service lists for that area.
        Map<Long, Set<HarmfactorAreaSource>> areaMap = new HashMap<>();
        for (HarmfactorAreaSource harmfactorAreaSource : harmfactorAreaSourceSet) {
          if (areaMap.containsKey(harmfactorAreaSource.getAreaId())) {
            areaMap.get(harmfactorAreaSource.getAreaId()).add(harmfactorAreaSource);
          } else {
            Set<HarmfactorAreaSource> voset = new HashSet<>();
            voset.add(harmfactorAreaSource);
            areaMap.put(harmfactorAreaSource.getAreaId(), voset);
          }
        }

        areaMap.forEach((areaId, value) -> {
          //查询 该区已有的危害因素信息
          try {
            List<HarmfactorAreaVo> harmfactorAreaVos = harmfactorAreaService.listHarmfactorArea(cid,
                areaId, false);
            boolean trigger = triggerAreaHarmFactorChange(value, harmfactorAreaVos);
            if (trigger) {//触发
              coreWorkService.areaHarmFactorChange(areaId, loginStaffId,
                  cid);//核心作业需触发 该区的 岗位的 核心作业发生变化
            }
          } catch (BusinessException e) {
            logger.error(e.getMessage());
          }

        });
      }
      //存入数据库
      for (HarmfactorAreaSource harmfactorAreaSource : harmfactorAreaSourceSet) {
        // Rows carrying an id (history rows from other plans) are updated; new rows are inserted
        // unless a matching valid row already exists.
        saveOrUpdateHarmfactorAreaSource(harmfactorAreaSource, loginStaffId, cid);
      }
    }
  }

  /**
   * Description: 判断是否需要触发危害因素变化
   *
   * @param haList 新的危害因素列表
   * @param oldhaList 数据库已存储的危害因素列表
   */
  private boolean triggerAreaHarmFactorChange(Set<HarmfactorAreaSource> haList,
      List<HarmfactorAreaVo> oldhaList) {
    // A change is reported when the count of distinct harm factors differs. When the counts are
    // equal, it is reported only if some stored harmId is absent from the new set. Two empty
    // collections never trigger.
    Set<Long> hsSet = new HashSet<>();
    for (HarmfactorAreaSource ha : haList) {
      hsSet.add(ha.getHarmId());
    }
    if (oldhaList.size() == 0 && hsSet.size() == 0) {
      return false;
    }
    // The distinct new ids are compared with the number of entries in the stored list. Example:
    // new {3,5} against stored [3,5] gives false; against [3,6] the sizes match but 6 is missing,
    // so true; new {3} against [3,5] gives true at once.
    if (hsSet.size() != oldhaList.size()) {
      return true;
    }
    for (HarmfactorArea ha : oldhaList) {
      if (!hsSet.contains(ha.getHarmId())) {
        return true;
      }
    }
    return false;
  }


  /**
   * Description: 解析
   */
  private List<HarmfactorAreaSource> parseHarmFactorNamesAndIdArr(
      List<HarmfactorWorkAreaSourceVo> aharmSourceHccplanList, Long hcId, Date checkDate,
      Boolean isFinish) {
    // Each submitted object becomes the cross product of its harm-factor ids and area ids.
    // Example: harmFactorNamesAndIds "X:12~&~Y:7" with areaIds "3,4" yields four rows (3,12),
    // (4,12), (3,7), (4,7), each carrying this plan id, the reportName as hazard source, the final
    // flag and the check date.
    if (org.apache.commons.collections.CollectionUtils.isNotEmpty(aharmSourceHccplanList)) {
      List<HarmfactorAreaSource> resultList = new ArrayList<>();
      for (HarmfactorWorkAreaSourceVo areaSourceVo : aharmSourceHccplanList) {
        String reportName = areaSourceVo.getReportName();//岗位信源名称
        String harmFactorNamesAndIds = areaSourceVo
            .getHarmFactorNamesAndIds();//岗位信源对应的 危害因素id 名称 字符串
        String areaIds = areaSourceVo.getAreaIds();//所对应的布置区id字符串信息
        if (StringUtils.isNotBlank(harmFactorNamesAndIds) && StringUtils.isNotBlank(areaIds)) {
          String[] harmFactorNamesAndIdArr = StringUtils
              .splitByWholeSeparator(harmFactorNamesAndIds, "~&~");
          String[] areaIdArr = StringUtils
              .splitByWholeSeparator(areaIds, ",");
          if (org.apache.commons.lang3.ArrayUtils.isNotEmpty(harmFactorNamesAndIdArr)
              && org.apache.commons.lang3.ArrayUtils.isNotEmpty(areaIdArr)) {
            for (String harmFactorNamesAndId : harmFactorNamesAndIdArr) {
              String[] harmNameId = StringUtils
                  .splitByWholeSeparator(harmFactorNamesAndId, ":");
              // Only the second ":"-separated part is read as the harm id; a piece without ":" or
              // with a non-numeric id is skipped, as is any non-numeric area id.
              if (harmNameId.length >= 2) {
                if (NumberUtil.isNumber(harmNameId[1])) {
                  for (String areaIdstr : areaIdArr) {
                    if (NumberUtil.isNumber(areaIdstr)) {
                      Long areaId = Long.parseLong(areaIdstr);
                      Long harmId = Long.parseLong(harmNameId[1]);
                      HarmfactorAreaSource hareasource = new HarmfactorAreaSource();
                      hareasource.setAreaId(areaId);
                      hareasource.setHarmId(harmId);
                      hareasource.setCheckPlanId(hcId);
                      hareasource.setHazardSource(reportName);
                      hareasource.setIsFinish(isFinish);//是否已经最终提交
                      hareasource.setCheckDate(checkDate);//存入检测时间
                      resultList.add(hareasource);
                    }
                  }

                }
              }
            }

          }
        }
      }
      return resultList;
    }
    // A null or empty input list gives null, not an empty list, so callers must test it as
    // saveAreaHarmRelation does.
    return null;
  }

  /**
   * Description: 处理区危害因素信源数据历史数据
   */
  private Set<HarmfactorAreaSource> handlerHarmAreaHistoryData(
      List<HarmfactorAreaSource> newHasList, CheckPlan checkPlan, Long cid, Long loginStaffId) {
    //从数据库查询同家单位其他检测报告的数据（区-危害因素-检测时间）
    Example esource = new Example(HarmfactorAreaSource.class);
    //根据企业查询所有的布置区危害因素信源数据
    esource.createCriteria()
        .andIsNotNull("checkPlanId")
        .andNotEqualTo("checkPlanId", checkPlan.getId())
        .andEqualTo("isValid", true)
        .andEqualTo("cid", cid)
        .andEqualTo("isFinish", true);//终审数据才查询出来进行对比进行相应业务处理 防止非终审编辑时产生预料之外的其他后果
    // Loads finished, valid rows of the same company from every other plan; when there are none,
    // the new rows are returned unchanged at the end.
    List<HarmfactorAreaSource> dbharmfactorAreaSourceList = harmfactorAreaSourceMapper
        .selectByExample(esource);
    if (org.apache.commons.collections.CollectionUtils.isNotEmpty(dbharmfactorAreaSourceList)) {
      Map<Long, Set<HarmfactorAreaSource>> mapData = new HashMap<>();
      for (HarmfactorAreaSource harmfactorAreaSource : dbharmfactorAreaSourceList) {

        if (mapData.containsKey(harmfactorAreaSource.getAreaId())) {
          Set<HarmfactorAreaSource> set = mapData.get(harmfactorAreaSource.getAreaId());
          set.add(harmfactorAreaSource);
        } else {
          Set<HarmfactorAreaSource> set = new HashSet<>();
          set.add(harmfactorAreaSource);
          mapData.put(harmfactorAreaSource.getAreaId(), set);
        }
      }

      Set<HarmfactorAreaSource> result = new HashSet<>();
      for (HarmfactorAreaSource harmfactorAreaSource : newHasList) {

        Long sourceAreaId = harmfactorAreaSource.getAreaId();
        if (mapData.containsKey(sourceAreaId)) {//区存在
          boolean hasData = false;
          Set<HarmfactorAreaSource> dbharmfactorAreaSources = mapData.get(sourceAreaId);
          for (HarmfactorAreaSource dbareaSource : dbharmfactorAreaSources) {
            Long harmId = dbareaSource.getHarmId();
            String hazardSource = dbareaSource.getHazardSource();
            Date checkDate = dbareaSource.getCheckDate();
            // A stored row matches when area, harm factor and hazard source agree and its check
            // date is set. Example: a stored row checked on day 10 and this plan starting on day
            // 20 makes the stored row history and keeps both; if this plan started on day 10 or
            // earlier, only the new row is kept, flagged as history. A new row matching several
            // stored rows is added on each match.
            if (harmId != null && hazardSource != null && checkDate != null
                && harmId.equals(harmfactorAreaSource.getHarmId())
                && hazardSource.equals(harmfactorAreaSource.getHazardSource())) {
              hasData = true;
              //已有数据
              if (DateUtils.getDate(checkPlan.getCheckDateBegin()).getTime()
                  > checkDate.getTime()) {//新数据的检测时间大于已存在的数据

                // 修改旧数据 isHis =1;
                dbareaSource.setIsHis(true);
                //保存旧数据
                result.add(dbareaSource);
                //保存新数据
                result.add(harmfactorAreaSource);
              } else {//新旧检测结果时间相同 或者 已存在的检测时间比新报告的检测时间大 新添加的历史数据
                // 新数据作为历史数据保存 isHis =1;
                harmfactorAreaSource.setIsHis(true);
                result.add(harmfactorAreaSource);
              }

            }
          }
          // A new row with no matching stored row is kept as current data.
          if (!hasData) {
            result.add(harmfactorAreaSource);
          }

        } else {//区不存在 直接加入集合
          result.add(harmfactorAreaSource);
        }
      }
      return result;
    }
    //没有其他数据直接返回集合
    return new HashSet<>(newHasList);
  }


  /**
   * Description: 根据checkplanid 查询布置区与危害因素关系信息
   */
  @Override
  public List<HarmfactorWorkAreaSourceVo> listHarmfactorAreaSourceByHcId(Long hcId,
      Boolean isFinish) {
    // A null plan id gives an empty immutable list without querying.
    if (hcId == null) {
      return Collections.emptyList();
    }
    return harmfactorAreaSourceMapper.listHarmfactorAreaSourceByHcId(hcId, isFinish);
  }

  /**
   * Reads the first sheet of the file at the OSS url and treats the first collected row as the
   * header: column 0 holds area names and each later column a source name. A cell equal to "1.0"
   * links that row's area to the column's source. The result maps each source name to an object
   * holding its linked areas, or is null when the sheet yields no rows.
   */
  public Map<String, HarmfactorWorkAreaSourceVo> importAreaHarmRelation(String ossfileUrl,
      Long loginStaffId, Long orgId, Long cid)
      throws Exception {
    InputStream ossInputStream = ExcelUtil.getInstance().getOssInputStream(ossfileUrl);
    ExcelReaderBuilder excelReaderBuilder = EasyExcel.read(ossInputStream).ignoreEmptyRow(true)
        .autoCloseStream(true)
        .headRowNumber(1)
        .autoTrim(true);
    NoModleDataListener workHarmDataListener = new NoModleDataListener();
    excelReaderBuilder.sheet().registerReadListener(workHarmDataListener)
        .doRead();
    List<Map<Integer, String>> dataListenerList = workHarmDataListener.getList();

    Map<String, HarmfactorWorkAreaSourceVo> excelData = new HashMap<>();
    if (org.apache.commons.collections.CollectionUtils.isNotEmpty(dataListenerList)) {
      Map<Integer, String> header = dataListenerList.get(0);
      Map<Integer, String> headerIndex = new HashMap<>();
      int headerSize = header.size();
      // Header columns are looked up by index from 1 to size minus one; equal source names in two
      // columns share one result object.
      for (int i = 1; i < headerSize; i++) {
        String sourceStr = header.get(i);
        headerIndex.put(i, sourceStr);
        if (!excelData.containsKey(sourceStr)) {
          HarmfactorWorkAreaSourceVo areaSourceVo = new HarmfactorWorkAreaSourceVo();
          areaSourceVo.setReportName(sourceStr);
          excelData.put(sourceStr, areaSourceVo);
        }
      }
      for (int i = 1; i < dataListenerList.size(); i++) {
        Map<Integer, String> rowData = dataListenerList.get(i);
        String areastr = rowData.get(0);
        if (StringUtils.isNotBlank(areastr)) {
          // Area text is normalised with toDBC and then resolved with ">" as separator; a null id
          // skips the whole row.
          areastr = StringUtils.toDBC(areastr);
        }
        Long aLong = companyAreaService.parseAreaName(areastr, ">", cid);
        if (aLong != null) {
          for (int j = 1; j < headerSize; j++) {
            if (rowData.containsKey(j)) {
              String cellStr = rowData.get(j);
              // Only the literal "1.0" counts as a mark; "1", other text or a blank cell leaves
              // the pair unlinked.
              if (StringUtils.isNotBlank(cellStr) && "1.0".equals(cellStr)) {
                HarmfactorWorkAreaSourceVo areaSourceVo = excelData.get(headerIndex.get(j));
                areaSourceVo.addAreaIdNameMap(aLong + "", areastr);
              }
            }
          }
        }
      }
      // The collected area id and name pairs are stored on each object as a JSON string in
      // chooseAreaInfo.
      excelData.forEach((k, v) -> v.setChooseAreaInfo(JSON.toJSONString(v.getAreaIdNameMapSet())));
      return excelData;
    }
    return null;
  }

  /**
   * 获取区域的所有危害因素
   */
  public List<AreaHarmFactorVo> getHarmFactorAndCheckId(List<Long> areaIds, Long cid) {
    // A null or empty area list returns a new empty list without a query.
    if (areaIds != null && !areaIds.isEmpty()) {
      return harmfactorAreaSourceMapper.getHarmFactorAndCheckId(areaIds, cid);
    }
    return new ArrayList<>();
  }

  /**
   * 根据检测报告id和危害因素id查询 所有的区-危害因素信源信息
   */
  public List<HarmfactorAreaSource> getHarmSourceByHcId(Long hcId, Long harmId) {
    // Unlike the other lookups here, a missing plan or harm id gives null rather than an empty
    // list.
    if (hcId != null && harmId != null) {
      return harmfactorAreaSourceMapper.getHarmSourceByHcId(hcId, harmId);
    }
    return null;
  }

  /**
   * 根据危害因素，获取 区域的 危害因素信源信息
   */
  public List<HarmfactorAreaSource> getByHarmFactorIds(List<Long> harmFactorIds) {
    // A null or empty id list returns early without a query; otherwise valid rows whose harm id is
    // in the list are returned.
    if (harmFactorIds == null || harmFactorIds.isEmpty()) {
      return new ArrayList<>();
    }
    Example example = new Example(HarmfactorAreaSource.class);
    Example.Criteria criteria = example.createCriteria();
    criteria.andEqualTo("isValid", true);
    criteria.andIn("harmId", harmFactorIds);
    return harmfactorAreaSourceMapper.selectByExample(example);
  }

  /**
   * 根据检测报告ID作废数据
   */
  @Transactional(readOnly = false)
  public void delHarmfactorAreaSourceByCheckPlanId(Long checkPlanId, Long loginStaffId) {
    if (checkPlanId == null) {
      return;
    }
    // Soft delete: only the template's non-null fields (valid flag, update date and user) are
    // written, to every row of the plan, history and already invalid rows included.
    Example example = new Example(HarmfactorAreaSource.class);
    Example.Criteria criteria = example.createCriteria();
    criteria.andEqualTo("checkPlanId", checkPlanId);
    HarmfactorAreaSource result = new HarmfactorAreaSource();
    result.setIsValid(false);
    result.setUpdateDate(new Date());
    result.setUpdateBy(loginStaffId);
    harmfactorAreaSourceMapper.updateByExampleSelective(result, example);
  }

  /***
   * 获取建档时的该区的布置库
   * @param cid 企业ID
   * @param areaId 布置区id
   * @param date 归档日期（给定时去除该时间之后新增的数据）
   */
  public List<HarmfactorAreaSource> getActualizeArchiveHarmfactorAreaSource(Long cid, Long areaId, Date date) {
    Example example = new Example(HarmfactorAreaSource.class);
    Example.Criteria criteria = example.createCriteria().andEqualTo("cid", cid).andEqualTo("areaId", areaId).andEqualTo("isValid", true);
    // Without a date all valid rows of the company area are returned; with one, rows created after
    // it are left out, so later additions do not appear in that archive.
    if (date != null) {
      criteria.andLessThanOrEqualTo("createDate", date);
    }
    return harmfactorAreaSourceMapper.selectByExample(example);
  }
}
