/*
 * Declares a transactional service over ArchiveCheckDoc6UserView rows. Its one added method
 * returns a PageHelper page for a user id and an archive check id, and takes a JqGridParam for the
 * grid request.
 */
package cn.belrilia.modules.health.service.archive;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.archive.view.ArchiveCheckDoc6UserView;

import com.github.pagehelper.PageInfo;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface IArchiveCheckDoc6UserViewService extends IBaseService<ArchiveCheckDoc6UserView> {

    PageInfo<ArchiveCheckDoc6UserView> getArchiveDoc6CheckList(JqGridParam jqGridParam, Long userId, Long archiveCheckId);
}
