/*
 * Provides paged and counted lookups on the archive file detail view for a given cid and archive.
 * getFilesList and getFileList follow the same steps: they validate the grid parameters, pull an
 * optional keyword from the posted search fields, and resolve the archive's generator through
 * IArchiveGeneratorService. Only then do they start paging and query the mapper, filtering by that
 * generator's id. The two methods differ only in the mapper query they call and the extra value
 * getFileList passes.
 */
package cn.belrilia.modules.health.service.archive.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.jqgrid.ParamSeachFieldVO;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.archive.ArchiveFilesDetailViewMapper;
import cn.belrilia.modules.health.entity.archive.ArchiveGenerator;
import cn.belrilia.modules.health.entity.archive.view.ArchiveFilesDetailView;
import cn.belrilia.modules.health.service.archive.IArchiveFilesDetailViewService;
import cn.belrilia.modules.health.service.archive.IArchiveGeneratorService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 归档业务视图Service
 *
 */
@DubboService
@Transactional(readOnly = true)
public class ArchiveFilesDetailViewServiceImpl extends BaseServiceImpl<ArchiveFilesDetailViewMapper, ArchiveFilesDetailView>
    implements IArchiveFilesDetailViewService {

  @Autowired
  ArchiveFilesDetailViewMapper archiveFilesDetailViewMapper;
  @Autowired
  IArchiveGeneratorService archiveGeneratorService;

  /**
   * Counts view rows that match cid and archiveId through tk.mybatis selectCount on the non-null
   * fields. Unlike the list queries, it has no validity filter.
   */
  public Integer getByCidConat(Long cid, Long archiveId) {

    ArchiveFilesDetailView view = new ArchiveFilesDetailView();
    view.setCid(cid);
    view.setArchiveId(archiveId);
    return archiveFilesDetailViewMapper.selectCount(view);
  }

  public PageInfo<ArchiveFilesDetailView> getFilesList(JqGridParam param, Long archiveId) {
    // A missing param or a cid of null or 0 gives an empty page rather than null.
    if (param == null) {
      return new PageInfo<>();
    }
    if (param.getCid() == null || param.getCid() == 0) {
      return new PageInfo<>();
    }

    String keyword = null;
    if (param.getPostDatas() != null) {
      // If several fields are named "keyword", the last one wins; with none, keyword stays null.
      for (ParamSeachFieldVO sField : param.getPostDatas()) {
        if (sField.getSearchField().equals("keyword")) {
          keyword = sField.getSearchValue();
        }
      }
    }

    // The generator is looked up before PageHelper.startPage, so paging is not applied to this
    // query.
    ArchiveGenerator gener = archiveGeneratorService.getGeneratorByArchiveId(archiveId);
    if (gener == null) {
      // A missing generator returns null, not an empty page, so callers must handle both results.
      return null;
    }
    // PageHelper pages the next query run on this thread, so startPage must come right before the
    // mapper call.
    PageHelper.startPage(param.getPage(), param.getRows());

    List<ArchiveFilesDetailView> list =archiveFilesDetailViewMapper
        .selectByCid(param.getCid(), archiveId, keyword, gener.getId().toString());
    return new PageInfo<>(list);
  }

  /**
   * Same flow as getFilesList, but it also passes value to selectByValue as an extra filter.
   */
  public PageInfo<ArchiveFilesDetailView> getFileList(JqGridParam param, Long archiveId,
      String value) {
    if (param == null) {
      return new PageInfo<>();
    }
    if (param.getCid() == null || param.getCid() == 0) {
      return new PageInfo<>();
    }

    String keyword = null;
    if (param.getPostDatas() != null) {
      for (ParamSeachFieldVO sField : param.getPostDatas()) {
        if (sField.getSearchField().equals("keyword")) {
          keyword = sField.getSearchValue();
        }
      }
    }

    ArchiveGenerator gener = archiveGeneratorService.getGeneratorByArchiveId(archiveId);
    if (gener == null) {
      return null;
    }
    PageHelper.startPage(param.getPage(), param.getRows());

    List<ArchiveFilesDetailView> list = archiveFilesDetailViewMapper
        .selectByValue(param.getCid(), archiveId, keyword, value, gener.getId().toString());
    return new PageInfo<>(list);
  }
}
