/*
 * Manages special-equipment certificate detail rows and their attached files for a company. It
 * covers create, update, soft delete, lookups by certificate or device, an expiry list and summary
 * counts. Saves store the record through the base service, turn the repeat-note code into a
 * reminder period in days, and then write the file rows through the certificate file service. The
 * expiry list pages the mapper query and labels each row with the days left to the nearer of its
 * review and validity dates, counted by daysBetween. The summary sorts each valid certificate into
 * effective, due for review or overdue by the current time.
 */
package cn.belrilia.modules.health.service.work.impl.certificate;

import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.certificate.CertificateDeviceDetailMapper;
import cn.belrilia.modules.health.entity.work.certificate.CertificateDeviceDetail;
import cn.belrilia.modules.health.entity.work.certificate.CertificateFiles;
import cn.belrilia.modules.health.enums.certificate.CertificateRepeatNoteEnum;
import cn.belrilia.modules.health.service.work.certificate.ICertificateDeviceDetailService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateFilesService;
import cn.belrilia.modules.health.vo.summary.CertificateNumSummVo;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 特种设备证书详情表 服务实现类
 */
@DubboService
@Transactional(readOnly = true)
public class CertificateDeviceDetailServiceImpl extends
    BaseServiceImpl<CertificateDeviceDetailMapper, CertificateDeviceDetail> implements
    ICertificateDeviceDetailService {

  @Autowired
  CertificateDeviceDetailMapper certificateDeviceDetailMapper;

  @Autowired
  ICertificateFilesService certificateFilesService;

  @Autowired
  OssClientBean ossClientBean;

  @Override
  public List<CertificateDeviceDetail> getCertListByCertId(Long id) {
    if (id == null) {
      return null;
    }
    CertificateDeviceDetail record = new CertificateDeviceDetail();
    record.setCertId(id);
    record.setIsValid(true);
    // Only valid rows are returned, each with its file list loaded by its own id. A null id gives
    // null rather than an empty list.
    List<CertificateDeviceDetail> list = certificateDeviceDetailMapper.select(record);
    if (list != null && list.size() > 0) {
      for (CertificateDeviceDetail cert : list) {
        List<CertificateFiles> files = certificateFilesService.getByCerid(cert.getId());
        cert.setFiles(files);
      }
    }
    return list;
  }

  @Transactional(readOnly = false)
  public void addCertDeviceDetail(CertificateDeviceDetail record, Long staffid, Long cid) {
    List<CertificateFiles> fileList = record.getFiles();
    if (record.getRepeatNote() != null) {
      // The reminder period is taken from the repeat-note code. An unknown code sets it to null.
      record.setInformPeriod(getReminderDays(record.getRepeatNote()));
    }
    add(record, staffid, cid);
    if (fileList == null || fileList.size() == 0) {
      return;
    }
    for (CertificateFiles file : fileList) {
      // The record id is read only after add, so each file points at the stored record. Clearing
      // the file id makes every file go in as a new row.
      file.setCerId(record.getId());
      file.setId(null);
      certificateFilesService.add(file, staffid, cid);
    }
  }

  @Transactional(readOnly = false)
  public void updateCertDeviceDetail(CertificateDeviceDetail record, Long staffid, Long cid) {
    List<CertificateFiles> fileList = record.getFiles();
    if (record.getRepeatNote() != null) {
      record.setInformPeriod(getReminderDays(record.getRepeatNote()));
    }
    update(record, staffid);
    // Every file row of this certificate is deleted and the incoming list is inserted again. An
    // empty or null list therefore leaves the certificate with no files.
    CertificateFiles entity = new CertificateFiles();
    entity.setCerId(record.getId());
    certificateFilesService.delete(entity);
    if (fileList == null || fileList.size() == 0) {
      return;
    }
    for (CertificateFiles file : fileList) {
      file.setCerId(record.getId());
      file.setId(null);
      // Re-added files take the cid stored on the record.
      certificateFilesService.add(file, staffid, record.getCid());
    }
  }

  /**
   * Counts calendar days from date1 to date2 by day-of-year and year, ignoring the time of day.
   * The result is negative when date2 is earlier. For example, day 360 of a 365-day year to day 5
   * of the next year gives 365 + (5 − 360) = 10.
   */
  public int daysBetween(Date date1, Date date2) {
    Calendar cal1 = Calendar.getInstance();
    cal1.setTime(date1);
    Calendar cal2 = Calendar.getInstance();
    cal2.setTime(date2);
    // 获取当前年的第几天
    int day1 = cal1.get(Calendar.DAY_OF_YEAR);
    int day2 = cal2.get(Calendar.DAY_OF_YEAR);
    int year1 = cal1.get(Calendar.YEAR);
    int year2 = cal2.get(Calendar.YEAR);
    // 跨年时按整年累加天数
    if (year1 != year2) {
      int timeDistance = 0;
      if (year1 < year2) {
        // Adds the length of each whole year from year1 up to but not including year2, using the
        // Gregorian leap-year rule.
        for (int i = year1; i < year2; i++) {
          // 判断闰年，闰年366天，普通年365天
          if ((i % 4 == 0 && i % 100 != 0) || i % 400 == 0) {
            timeDistance += 366;
          } else {
            timeDistance += 365;
          }
        }
      } else {
        for (int i = year2; i < year1; i++) {
          // 判断闰年，闰年366天，普通年365天
          if ((i % 4 == 0 && i % 100 != 0) || i % 400 == 0) {
            // The same sum is subtracted when date2 falls in an earlier year, so the sign follows
            // the direction.
            timeDistance -= 366;
          } else {
            timeDistance -= 365;
          }
        }
      }
      // 加上不足一年之前的天数
      return timeDistance + (day2 - day1);
    } else {
      return day2 - day1;
    }
  }

  /**
   * Maps a repeat-note code to its reminder days for the four known periods. Null or any other
   * code gives null.
   */
  public Integer getReminderDays(Byte remindType) {
    if (remindType != null) {
      if (remindType.equals(CertificateRepeatNoteEnum.Fifteen.getValue())) {
        return CertificateRepeatNoteEnum.Fifteen.getDays();
      } else if (remindType.equals(CertificateRepeatNoteEnum.Thirty.getValue())) {
        return CertificateRepeatNoteEnum.Thirty.getDays();
      } else if (remindType.equals(CertificateRepeatNoteEnum.Sixty.getValue())) {
        return CertificateRepeatNoteEnum.Sixty.getDays();
      } else if (remindType.equals(CertificateRepeatNoteEnum.Ninety.getValue())) {
        return CertificateRepeatNoteEnum.Ninety.getDays();
      } else {
        return null;
      }
    } else {
      return null;
    }
  }

  public CertificateDeviceDetail getByIdWithAll(Long id) {

    CertificateDeviceDetail info = getById(id);
    List<CertificateFiles> files = certificateFilesService.getByCerid(id);
    info.setFiles(files);
    return info;
  }

  public PageInfo<CertificateDeviceDetail> getExpireCertficateList(CertificateDeviceDetail info, JqGridParam param) {
    if (info.getCid() == null) {
      return null;
    }
    PageHelper.startPage(param.getPage(), param.getRows());
    List<CertificateDeviceDetail> list = certificateDeviceDetailMapper.getExpireCertficateList(info);
    // Each row on the page is labelled with the days left to the nearer of its review date and its
    // validity date. For example, a review in 20 days and validity in 5 days gives "5天". An effday
    // of 0 counts as unset, so a review due today is replaced by the validity figure.
    for (CertificateDeviceDetail cert : list) {
      int effday = 0;
      if (cert.getRepeatData() != null) {
        effday = daysBetween(new Date(), cert.getRepeatData());
      }
      if (cert.getValidityDate() != null) {
        int day2 = daysBetween(new Date(), cert.getValidityDate());
        if ((effday == 0) || (effday > day2)) {
          effday = day2;
        }
      }
      cert.setEffectiveDays(effday + "天");
    }
    return new PageInfo(list);
  }


  public Integer getExpireCertficateNum(Long cid) {
    if (cid == null) {
      return 0;
    }
    CertificateDeviceDetail info = new CertificateDeviceDetail();
    info.setCid(cid);
    // Counts the same expiring-certificate query without paging. A null cid or an empty result
    // gives 0.
    List<CertificateDeviceDetail> list = certificateDeviceDetailMapper.getExpireCertficateList(info);
    if (list != null && list.size() > 0) {
      return list.size();
    }
    return 0;
  }

  @Override
  @Transactional(readOnly = false)
  public void delByCertId(Long id, Long staffid) {
    CertificateDeviceDetail record = new CertificateDeviceDetail();
    record.setCertId(id);
    record.setIsValid(true);
    // Each valid detail of the certificate is soft-deleted one at a time through update, which
    // also stamps the updater.
    List<CertificateDeviceDetail> list = certificateDeviceDetailMapper.select(record);
    if (list != null && list.size() > 0) {
      for (CertificateDeviceDetail info : list) {
        info.setIsValid(false);
        update(info, staffid);
      }
    }
  }

  public PageInfo<CertificateDeviceDetail> getCertListByDeviceId(Long deviceId, JqGridParam param) {
    if (param.getCid() == null || deviceId == null) {
      return null;
    }
    // Only the mapper query is paged. The per-row file lookups that follow run after it and are
    // not paged.
    PageHelper.startPage(param.getPage(), param.getRows());
    Map<String, Object> params = new HashMap<>();
    params.put("cid", param.getCid());
    params.put("deviceId", deviceId);
    List<CertificateDeviceDetail> list = certificateDeviceDetailMapper.getCertListByDeviceId(params);
    if (list != null) {
      for (CertificateDeviceDetail cert : list) {
        List<CertificateFiles> files = certificateFilesService.getByCerid(cert.getId());
        cert.setFiles(files);
      }
    }
    return new PageInfo(list);
  }

  public CertificateNumSummVo certDeviceSummaryInfo(Long cid, Long nameId) {
    CertificateDeviceDetail record = new CertificateDeviceDetail();
    record.setCid(cid);
    record.setIsValid(true);
    record.setNameId(nameId);
    List<CertificateDeviceDetail> list = certificateDeviceDetailMapper.select(record);
    CertificateNumSummVo certSummaryInfo = new CertificateNumSummVo();
    Date thisDay = new Date();
    if (list != null && list.size() > 0) {
      int effectiveNum = 0;
      int reviewNum = 0;
      int overdueNum = 0;
      certSummaryInfo.setTotalNum(list.size());

      // A certificate whose validity date is not in the future is overdue. Otherwise one whose
      // review date is not in the future is due for review, and the rest, including those with no
      // dates, are effective. For example, a validity date next year with a review date last week
      // counts as review.
      for (CertificateDeviceDetail cert : list) {
        if (cert.getValidityDate() != null) {
          if (thisDay.before(cert.getValidityDate())) {
            if (cert.getRepeatData() != null) {
              if (thisDay.before(cert.getRepeatData())) {
                effectiveNum++;
              } else {
                reviewNum++;
              }
            } else {
              effectiveNum++;
            }
          } else {
            overdueNum++;
          }
        } else {
          if (cert.getRepeatData() != null) {
            if (thisDay.before(cert.getRepeatData())) {
              effectiveNum++;
            } else {
              reviewNum++;
            }
          } else {
            effectiveNum++;
          }
        }

      }

      certSummaryInfo.setEffectiveNum(effectiveNum);
      certSummaryInfo.setOverdueNum(overdueNum);
      certSummaryInfo.setReviewNum(reviewNum);
    }

    // With no matching rows the view object comes back without any counts set.
    return certSummaryInfo;
  }

  @Override
  public Boolean haveThisName(Long nameId, Long cid, Long certId) {
    CertificateDeviceDetail info = new CertificateDeviceDetail();
    info.setCertId(certId);
    info.setNameId(nameId);
    info.setCid(cid);
    info.setIsValid(true);
    // True when any valid detail under this certificate has the same name id and cid, which is
    // used to detect a duplicate name.
    List<CertificateDeviceDetail> list = certificateDeviceDetailMapper.select(info);
    if (list != null && list.size() > 0) {
      return true;
    }
    return false;
  }

  @Transactional(readOnly = false)
  public void delWithHis(CertificateDeviceDetail info, Long staffid, Long cid) {
    // Only updates the given record with the staff id as updater. cid is not used.
    update(info, staffid);
  }


}
