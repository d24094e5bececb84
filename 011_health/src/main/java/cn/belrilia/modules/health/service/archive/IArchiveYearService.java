/*
 * Declares a transactional service over ArchiveYear records. It has a list lookup by archive id
 * and ArchiveType, and two PageHelper pages driven by a JqGridParam.
 */
package cn.belrilia.modules.health.service.archive;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.archive.ArchiveYear;
import cn.belrilia.modules.health.enums.archive.ArchiveType;

import com.github.pagehelper.PageInfo;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface IArchiveYearService extends IBaseService<ArchiveYear> {

    List<ArchiveYear> getArchiveByDocType(Long archiveId, ArchiveType archiveType);

    PageInfo<ArchiveYear> getArchiveYearList(JqGridParam jqGridParam, ArchiveType archiveType);

    /**
     * Takes no ArchiveType, unlike getArchiveYearList.
     */
    PageInfo<ArchiveYear> getArchiveYearDoc5List(JqGridParam jqGridParam);
}
