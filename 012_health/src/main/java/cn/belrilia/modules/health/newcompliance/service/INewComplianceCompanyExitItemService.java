/*
 * Declares the exit item management service on the generic base service. Items are read per
 * combined compliance id and eliminate type, saved and deleted with an operator id, submitted as a
 * list, and their history is read as a list or a page. It also finds which cids have exit items,
 * syncs items for a cid list and updates compliance info by status.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyExitItem;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyExitItemRecord;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyInfo;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceNeedRefreshModel;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyExitItemRecordVo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyExitItemVo;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

/**
 * <p>Description: 合规标准数据退场管理表
 *
 */
public interface INewComplianceCompanyExitItemService extends IBaseService<NewComplianceCompanyExitItem> {
    List<NewComplianceCompanyExitItemVo> getItemByComplianceIdAndType(Long combinedComplianceId, Byte eliminateType);

    void saveItem(NewComplianceCompanyExitItem exitItem, Long operator);

    void delItem(Long itemId, Long operatorId);

    /**
     * Submission takes view objects rather than entities, with the operator id, and reports its
     * outcome as a Boolean.
     */
    Boolean submitItem(List<NewComplianceCompanyExitItemVo> exitItemList, Long operatorId);

    List<NewComplianceCompanyExitItemRecordVo> getRecordData(Long cid, Byte eliminateType);

    PageInfo<NewComplianceCompanyExitItemRecordVo> getRecordDataPage(JqGridParam page, NewComplianceCompanyExitItemRecord exitItemRecord);

    List<NewComplianceNeedRefreshModel> queryIsExistExitItems(List<Long> cids);

    /**
     * Takes the compliance info entity, a Long named comment and a prior Date, and reports its
     * outcome as a Boolean.
     */
    Boolean updateInfoByStatus(NewComplianceCompanyInfo complianceInfo, Long comment, Date oldDate);

    void syncExitItem(List<Long> cids);

    List<NewComplianceCompanyExitItem> queryHasExititems(Long combinedComplianceId);
}
