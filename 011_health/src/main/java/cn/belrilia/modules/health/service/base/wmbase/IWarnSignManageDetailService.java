/*
 * Declares the service contract for the detail (child) rows of a warning-sign record. It extends
 * the generic base service for WarnSignManageDetail with add-or-edit, lookup by parent id, plain
 * and paged search, and bulk delete by parent ids.
 */
package cn.belrilia.modules.health.service.base.wmbase;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.wmbase.WarnSignManageDetail;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 警示标识接口
 */
public interface IWarnSignManageDetailService extends IBaseService<WarnSignManageDetail> {

    /**
     * 新增或编辑 ，如果id尚未存在则为新增 ，否则为编辑
     */
    WarnSignManageDetail addOrUpdate(WarnSignManageDetail warnSignManageDetail , Long operatorId);

    /**
     * 根据档案主表 ID 获取子表列表
     */
    List<WarnSignManageDetail> getRecordDetailListByRecordId(Long signManageId);

    /**
     * The entity type itself serves as the search model, so filter values travel on a
     * WarnSignManageDetail instance; the result is an unpaged list.
     */
    List<WarnSignManageDetail> getSignManageDetailListBySearchModel(WarnSignManageDetail warnSignManageDetailSearchModel);

    /**
     * Paged counterpart of the list search: JqGridParam supplies the grid's paging input, and the
     * result comes back wrapped in a PageHelper PageInfo.
     */
    PageInfo<WarnSignManageDetail> getPageSignManageDetailListBySearchModel(JqGridParam jqGridParam, WarnSignManageDetail warnSignManageDetailSearchModel);
    /**
     * 根据档案主表ids删除子表
     */
    Integer deleteBySignManageIds(List<Long> signIds,Long operatorId);
    /**
     * 根据档案主表ids删除子表
     */
    Integer deleteBySignManageIds(List<Long> signIds);
}
