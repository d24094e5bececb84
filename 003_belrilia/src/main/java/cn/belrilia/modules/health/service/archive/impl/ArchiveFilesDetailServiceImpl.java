/*
 * Saves archive detail records and reads them back, either by a list of ids or by archive and
 * generator. addArchiveFileDetail writes the detail row and, when JSON is given, a linked data
 * row, both inside one writable transaction. The other methods run under the class-level read-only
 * transaction. Both inserted rows share one timestamp and are marked valid.
 */
package cn.belrilia.modules.health.service.archive.impl;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dao.archive.ArchiveFilesDetailDataMapper;
import cn.belrilia.modules.health.dao.archive.ArchiveFilesDetailMapper;
import cn.belrilia.modules.health.entity.archive.ArchiveFilesDetail;
import cn.belrilia.modules.health.entity.archive.ArchiveFilesDetailData;
import cn.belrilia.modules.health.service.archive.IArchiveFilesDetailService;

import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 归档详情Service
 *
 */
@DubboService
@Transactional(readOnly = true)
public class ArchiveFilesDetailServiceImpl extends BaseServiceImpl<ArchiveFilesDetailMapper, ArchiveFilesDetail>
    implements IArchiveFilesDetailService {

  /**
   * Mapper for the separate table that holds a detail's JSON payload, linked back to the detail by
   * its id.
   */
  @Autowired
  ArchiveFilesDetailDataMapper archiveFilesDetailDataMapper;

  @Override
  @Transactional(readOnly = false)
  public void addArchiveFileDetail(ArchiveFilesDetail detail, String dataJson) {
    // One Date object is reused, so the detail and its data row carry identical create and update
    // times.
    Date today = new Date();
    detail.setCreateDate(today);
    detail.setUpdateDate(today);
    detail.setIsValid(Global.TRUE);
    this.add(detail);
    // A null or empty JSON string skips the data row, but the detail itself is still saved.
    if (StringUtils.isNotEmpty(dataJson)) {
      ArchiveFilesDetailData archiveFilesDetailData = new ArchiveFilesDetailData();

      // The detail id is read after this.add, so it must already be set by then or the data row
      // would point at nothing.
      archiveFilesDetailData.setArchiveFilesDetailId(detail.getId());
      archiveFilesDetailData.setCid(detail.getCid());
      archiveFilesDetailData.setDocJson(dataJson);
      archiveFilesDetailData.setIsValid(Global.TRUE);
      archiveFilesDetailData.setCreateDate(today);
      archiveFilesDetailData.setUpdateDate(today);
      // The data row's own id comes from idworker, not from the detail.
      archiveFilesDetailData.setId(idworker.nextId());
      archiveFilesDetailDataMapper.insertSelective(archiveFilesDetailData);
    }
  }

  public List<ArchiveFilesDetail> getListByIds(List<String> idList) {
    return dao.selectListById(idList);
  }

  /**
   * Returns only valid details that match both the archive id and the generator id.
   */
  public List<ArchiveFilesDetail> getListByArchiveId(Long archiveId, Long genId) {

    Example example = new Example(ArchiveFilesDetail.class);
    example.createCriteria().andEqualTo("archiveId", archiveId)
        .andEqualTo("archiveGeneratorId", genId)
        .andEqualTo("isValid", Global.TRUE);
    return dao.selectByExample(example);
  }
}
