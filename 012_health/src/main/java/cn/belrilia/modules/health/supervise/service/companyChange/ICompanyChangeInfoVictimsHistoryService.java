package cn.belrilia.modules.health.supervise.service.companyChange;

import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfo;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfoVictimsHistory;
import cn.belrilia.modules.health.supervise.model.companyChange.CompanyChangeSearchModel;

import java.util.List;

/**
 * <p>
 * 企业信息变更被侵害记录Service
 * </p>
 *
 */
public interface ICompanyChangeInfoVictimsHistoryService extends IBaseService<CompanyChangeInfoVictimsHistory> {
    /**
     * @Description:变更任务列表，被侵害企业变更条目下获取被侵害企业的变更列表
     * @param jqGridParam
     * @param victimsHistoryModel
     * @return JqGridData<CompanyChangeInfo>
     */
    JqGridData<CompanyChangeInfo> getVictimsChangeInfoList(JqGridParam jqGridParam,
                                                           CompanyChangeSearchModel victimsHistoryModel);

    /**
     * @Description:根据cid获取可供筛选项查询的年份集合
     * @param victimsHistoryModel
     * @return
     */
    List<Integer> getYearList(CompanyChangeSearchModel victimsHistoryModel);

    /**
     * 批量
     * @param victimsHistoryList
     */
    void batchSaveCompanyChangeInfoVictimsHistory(List<CompanyChangeInfoVictimsHistory> victimsHistoryList);

    /**
     * @Description:被侵害企业查看-列表数据查询-通过cid、changeType筛选
     * @param jqGridParam
     * @param victimsHistoryModel
     * @return
     */
    JqGridData<CompanyChangeInfoVictimsHistory> getViewVictimsListData(JqGridParam jqGridParam, CompanyChangeSearchModel victimsHistoryModel);

    /**
     * @Description:被侵害企业查看-列表查询-通过cid、changeType筛选
     * @param victimsHistoryModel
     * @return
     */
    List<CompanyChangeInfoVictimsHistory> getViewVictimsList(CompanyChangeSearchModel victimsHistoryModel);
}
