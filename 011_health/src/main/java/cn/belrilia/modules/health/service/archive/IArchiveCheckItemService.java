/*
 * Declares a transactional service over ArchiveCheckItem entities, with one added list lookup
 * keyed by a primitive byte document type.
 */
package cn.belrilia.modules.health.service.archive;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.archive.ArchiveCheckItem;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface IArchiveCheckItemService extends IBaseService<ArchiveCheckItem> {

    List<ArchiveCheckItem> getItemListByType(byte docType);
}
