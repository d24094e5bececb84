/*
 * Declares the change-record service, built on the generic base-service operations for
 * NewCompanyGuideChangeRecord entities. It adds and removes a change from one record model, lists
 * and pages change records, and reads change rows from a spreadsheet path before storing them. The
 * spreadsheet reader and the list importer share NewCompanyChangeImportModel, so a list read by
 * one can be fed to the other.
 */
package cn.belrilia.modules.health.newcompanyguide.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideChangeRecord;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyChangeImportModel;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideChangeRecordModel;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyChangePrevCurrVo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideChangeRecordVo;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

public interface INewCompanyGuideChangeRecordService extends IBaseService<NewCompanyGuideChangeRecord> {
    void addNewCompanyChange(NewCompanyGuideChangeRecordModel newCompanyGuideChangeRecordModel);

    void removeNewCompanyChange(NewCompanyGuideChangeRecordModel newCompanyGuideChangeRecordModel);

    List<NewCompanyGuideChangeRecordVo> currSupUserChangeListNew(Long currUserAreaId);

    /**
     * Paging is driven by the JqGridParam, and each row of the result pairs previous and current
     * values in one NewCompanyChangePrevCurrVo.
     */
    PageInfo<NewCompanyChangePrevCurrVo> getChangeRecordPage(JqGridParam jqGridParam, NewCompanyGuideChangeRecordModel crmodel);

    Map<String, List<NewCompanyChangeImportModel>> getNewCompanyChangeInfoFromExcel(String pathname, Long parentAreaId, Byte parentAreaLevel);

    /**
     * Takes the same row type as the lists in the spreadsheet reader's map, with the parent area
     * and the current user's area passed as separate id and level arguments.
     */
    int addNewCompanyChangeInfoFromDataList(List<NewCompanyChangeImportModel> dataList, Long parentAreaId, Long currentUserAreaId, Byte currentUserAreaLevel, Byte parentAreaLevel);
}
