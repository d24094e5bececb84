/*
 * Computes home-page supervision figures for an area and level for Dubbo callers in a read-only
 * transaction. Rate and count methods mostly forward to mapper counts, and
 * NumberUtil.rateProcessing turns two counts into a rate string. The review warning collects
 * company ids by querying the mapper once per year of the warning window and counting hits per
 * company, then loads full rows for those ids. The three distribution methods each split rows into
 * groups, sort the groups by count in descending order and fold them into a four-slot list: the
 * top three groups plus one "其他" slot.
 */
package cn.belrilia.modules.health.supervise.service.check.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.number.NumberUtil;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.health.entity.work.check.vo.PhcThirdOccupationalDiseaserParamVo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcThirdOccupationalDiseaserVo;
import cn.belrilia.modules.health.supervise.dao.check.SuperviseCheckThirdHomeMapper;
import cn.belrilia.modules.health.supervise.entity.check.CheckCountInfo;
import cn.belrilia.modules.health.supervise.entity.check.CheckParam;
import cn.belrilia.modules.health.supervise.entity.check.CompanyCountInfo;
import cn.belrilia.modules.health.supervise.entity.check.SupervisePhcPhysicalCheckCompanyInfo;
import cn.belrilia.modules.health.supervise.entity.check.homePage.DiseaserIncrease;
import cn.belrilia.modules.health.supervise.entity.check.homePage.DiseaserIncreaseParam;
import cn.belrilia.modules.health.supervise.service.check.ISuperviseCheckThirdHomeService;
import cn.belrilia.modules.health.supervise.service.check.ISupervisePhcPhysicalOdService;
import cn.belrilia.modules.health.supervise.service.disease.IDiseaseThirdService;
import cn.belrilia.modules.health.supervise.service.sys.ISysAreaService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Transactional(readOnly = true)
@DubboService
public class SuperviseCheckThirdHomeServiceImpl implements ISuperviseCheckThirdHomeService {

  @Autowired
  SuperviseCheckThirdHomeMapper dao;

  @Autowired
  ISysAreaService sysAreaService;
  @DubboReference(version = "1.0.0")
  IHarmFactorService harmFactorService;
  @Autowired
  IDiseaseThirdService diseaseThirdService;
  @Autowired
  ISupervisePhcPhysicalOdService supervisePhcPhysicalOdService;

  /**
   * 首页体检率
   *
   * @param year      年份
   * @param areaId    地区id
   * @param areaLevel 级别
   * @param ownLevel
   */
  @Override
  public String checkRate(Integer year, Long areaId, Byte areaLevel, Byte ownLevel) {
    // The period is the given year, with both dates and industries passed as null. The denominator
    // counts by area only, not by year.
    Integer checkedCount = dao.checkedCount(null, null, year, areaId, areaLevel, null, ownLevel);
    Integer allCount = dao.allCount(areaId, areaLevel);
    return NumberUtil.rateProcessing(checkedCount, allCount);
  }

  /**
   * 结果/总数
   *
   * @param rate   结果
   * @param amount 总数
   * @param expr   保留几位小数点 如 ".00" ".0"
   * @return 百分数
   */
  private static String txfloat(int rate, int amount, String expr) {
    // The cast to double keeps the division from truncating. For example, rate 1, amount 4 and
    // expr ".00" give 0.25, formatted as ".25".
    DecimalFormat df = new DecimalFormat(expr);
    double baifenshu = (double) rate / amount;
    return df.format(baifenshu);
  }

  /**
   * 首页职业病人数
   *
   * @param year      年份
   * @param areaId    地区id
   * @param areaLevel 地区级别
   * @param ownLevel
   */
  @Override
  public Integer diseasers(Integer year, Long areaId, Byte areaLevel, Byte ownLevel) {
    Integer counts = dao.diseasers(year, areaId, areaLevel, ownLevel);
    // A null count from the mapper is reported as 0.
    return counts == null ? 0 : counts;
  }

  /**
   * 根据指定id，查询即将到期的企业
   *
   * @param param 级别信息
   */
  @Override
  public List<SupervisePhcPhysicalCheckCompanyInfo> willExpirateCompanies(CheckParam param) {
    return dao.willExpirateCompanies(param);
  }

  /**
   * 根据指定id，查询过期企业
   *
   * @param areaId    地区id
   * @param areaLevel 地区级别
   */
  @Override
  public List<SupervisePhcPhysicalCheckCompanyInfo> expiratedCompanies(Long areaId,
      Byte areaLevel) {
    return dao.expiratedCompanies(areaId, areaLevel);
  }

  /**
   * 根据指定id，查询即将到期的企业
   *
   * @param param 查询企业参数
   */
  @Override
  public Integer willExpirateCompanyCount(CheckParam param) {
    // The count comes from loading the full company list and taking its size, so it costs as much
    // as the list query.
    List<SupervisePhcPhysicalCheckCompanyInfo> list = this.willExpirateCompanies(param);
    return list == null ? 0 : list.size();
  }

  /**
   * 根据指定id，查询过期企业
   *
   * @param areaId    地区id
   * @param areaLevel 地区级别
   */
  @Override
  public Integer expiratedCompanyCount(Long areaId, Byte areaLevel) {
    List<SupervisePhcPhysicalCheckCompanyInfo> list = this.expiratedCompanies(areaId, areaLevel);
    return list == null ? 0 : list.size();
  }


  /**
   * 复查预警：获取追溯期内检出职业病次数达到预警年份数的企业信息
   */
  @Override
  public List<DiseaserIncrease> listDiseaserIncreases(DiseaserIncreaseParam param) {
    //1. 获取即将复查的企业id
    List<Long> cids = getIncreaseCids(param);
    // Runs one mapper query per year in the window to find ids, then one more to load full rows
    // for those ids.
    return listDiseaserIncreaseInfos(cids);
  }

  /**
   * 获取疑似复查企业详细信息
   *
   * @param cids 企业id
   * @return 企业详细信息
   */
  private List<DiseaserIncrease> listDiseaserIncreaseInfos(List<Long> cids) {
    if (cids == null || cids.isEmpty()) {
      // The shared immutable empty list is returned, so callers must not add to it.
      return Collections.EMPTY_LIST;
    }
    DiseaserIncreaseParam param = new DiseaserIncreaseParam();
    param.setCids(cids);
    //2. 获取完整信息
    return dao.listDiseaserIncreases(param);
  }

  /**
   * 获取疑似复查企业
   *
   * @param param 复查预警参数
   * @return 企业id
   */
  private List<Long> getIncreaseCids(DiseaserIncreaseParam param) {
    // The caller's param is mutated: its year is set to the current year and then moved back one
    // year per loop pass, so it ends holding the earliest year queried.
    Long areaId = param.getAreaId();
    Integer warningYear = param.getWarningYear();
    Integer year = DateUtils.getThisYear();
    param.setYear(year);
    List<DiseaserIncrease> diseasers = dao.listDiseaserIncreases(param);
    // The current-year query runs before warningYear is checked. A null or non-positive
    // warningYear gives an empty result even when rows exist.
    if (diseasers == null || diseasers.isEmpty() ||
        warningYear == null || warningYear <= 0) {
      return Collections.EMPTY_LIST;
    }

    //3.1 第一次获取到企业信息，并计数
    Map<Long, DiseaserIncrease> map = convert(diseasers);

    // Queries the years Y-1 down to Y-(warningYear-1), where Y is the current year. Only companies
    // found in year Y are counted; hits in earlier years for other companies are ignored. For
    // example, with warningYear 3, a company found in Y and Y-2 but not in Y-1 ends with 2 and is
    // excluded.
    for (int i = 1; i < warningYear; i++) {//4. 循环数据库，对追溯期内的职业病数据进行统计
      param.setYear(year - i);
      List<DiseaserIncrease> otherYearDiseasers = dao.listDiseaserIncreases(param);
      if (otherYearDiseasers == null || otherYearDiseasers.isEmpty()) {
        continue;
      }
      for (DiseaserIncrease d : otherYearDiseasers) {
        Long cid = d.getCid();
        DiseaserIncrease thisYearDiseaserIncrease = map.get(cid);
        if (thisYearDiseaserIncrease == null) {
          continue;
        }
        thisYearDiseaserIncrease
            .setIncreaseTimes(thisYearDiseaserIncrease.getIncreaseTimes() + 1);
      }
    }

    //5. 获取检出次数大于等于预警年份的id集合
    return getByWarningYear(map, warningYear);
  }

  /**
   * 获取追溯期内职业病复检次数达到预警年份次数的企业id
   *
   * @param map         企业及对应完检信息
   * @param warningYear 预警年份
   * @return 企业id
   */
  private List<Long> getByWarningYear(Map<Long, DiseaserIncrease> map, Integer warningYear) {
    // Keeps ids whose count is at least warningYear. Null ids and null entries are skipped, and
    // the order follows HashMap iteration.
    List<Long> result = new ArrayList<>();
    for (Map.Entry<Long, DiseaserIncrease> m : map.entrySet()) {
      Long cid = m.getKey();
      DiseaserIncrease d = m.getValue();
      if (cid == null || d == null) {
        continue;
      }
      Integer increaseTimes = d.getIncreaseTimes();
      if (increaseTimes != null && increaseTimes >= warningYear) {
        result.add(cid);
      }
    }
    return result;
  }

  /**
   * 将查询到的企业信息对应计数，初始化1
   *
   * @param diseasers 企业信息
   * @return 带计数的企业信息
   */
  private Map<Long, DiseaserIncrease> convert(List<DiseaserIncrease> diseasers) {
    // Every current-year row starts at 1. If a cid repeats, the later row replaces the earlier one
    // and the count stays 1. A null cid becomes a null key, which getByWarningYear skips.
    Map<Long, DiseaserIncrease> map = new HashMap<>();
    for (DiseaserIncrease d : diseasers) {
      d.setIncreaseTimes(1);
      map.put(d.getCid(), d);
    }
    return map;
  }

  @Override
  public PageInfo<DiseaserIncrease> pageDiseaserIncreases(JqGridParam gparam,
      DiseaserIncreaseParam param) {
    List<Long> cids = getIncreaseCids(param);

    // Paging is started only when ids exist, because listDiseaserIncreaseInfos skips the query for
    // an empty list. An unused startPage would otherwise page some later query on this thread.
    // Because ids are collected first, only the detail query is paged, not the per-year queries.
    if (cids != null && !cids.isEmpty()) {
      PageHelper.startPage(gparam.getPage(), gparam.getRows());
    }

    List<DiseaserIncrease> result = listDiseaserIncreaseInfos(cids);

    return new PageInfo<>(result);
  }

  /**
   * 根据时间获取体检率
   *
   * @param beginTime  年度开始时间
   * @param endTime    年度结束时间
   * @param areaId     地区id
   * @param areaLevel  地区级别
   * @param ownLevel
   */
  @Override
  public String checkRateByDate(Date beginTime, Date endTime, Long areaId, Byte areaLevel,
      Byte ownLevel) {
    // Same rate as checkRate, but bounded by a date range instead of a year.
    Integer checkedCount = dao
        .checkedCount(beginTime, endTime, null, areaId, areaLevel, null, ownLevel);
    Integer allCount = dao.allCount(areaId, areaLevel);
    return NumberUtil.rateProcessing(checkedCount, allCount);
  }

  /**
   * 根据日期获取体检企业数量
   *
   * @param beginTime  年度开始时间
   * @param endTime    年度结束时间
   * @param areaId     地区id
   * @param areaLevel  地区级别
   * @param ownLevel
   */
  @Override
  public Integer checkComNumByDate(Date beginTime, Date endTime, Long areaId, Byte areaLevel,
      Byte ownLevel) {
    Integer checkedCount = dao
        .checkedCount(beginTime, endTime, null, areaId, areaLevel, null, ownLevel);
    return checkedCount == null ? 0 : checkedCount;
  }

  /**
   * 根据日期获取总检人员数量
   *
   * @param beginTime 年度开始时间
   * @param endTime   年度结束时间
   * @param areaId    地区id
   * @param areaLevel 地区级别
   */
  @Override
  public Integer checkStaffCountByDate(Date beginTime, Date endTime, Long areaId, Byte areaLevel) {
    return dao.checkStaffCountByDate(beginTime, endTime, areaId, areaLevel);
  }

  /**
   * 根据指定地区及级别分页查询职业健康检查人员中存在疑似职业病的人员名单+体检类别
   *
   * @param param 查询通用参数
   */
  @Override
  public List<DiseaserIncrease> listDiseaserIncreasesByNum(DiseaserIncreaseParam param) {
    return dao.listDiseaserIncreasesByNum(param);
  }

  @Override
  public DiseaserIncrease countDiseaserIncreasesByNum(DiseaserIncreaseParam param) {
    return dao.countDiseaserIncreasesByNum(param);
  }

  @Override
  public PageInfo<DiseaserIncrease> pageDiseaserIncreasesByNum(JqGridParam gparam,
      DiseaserIncreaseParam param) {
    // The page applies to the single mapper query inside listDiseaserIncreasesByNum.
    PageHelper.startPage(gparam.getPage(), gparam.getRows());
    //1. 获取疑似复查、追溯等信息
    return new PageInfo<DiseaserIncrease>(listDiseaserIncreasesByNum(param));
  }

  /**
   * 根据地区、级别及所属行业统计体检企业数量
   *
   * @param beginTime  年度开始时间
   * @param endTime    年度结束时间
   * @param areaId     地区id
   * @param areaLevel  地区级别
   * @param industries 所属行业
   * @param ownLevel
   */
  @Override
  public Integer checkComNumByIndustry(Date beginTime, Date endTime, Long areaId, Byte areaLevel,
      String industries, Byte ownLevel) {
    Integer checkedCount = dao
        .checkedCount(beginTime, endTime, null, areaId, areaLevel, industries, ownLevel);
    return checkedCount == null ? 0 : checkedCount;
  }

  /**
   * 根据地区及级别，分类统计人数
   *
   * @param areaId    地区id
   * @param areaLevel 地区级别
   */
  @Override
  public List<CompanyCountInfo> countSDByArea(Long areaId, Byte areaLevel) {
    List<CompanyCountInfo> returnList = getHomeAreaCountInitList();

    List<CompanyCountInfo> resultList = dao.countSDByArea(areaId, areaLevel);
    if (CollectionUtils.isEmpty(resultList)) {
      return returnList;
    }

    // The total sums every row, not just the top three, so the rates and the "其他" remainder are
    // relative to all groups.
    int total = resultList.stream().mapToInt(c -> c.getDiseaserCount()).sum();
    setReturnList(returnList, resultList, total);

    return returnList;
  }

  /**
   * 封装待返回的信息：前三项及其余汇总为“其他”
   *
   * @param returnList
   * @param resultList
   * @param total
   */
  private void setReturnList(List<CompanyCountInfo> returnList, List<CompanyCountInfo> resultList,
      int total) {
    // Assumes resultList is already sorted by count in descending order. Up to three rows go into
    // slots 0..len-1 with their rate stored in groupCode. For example, counts 5,3,1,1 (total 10)
    // fill slots 0–2 with 5, 3 and 1, and slot 3 gets "其他" with 1. With three or fewer rows, other
    // is 0 and the remaining slots keep their blank placeholders.
    int other = total;
    int size = resultList.size();
    int len = size < 3 ? size : 3;
    for (int i = 0; i < len; i++) {
      CompanyCountInfo r = resultList.get(i);
      int count = r.getDiseaserCount();
      r.setGroupCode(NumberUtil.rateProcessing(count, total));
      returnList.set(i, r);

      other -= count;
    }
    if (other > 0) {
      CompanyCountInfo o = new CompanyCountInfo();
      o.setGroupName("其他");
      o.setGroupCode(NumberUtil.rateProcessing(other, total));
      o.setDiseaserCount(other);
      returnList.set(len, o);
    }
  }

  /**
   * 根据地区及级别，查询人员按照有害因素分类统计数量
   *
   * @param areaId    地区id
   * @param areaLevel 地区级别
   */
  @Override
  public List<CompanyCountInfo> countOCByArea(Long areaId, Byte areaLevel) {
    List<CompanyCountInfo> returnList = getHomeAreaCountInitList();

    List<CompanyCountInfo> resultList = dao.countOCByArea(areaId, areaLevel);
    if (CollectionUtils.isEmpty(resultList)) {
      return returnList;
    }
    // The total is the sum of distinct staff per factor. A person exposed to two factors counts
    // twice, and the rates are relative to that sum.
    //split
    List<CompanyCountInfo> finalResultList = new ArrayList<>();
    // Factor rows hold comma-joined ids, so they are split into one group per factor before
    // folding.
    int total = splitOCByHarms(finalResultList, resultList);
    setReturnList(returnList, finalResultList, total);

    return returnList;
  }

  /**
   * 根据地区及级别，查询职业病人按照职业病分类统计数量
   *
   * @param areaId    地区id
   * @param areaLevel 地区级别
   */
  @Override
  public List<CompanyCountInfo> countODByArea(Long areaId, Byte areaLevel) {
    List<CompanyCountInfo> returnList = getHomeAreaCountInitList();
    // Rows come from the physical occupational-disease service rather than this mapper.
    List<PhcThirdOccupationalDiseaserVo> odList = getODList(areaId, areaLevel);
    if (CollectionUtils.isEmpty(odList)) {
      return returnList;
    }
    //split
    List<CompanyCountInfo> finalResultList = new ArrayList<>();
    int total = splitByODName(finalResultList, odList);
    setReturnList(returnList, finalResultList, total);

    return returnList;
  }

  /**
   * 根据职业病名称拆分已获取到的人员
   *
   * @param finalResultList
   * @param odList
   */
  private int splitByODName(List<CompanyCountInfo> finalResultList,
      List<PhcThirdOccupationalDiseaserVo> odList) {
    // The total is the sum of distinct staff per disease name, so a person with two diseases
    // counts twice and the rates are relative to that sum.
    int total = 0;
    Map<String, Set<String>> harmStaffIds = splitODName(odList);
    for (Map.Entry<String, Set<String>> entry : harmStaffIds.entrySet()) {
      CompanyCountInfo info = new CompanyCountInfo();
      String mapKey = entry.getKey();
      int size = entry.getValue().size();

      info.setGroupName(mapKey);
      info.setDiseaserCount(size);
      total += size;

      finalResultList.add(info);
    }
    sortCountList(finalResultList);
    return total;
  }

  /**
   * 对分类的列表按统计数降序排序
   *
   * @param finalResultList
   */
  private void sortCountList(List<CompanyCountInfo> finalResultList) {
    // Sorts by count in descending order. The sort is stable, so tied groups keep their HashMap
    // iteration order.
    Collections.sort(finalResultList, new Comparator<CompanyCountInfo>() {
      @Override
      public int compare(CompanyCountInfo o1, CompanyCountInfo o2) {
        return o2.getDiseaserCount().compareTo(o1.getDiseaserCount());
      }
    });
  }

  /**
   * 分离职业病的名称，并按照名称分类
   *
   * @param resultList
   */
  private Map<String, Set<String>> splitODName(List<PhcThirdOccupationalDiseaserVo> resultList) {
    // Disease names are split on commas, and each name collects a set of staff ids, so repeats of
    // the same person under one name count once. Rows with an empty name are grouped under the
    // null key.
    Map<String, Set<String>> odStaffIdMap = new HashMap<>(); // 职业病名称-人员id map
    for (PhcThirdOccupationalDiseaserVo r : resultList) {
      String odNames = r.getDiseaseName();
      String staffId = String.valueOf(r.getStaffId());

      if (StringUtils.isEmpty(odNames)) {
        countByStaffId(null, staffId, odStaffIdMap);
        continue;
      }
      List<String> odNameList = StringUtils.parseToStringList(odNames, ",");
      odNameList.forEach(h -> countByStaffId(h, staffId, odStaffIdMap));
    }
    return odStaffIdMap;
  }

  /**
   * 获取指定地区的职业病人员信息
   *
   * @param areaId
   * @param areaLevel
   */
  private List<PhcThirdOccupationalDiseaserVo> getODList(Long areaId, Byte areaLevel) {
    // Only the area id and level are set on the query object.
    PhcThirdOccupationalDiseaserParamVo checkParam = new PhcThirdOccupationalDiseaserParamVo();
    checkParam.setAreaLevel(areaLevel);
    checkParam.setAreaId(areaId);
    return supervisePhcPhysicalOdService.checkOdInfoList(checkParam);
  }

  /**
   * 初始化比对数据
   */
  private List<CompanyCountInfo> getHomeAreaCountInitList() {
    // Four blank entries let setReturnList write indexes 0 to 3 with set() without growing the
    // list. An anonymous ArrayList subclass is used to fill it inline.
    return new ArrayList<CompanyCountInfo>() {
      {
        add(new CompanyCountInfo());
        add(new CompanyCountInfo());
        add(new CompanyCountInfo());
        add(new CompanyCountInfo());
      }
    };
  }

  /**
   * 分离暴露的有害因素，并按照因素分类
   *
   * @param finalResultList
   * @param resultList
   */
  private int splitOCByHarms(List<CompanyCountInfo> finalResultList,
      List<CompanyCountInfo> resultList) {
    int total = 0;
    // Factor ids missing from the id-to-name map, including the null key for rows with no factors,
    // get a null group name.
    Map<String, String> allIdAndNameMap = harmFactorService.getAllIdAndNameMap();
    Map<String, Set<String>> harmStaffIds = splitOccIds(resultList); // 有害因素id-人员id map
    for (Map.Entry<String, Set<String>> entry : harmStaffIds.entrySet()) {
      CompanyCountInfo info = new CompanyCountInfo();
      String mapKey = entry.getKey();
      String groupName = allIdAndNameMap.get(mapKey);
      int size = entry.getValue().size();

      info.setGroupName(groupName);
      info.setDiseaserCount(size);
      total += size;

      finalResultList.add(info);
    }
    sortCountList(finalResultList);
    return total;
  }

  /**
   * 分离有害因素的id，并按照id分类
   *
   * @param resultList
   */
  private Map<String, Set<String>> splitOccIds(List<CompanyCountInfo> resultList) {
    // Mapper rows reuse groupName for comma-joined harm factor ids and groupCode for the staff id.
    // The set per factor counts each staff member once per factor.
    Map<String, Set<String>> harmStaffIds = new HashMap<>(); // 有害因素id-人员id map
    for (CompanyCountInfo r : resultList) {
      String harmIds = r.getGroupName();
      String staffId = r.getGroupCode();
      if (StringUtils.isEmpty(harmIds)) {
        countByStaffId(null, staffId, harmStaffIds);
        continue;
      }
      List<String> harmIdList = StringUtils.parseToStringList(harmIds, ",");
      harmIdList.forEach(h -> countByStaffId(h, staffId, harmStaffIds));
    }
    return harmStaffIds;
  }

  /**
   * 按分类键计数人员id
   *
   * @param key
   * @param staffId
   * @param staffIdMap
   */
  private void countByStaffId(String key, String staffId, Map<String, Set<String>> staffIdMap) {
    // Creates the set on first use of a key. The null key is allowed because the map is a HashMap.
    Set<String> staffIds = staffIdMap.get(key);
    staffIds = staffIds == null ? new HashSet<String>() : staffIds;
    staffIds.add(staffId);

    staffIdMap.put(key, staffIds);
  }

  @Override
  public Integer countCompanyByHarms(String harmIds, Long areaId, Byte areaLevel) {
    return dao.countCompanyByHarms(harmIds, areaId, areaLevel);
  }

  /**
   * 根据地区及级别，查询体检人员按照规模分类统计数量
   *
   * @param areaId    地区id
   * @param areaLevel 地区级别
   */
  @Override
  public List<CheckCountInfo> countCompanyByScale(Long areaId, Byte areaLevel) {
    return dao.countCompanyByScale(areaId, areaLevel);
  }

}
