/*
 * Builds the detail view and the paged data list of a physical check for Dubbo callers in a
 * read-only transaction. getDetailById loads the record through the mapper and decrypts the
 * manager name. It then attaches type-1 files with URLs resolved by the OSS client bean, and fills
 * each check type's report files from the third-organization service. getList pages the mapper's
 * data rows for one check id with PageHelper.
 */
package cn.belrilia.modules.health.supervise.service.check.impl;

import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckFile;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckType;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckDataVO;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckQuery;
import cn.belrilia.modules.health.supervise.dao.check.SuperviseCheckBelriliaMapper;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckFileInfo;
import cn.belrilia.modules.health.supervise.service.check.ISuperviseCheckBelriliaService;
import cn.belrilia.modules.health.supervise.service.check.ISuperviseCheckThirdOrganizationService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Transactional(readOnly = true)
@DubboService
public class SuperviseCheckBelriliaServiceImpl implements ISuperviseCheckBelriliaService {

  @Autowired
  SuperviseCheckBelriliaMapper dao;
  @Autowired
  ISuperviseCheckThirdOrganizationService thirdOrganizationService;
  @Autowired
  OssClientBean ossClientBean;

  @Override
  public PhcPhysicalCheck getDetailById(Long id) {
    // A null id yields an empty object, not null. A missing row, or a row without an id, is
    // returned as loaded and may be null.
    if (id == null) {
      return new PhcPhysicalCheck();
    }
    PhcPhysicalCheck data = dao.getDetailById(id);
    if (data == null || data.getId() == null) {
      return data;
    }
    // Only the manager name is passed through decryption, and file lookups use the record's id, so
    // this runs after the null checks.
    data.setManagerName(SpringEncryptUtils.decrypt(data.getManagerName()));
    setFiles(data);

    setCheckFiles(data);

    return data;
  }

  /**
   * Makes one third-organization lookup per check type and replaces that type's report file list
   * with the converted result.
   */
  private void setCheckFiles(PhcPhysicalCheck data) {
    List<PhcPhysicalCheckType> checkTypes = data.getCheckTypes();
    if (checkTypes == null || checkTypes.size() == 0) {
      return;
    }
    for (PhcPhysicalCheckType checkType : checkTypes) {
      List<CheckFileInfo> files = thirdOrganizationService
          .getFiles(checkType.getCheckReportFileIds());

      checkType.setCheckReportFiles(convertToSysFile(files));
    }

  }

  /**
   * Copies only the file name and URL into each SysFileModel; other fields keep their defaults.
   * Null or empty input gives a new empty list, so check types never get a null list from here.
   */
  private List<SysFileModel> convertToSysFile(List<CheckFileInfo> files) {
    List<SysFileModel> sysFiles = new ArrayList<>();
    if (files == null || files.isEmpty()) {
      return sysFiles;
    }
    for (CheckFileInfo f : files) {
      SysFileModel sysFile = new SysFileModel();
      sysFile.setFileName(f.getFileName());
      sysFile.setFullPath(f.getFileUrl());
      sysFiles.add(sysFile);
    }
    return sysFiles;
  }

  private void setFiles(PhcPhysicalCheck data) {
    List<PhcPhysicalCheckFile> allFiles = dao.getFilesByPid(data.getId());

    if (allFiles == null || allFiles.size() == 0) {
      return;
    }
    // Every file's URL is rewritten to the OSS URL, but only files of type 1 are appended to the
    // record's report files. Files with a null or other type are dropped from the result. The loop
    // relies on getReportFiles() returning a list.
    for (PhcPhysicalCheckFile file : allFiles) {
      String url = ossClientBean.getUrl(file.getFileUrl());
      file.setFileUrl(url);
      if (file.getFileType() == null) {
        continue;
      }
      switch (file.getFileType()) {
        case 1:
          data.getReportFiles().add(file);
          break;
        default:
          break;
      }
    }
  }

  @Override
  public PageInfo<PhcPhysicalCheckDataVO> getList(JqGridParam gparam,
      PhcPhysicalCheckQuery param) {

    if (gparam == null) {
      return new PageInfo<>();
    }
    if (param == null || param.getCheckId() == null) {
      return new PageInfo<>();
    }
    // PageHelper pages the next query run on this thread, so startPage must come right before
    // listDatas with nothing in between.
    PageHelper.startPage(gparam.getPage(), gparam.getRows());
    List<PhcPhysicalCheckDataVO> list = dao.listDatas(param);

    return new PageInfo<PhcPhysicalCheckDataVO>(list);
  }

}
