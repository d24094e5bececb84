/*
 * Saves archive file records and queries them by archive, cid, document type, parameter value or
 * generator. addArchiveFile is the only write: in one writable transaction it inserts the file row
 * and, when JSON is given, a linked data row. The other methods are reads under the class-level
 * read-only transaction. Some reads filter on isValid and some do not, which changes what they
 * count or return.
 */
package cn.belrilia.modules.health.service.archive.impl;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dao.archive.ArchiveFilesDataMapper;
import cn.belrilia.modules.health.dao.archive.ArchiveFilesMapper;
import cn.belrilia.modules.health.entity.archive.ArchiveFiles;
import cn.belrilia.modules.health.entity.archive.ArchiveFilesData;
import cn.belrilia.modules.health.entity.archive.ArchiveGenerator;
import cn.belrilia.modules.health.service.archive.IArchiveFilesService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 归档Service
 *
 */
@DubboService
@Transactional(readOnly = true)
public class ArchiveFilesServiceImpl extends BaseServiceImpl<ArchiveFilesMapper, ArchiveFiles>
    implements IArchiveFilesService {

  @Autowired
  ArchiveFilesDataMapper archiveFilesDataMapper;

  /**
   * Matches on archive, doc parameter value, cid and doc type without an isValid filter, so
   * invalid rows can appear, newest first.
   */
  @Override
  public List<ArchiveFiles> getListByArchiveId(Long archiveId, Long cid, String paramValue,
      Byte type) {
    Example example = new Example(ArchiveFiles.class);
    example.createCriteria().andEqualTo("archiveId", archiveId)
        .andEqualTo("docParamValue", paramValue)
        .andEqualTo("cid", cid).andEqualTo("docType", type);
    example.setOrderByClause("create_date desc ");
    return dao.selectByExample(example);
  }

  public PageInfo<ArchiveFiles> getArchiveFilesList(JqGridParam param, Long archiveId) {
    if (param == null) {
      return new PageInfo<>();
    }
    // A null param or a cid of null or 0 gives an empty page instead of running the query.
    if (param.getCid() == null || param.getCid() == 0) {
      return new PageInfo<>();
    }
    // startPage applies to the selectListByArchiveId call that follows; for example, page 2 with
    // 10 rows gives the rows 11 to 20 of that query.
    PageHelper.startPage(param.getPage(), param.getRows());
    List<ArchiveFiles> list = dao.selectListByArchiveId(param.getCid(), archiveId);
    return new PageInfo<>(list);
  }

  @Override
  @Transactional(readOnly = false)
  public void addArchiveFile(ArchiveFiles afile, String dataJson) {
    Date today = new Date();
    // The file is marked valid and stamped before this.add, so the saved row already has these
    // values.
    afile.setIsValid(Global.TRUE);
    afile.setCreateDate(today);
    afile.setUpdateDate(today);
    this.add(afile);
    // The data row is written only for non-empty JSON, and its archiveFilesId is read after
    // this.add, so the file id must be set by then.
    if (StringUtils.isNotEmpty(dataJson)) {
      ArchiveFilesData fileData = new ArchiveFilesData();
      fileData.setArchiveFilesId(afile.getId());
      fileData.setCid(afile.getCid());
      fileData.setDocJson(dataJson);
      fileData.setIsValid(Global.TRUE);
      fileData.setCreateDate(today);
      fileData.setUpdateDate(today);
      // The data row gets its own id from idworker, separate from the file id.
      fileData.setId(idworker.nextId());
      archiveFilesDataMapper.insertSelective(fileData);
    }
  }

  /**
   * Returns only the valid files for cid and archive, newest first.
   */
  @Override
  public List<ArchiveFiles> getArchiveFilesByArchiveId(Long cid, Long archiveId) {
    Example example = new Example(ArchiveFiles.class);
    example.createCriteria().andEqualTo("cid", cid).andEqualTo("isValid", Global.TRUE)
        .andEqualTo("archiveId", archiveId);
    example.setOrderByClause("create_date desc ");
    return dao.selectByExample(example);
  }

  /**
   * Counts valid files for cid and archive whose doc parameter value equals value; 0 means none
   * exists yet.
   */
  public Integer getByValue(Long cid, Long archiveId, String value) {

    ArchiveFiles file = new ArchiveFiles();
    file.setCid(cid);
    file.setArchiveId(archiveId);
    file.setDocParamValue(value);
    file.setIsValid(Global.TRUE);
    return dao.selectCount(file);
  }

  public List<ArchiveFiles> getListByFileIds(List<String> fileIds) {
    return dao.selectListById(fileIds);
  }

  /**
   * Here the doc type is a String, unlike the Byte used in getListByArchiveId.
   */
  public List<ArchiveFiles> getListByCid(Long cid, String type) {
    Example example = new Example(ArchiveFiles.class);
    example.createCriteria()
        .andEqualTo("cid", cid)
        .andEqualTo("isValid", Global.TRUE)
        .andEqualTo("docType", type);
    return this.getListByExample(example);
  }

  public List<ArchiveFiles> getListByGenId(Long archiveId, Long genId) {
    Example example = new Example(ArchiveFiles.class);
    example.createCriteria()
        .andEqualTo("archiveId", archiveId)
        .andEqualTo("isValid", Global.TRUE)
        .andEqualTo("archiveGeneratorId", genId);
    return this.getListByExample(example);
  }

  /**
   * Counts files for the generator's cid and archive through selectCount on the non-null fields,
   * with no isValid filter, so invalid rows are included.
   */
  public int getCountArchiveFiles(ArchiveGenerator archiveGen) {
    ArchiveFiles file = new ArchiveFiles();
    file.setCid(archiveGen.getCid());
    file.setArchiveId(archiveGen.getArchiveId());
    return dao.selectCount(file);
  }
}
