/*
 * Manages ShieldSend rows for a company: create, update, soft delete, cancel and clone, detail
 * reads with records and files attached, and yearly statistics. Each write goes through the mapper
 * and is then mirrored to the file service, the record service or the core-work reminder service
 * (sysService) under CoreWorkEnum.personalProtectionEquipment, so reminders start, complete or
 * drop as a row's status changes. Most counting methods build tk.mybatis Examples filtered by cid,
 * isValid, status and an optional calendar year. countShieldSend groups per-year rows by shield
 * and unit, then pads each group to a continuous run of years.
 */
package cn.belrilia.modules.health.service.work.impl.shield;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.framework.service.datascope.DataScopeHelper;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.dao.work.shield.ShieldSendMapper;
import cn.belrilia.modules.health.entity.work.shield.ShieldSend;
import cn.belrilia.modules.health.entity.work.shield.ShieldSendFile;
import cn.belrilia.modules.health.entity.work.shield.ShieldSendRecord;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldSendCount;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldSendInfo;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldSendTips;
import cn.belrilia.modules.health.enums.sys.coreWork.CoreWorkEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.sys.ISysCoreWorkModuleCorrelationService;
import cn.belrilia.modules.health.service.work.shield.IShieldSendFileService;
import cn.belrilia.modules.health.service.work.shield.IShieldSendRecordService;
import cn.belrilia.modules.health.service.work.shield.IShieldSendService;
import cn.belrilia.modules.health.vo.work.shield.ShieldSendCountParamVo;
import cn.belrilia.modules.health.vo.work.shield.ShieldSendCountVo;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * The class default is a read-only transaction, so every writing method below must declare
 * readOnly = false.
 */
@DubboService
@Transactional(readOnly = true)
public class ShieldSendServiceImpl extends BaseServiceImpl<ShieldSendMapper, ShieldSend> implements
    IShieldSendService {

  @Autowired
  IShieldSendFileService filesService;

  @Autowired
  IShieldSendRecordService recordService;

  @Autowired
  ISysCoreWorkModuleCorrelationService sysService;

  @DubboReference
  ISysFileProvideService sysFileService;

  @Autowired
  IStaffInfoService staffInfoService;

  /**
   * Interval handed to isNeedSend by getWorkTips.
   */
  int dayInterval = 180;

  @Autowired
  ICompanyOrganizationService orgService;

  /**
   * Starts the shield/shield_send data scope just before the mapper query, so the query is
   * scope-filtered; the mapper's list is returned as is, null or empty included.
   */
  public List<ShieldSend> listDetails(ShieldSend data) {
    DataScopeHelper.startDataScope("shield", "shield_send");
    List<ShieldSend> list = dao.listDetails(data);
    if (list == null || list.isEmpty()) {
      return list;
    }
    return list;
  }

  /**
   * Same query without starting a data scope; getListSize counts through here, and
   * ShieldTipServiceImpl sets a scope before calling it.
   */
  public List<ShieldSend> list(ShieldSend data) {
    return dao.listDetails(data);
  }

  @Transactional(readOnly = false)
  public void deleteByIds(String ids, Long staffId, Long cid) {
    List<Long> idArray = StringUtils.parseToLongList(ids, ",");
    if (idArray == null || idArray.size() == 0) {
      return;
    }
    Example example = new Example(ShieldSend.class);
    example.createCriteria().andIn("id", idArray).andEqualTo("cid", cid);

    ShieldSend data = new ShieldSend();
    data.setIsValid(false);
    data.setUpdateDate(new Date());
    data.setUpdateBy(staffId);
    dao.updateByExampleSelective(data, example);
    //忽略提醒
    for (Long id : idArray) {
      // Called for every parsed id, whether or not the update matched that row.
      sysService.businessDelete(CoreWorkEnum.personalProtectionEquipment,
          id, staffId, cid);
    }
  }

  @Transactional(readOnly = false)
  public ShieldSend insertOrUpdate(ShieldSend data, Long cid, Long staffId) {
    if (data == null) {
      return data;
    }
    data.setIsValid(true);
    if (data.getId() == null) {
      super.add(data, staffId, cid);
    } else {
      super.update(data, staffId);
    }
    filesService.updateFilesByParent(data);
    updateTip(data, cid, staffId);
    return data;
  }

  /**
   * Does nothing when status or fromType is null. Status 0 starts the reminder and 1 completes it;
   * any other value, such as the 2 set by cancelByIds, leaves it alone. fromId is passed as a
   * one-element array.
   */
  private void updateTip(ShieldSend data, Long cid, Long staffId) {
    if (data.getStatus() == null) {
      return;
    }
    if (data.getFromType() == null) {
      return;
    }
    CoreWorkEnum desCoreWork = CoreWorkEnum.personalProtectionEquipment;
    CoreWorkEnum sourceCoreWork = CoreWorkEnum.getCoreWorkEnum(data.getFromType());
    // status is a Byte, so this comparison unboxes it; the null check above prevents a
    // NullPointerException.
    if (data.getStatus() == (byte) 0) {
      //开始
      sysService.businessStart(
          desCoreWork, sourceCoreWork, data.getId(), staffId, cid,
          new Long[]{data.getFromId()});
    } else if (data.getStatus() == (byte) 1) {
      //结束
      sysService.businessComplete(
          desCoreWork, sourceCoreWork, data.getId(), staffId, cid,
          new Long[]{data.getFromId()});
    }
  }

  /**
   * Returns null when no row exists; otherwise decrypts senderName, attaches child records and
   * fills files1.
   */
  public ShieldSend getDetailById(Long id) {
    ShieldSend data = dao.getDetailById(id);
    if (data == null) {
      return null;
    }

    data.setSenderName(SpringEncryptUtils.decrypt(data.getSenderName()));
    data.setRecords(recordService.listByPid(id));
    setFiles(data);
    return data;
  }

  /**
   * Only files whose fileType is 1 are kept, in files1; other types are dropped from the result.
   */
  private void setFiles(ShieldSend data) {
    if (data == null || data.getId() == null) {
      return;
    }
    //设置文件
    List<ShieldSendFile> allFiles = filesService.getFilesByPid(data.getId());
    if (allFiles == null || allFiles.size() == 0) {
      return;
    }
    for (ShieldSendFile file : allFiles) {
      switch (file.getFileType()) {
        case 1:
          data.getFiles1().add(file);
          break;
        default:
          break;
      }
    }
  }

  /**
   * A null grid parameter yields an empty page. PageHelper pages the next query on this thread, so
   * startPage must stay directly before listDetails.
   */
  public PageInfo<ShieldSend> getList(JqGridParam gparam, ShieldSend param) {
    if (gparam == null) {
      return new PageInfo<>();
    }

    PageHelper.startPage(gparam.getPage(), gparam.getRows());
    return new PageInfo<>(this.listDetails(param));
  }

  /**
   * Covers years from (this year − distance) through this year; distance 2 gives three years.
   */
  public List<ShieldSendCount> countShieldSend(int distance, Long cid) {
    int maxYear = DateUtils.getThisYear();
    //获取所有发放记录
    List<ShieldSendInfo> sendInfos = listSendInfo(maxYear, distance, cid);
    return countSendInfo(sendInfos, maxYear, distance);
  }

  /**
   * Groups rows by "shieldId_unit", so shield 5 with unit "pair" keys "5_pair" and the same shield
   * in another unit counts separately. The result order follows HashMap iteration and is not
   * sorted.
   */
  private List<ShieldSendCount> countSendInfo(List<ShieldSendInfo> sendInfos, int maxYear,
      int distance) {
    Map<String, List<ShieldSendInfo>> shieldInfoMap = new HashMap<>();
    if (sendInfos == null || sendInfos.size() == 0) {
      return new ArrayList<>();
    }
    for (ShieldSendInfo sendInfo : sendInfos) {
      String key = sendInfo.getShieldId() + "_" + sendInfo.getUnit();
      List<ShieldSendInfo> sendInfoList =
          shieldInfoMap.get(key) == null ? new ArrayList<>() : shieldInfoMap.get(key);
      sendInfoList.add(sendInfo);
      shieldInfoMap.put(key, sendInfoList);
    }
    //分类整理数据
    return covertMapToList(shieldInfoMap, maxYear, distance);
  }

  /**
   * Both year bounds go to the mapper query.
   */
  private List<ShieldSendInfo> listSendInfo(int maxYear, int distance, Long cid) {
    Map<String, Object> params = new HashMap<>();
    int minYear = maxYear - distance;
    params.put("minYear", minYear);
    params.put("maxYear", maxYear);
    params.put("cid", cid);
    return dao.countShieldSend(params);
  }

  /**
   * Id, name and unit are taken from the first row of each group; every row in a group shares the
   * id and unit that formed its key.
   */
  private List<ShieldSendCount> covertMapToList(Map<String, List<ShieldSendInfo>> map, int maxYear,
      int distance) {
    List<ShieldSendCount> results = new ArrayList<>();
    for (List<ShieldSendInfo> value : map.values()) {
      if (value == null || value.size() == 0) {
        continue;
      }
      ShieldSendInfo sendInfo = value.get(0);
      ShieldSendCount sendCount = new ShieldSendCount();
      sendCount.setShieldId(sendInfo.getShieldId());
      sendCount.setShieldName(sendInfo.getShieldName());
      sendCount.setUnit(sendInfo.getUnit());
      List<ShieldSendInfo> allInfos = getAllInfos(value, maxYear, distance);
      sendCount.setSendInfos(allInfos);
      results.add(sendCount);
    }
    return results;
  }

  /**
   * Returns distance + 1 entries in ascending year order; with max year Y and distance 2 they are
   * Y−2, Y−1 and Y.
   */
  private List<ShieldSendInfo> getAllInfos(List<ShieldSendInfo> sendInfos, int maxYear,
      int distance) {
    List<ShieldSendInfo> allInfos = new ArrayList<>();
    for (int i = 0; i <= distance; i++) {
      int year = (maxYear - distance) + i;
      ShieldSendInfo sendInfo = getSendInfoByYear(sendInfos, year);
      allInfos.add(sendInfo);
    }
    return allInfos;
  }

  /**
   * Returns the first row for that year, or a placeholder that carries only sendYear so the series
   * has no gaps.
   */
  private ShieldSendInfo getSendInfoByYear(List<ShieldSendInfo> sendInfos, int year) {
    for (ShieldSendInfo sendInfo : sendInfos) {
      if (year == sendInfo.getSendYear()) {
        return sendInfo;
      }
    }
    ShieldSendInfo result = new ShieldSendInfo();
    result.setSendYear(year);
    return result;
  }

  /**
   * Moves the last send date through two getDistanceDate shifts and is true once the result is at
   * or before now; a null result yields false.
   */
  @Override
  public Boolean isNeedSend(Long cid, int interval) {
    ShieldSend data = new ShieldSend();
    data.setCid(cid);
    Date lastSendDate = dao.getLastSendDate(data);
    Date distanceDate = DateUtils.getDistanceDate(lastSendDate, 2, 6);
    Date tipDate = DateUtils.getDistanceDate(distanceDate, 5, -1);
    return tipDate != null && tipDate.getTime() <= new Date().getTime();

  }

  /**
   * Loads the whole matching list only to take its size; null maps to 0.
   */
  @Override
  public Integer getListSize(Long cid, Byte status) {
    ShieldSend data = new ShieldSend();
    data.setStatus(status);
    data.setCid(cid);
    List<ShieldSend> list = list(data);
    return list == null ? 0 : list.size();
  }

  public ShieldSendTips getWorkTips(Long cid, Byte status) {
    ShieldSendTips tips = new ShieldSendTips();
    tips.setUnfinishSum(getListSize(cid, status));
    tips.setIsNeedSend(isNeedSend(cid, dayInterval));
    return tips;
  }

  @Override
  public List<ShieldSend> doc2Table11(Long cid, Integer year) {
    if (cid == null) {
      return null;
    }
    Example example = new Example(ShieldSend.class);
    Example.Criteria criteria = example.createCriteria();
    criteria.andEqualTo("cid", cid);
    criteria.andEqualTo("isValid", true);
    criteria.andEqualTo("status", (byte) 1);

    if (year != null) {
      String beginDateStr = year + "-01-01 00:00:00";
      String endDateStr = year + "-12-31 23:59:59";
      criteria.andBetween("sendTime", beginDateStr, endDateStr);
    }

    List<ShieldSend> list = dao.selectByExample(example);
    if (list == null) {
      return list;
    }
    for (ShieldSend data : list) {
      List<ShieldSendRecord> records = recordService.listByPid(data.getId());
      setRecordsHistoryInfos(records, year);
      data.setRecords(records);
      setFilesDetail(data);
    }
    return list;
  }

  /**
   * Names are resolved as of the year's last second. For year Y the parsed date is "Y-12-31
   * 23:59:59". A name is replaced only when the history lookup returns non-empty text; otherwise
   * the current name stays.
   */
  private void setRecordsHistoryInfos(List<ShieldSendRecord> records, Integer year) {
    if (year == null || records == null || records.isEmpty()) {
      return;
    }
    String dateStr = year + "-12-31 23:59:59";
    Date date = DateUtils.parseDate(dateStr);
    for (ShieldSendRecord r : records) {
      //领用人历史姓名
      String requirerHistoryName = staffInfoService
          .getHistroyRealNameByIdAndYear(r.getRequirerId(), date);
      if (StringUtils.isNotEmpty(requirerHistoryName)) {
        r.setRequirerName(requirerHistoryName);
      }
      //部门历史名称
      String requirDeptHistoryName = orgService
          .getHistoryOrgNameByOrgIdAndYear(r.getRequireDeptId(), date);
      if (StringUtils.isNotEmpty(requirDeptHistoryName)) {
        r.setRequireDeptName(requirDeptHistoryName);
      }
      //领取人真实姓名
      String fecherHistoryName = staffInfoService
          .getHistroyRealNameByIdAndYear(r.getFetcher(), date);
      if (StringUtils.isNotEmpty(fecherHistoryName)) {
        r.setFetcherName(fecherHistoryName);
      }
    }
  }

  /**
   * Like setFiles, but it also copies the file name and OSS URL from the remote file service; a
   * file it cannot find keeps its own fields.
   */
  private void setFilesDetail(ShieldSend data) {
    if (data == null || data.getId() == null) {
      return;
    }
    //设置文件
    List<ShieldSendFile> allFiles = filesService.getFilesByPid(data.getId());
    if (allFiles == null || allFiles.size() == 0) {
      return;
    }
    for (ShieldSendFile file : allFiles) {
      SysFileModel sysFile = sysFileService.getFileById(file.getFileId());
      if (sysFile != null) {
        file.setFileName(sysFile.getFileName());
        file.setFileUrl(sysFile.getOssUrl());
      }
      switch (file.getFileType()) {
        case 1:
          data.getFiles1().add(file);
          break;
        default:
          break;
      }
    }
  }

  @Override
  public Integer getListSize(Long cid, byte status, String year) {
    if (cid == null) {
      return 0;
    }
    Example example = new Example(ShieldSend.class);
    Example.Criteria criteria = example.createCriteria();
    criteria.andEqualTo("cid", cid);
    criteria.andEqualTo("isValid", true);
    criteria.andEqualTo("status", status);

    if (StringUtils.isNotEmpty(year)) {
      String beginDateStr = year + "-01-01 00:00:00";
      String endDateStr = year + "-12-31 23:59:59";
      criteria.andBetween("sendTime", beginDateStr, endDateStr);
    }

    List<ShieldSend> list = dao.selectByExample(example);
    return list == null ? 0 : list.size();
  }

  @Transactional(readOnly = false)
  public void cancelByIds(String ids, Long staffId, Long cid) {
    List<Long> idArray = StringUtils.parseToLongList(ids, ",");
    if (idArray == null || idArray.size() == 0) {
      return;
    }
    Example example = new Example(ShieldSend.class);
    example.createCriteria().andIn("id", idArray).andEqualTo("cid", cid);

    ShieldSend data = new ShieldSend();
    data.setUpdateDate(new Date());
    data.setUpdateBy(staffId);
    data.setStatus((byte) 2);
    dao.updateByExampleSelective(data, example);
  }

  @Override
  public cn.belrilia.modules.health.vo.work.judge.ShieldSendInfo getShieldSendInfo(Long cid) {
    if (cid == null) {
      return null;
    }
    return dao.getShieldSendInfo(cid);
  }

  @Transactional(readOnly = false)
  public ShieldSend clone(Long id, Long staffId, Long cid) {
    if (id == null) {
      return null;
    }
    ShieldSend data = getDetailById(id);
    if (data == null || !ObjectUtil.equal(cid, data.getCid())) {
      return null;
    }
    data.setId(idworker.nextId());
    data.setIsValid(false);
    data.setStatus((byte) 0);
    data.setCid(cid);
    data.setCreateBy(staffId);
    data.setCreateDate(new Date());
    data.setUpdateBy(staffId);
    data.setUpdateDate(new Date());
    dao.insert(data);
    filesService.cloneFilesByParent(data);
    recordService.insertOrUpdateBySend(data, staffId, cid);
    return data;
  }

  public List<ShieldSendCountVo> countShieldSend2_9(String name, Long orgId, Date startDate,
      Date endDate, Long cid) {
    return dao.countShieldSend2_9(name, orgId, startDate, endDate, cid);
  }

  public List<ShieldSendCountVo> countShieldSend2_10_2(String name, String orgIds, Date startDate,
      Date endDate, Long cid) {
    // An empty string becomes null so the mapper receives null instead of "".
    if ("".equals(orgIds)) {
      orgIds = null;
    }
    return dao.countShieldSend2_10_2(name, orgIds, startDate, endDate, cid);
  }

  /**
   * param must not be null. Org ids are parsed into a list without duplicates. fetchName is always
   * decrypted, requiredName only when requireType is 1.
   */
  public List<ShieldSendCountVo> countShieldSend2_10_3(ShieldSendCountParamVo param) {
    param.setOrgIdList(StringUtils.parseToNonRepeatLongList(param.getOrgIds()));
    List<ShieldSendCountVo> shieldSendCountVos = dao.countShieldSend2_10_3(param);
    if (CollectionUtil.isNotEmpty(shieldSendCountVos)) {
      shieldSendCountVos.forEach(s -> {
        s.setFetchName(SpringEncryptUtils.decrypt(s.getFetchName()));
        if (ObjectUtil.isNotNull(s.getRequireType()) && 1 == s.getRequireType()) {
          s.setRequiredName(SpringEncryptUtils.decrypt(s.getRequiredName()));
        }
      });
    }

    return shieldSendCountVos;
  }
}
