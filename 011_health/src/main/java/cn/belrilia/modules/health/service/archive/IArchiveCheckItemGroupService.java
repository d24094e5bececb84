/*
 * Declares a transactional service over ArchiveCheckItemGroup entities. It adds a list lookup by
 * document type, passed as a primitive byte that cannot be null.
 */
package cn.belrilia.modules.health.service.archive;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.archive.ArchiveCheckItemGroup;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface IArchiveCheckItemGroupService extends IBaseService<ArchiveCheckItemGroup> {

    List<ArchiveCheckItemGroup> getCheckItemGroupByDoctype(byte docType);
}
