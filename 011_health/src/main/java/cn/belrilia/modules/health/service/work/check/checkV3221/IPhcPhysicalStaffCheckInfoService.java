/*
 * Declares the service for PhcPhysicalStaffCheckInfo staff check detail rows, extending
 * IBaseService for the common operations. Rows are written in batches and read by check id, card
 * id, cid or source id. Paging goes through JqGridParam and comes back as either PageInfo or
 * JqGridData. Several queries filter on cid and card id collections together, so callers pass
 * company ids and staff card ids side by side. Batch writes also cover the related
 * PhcPhysicalCheck, check data, result, staff and reform item records in single calls.
 */
package cn.belrilia.modules.health.service.work.check.checkV3221;

import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckData;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckDataResult;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckSearchVo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.noEnvo.PhcPhysicalStaffCheckInfoNoEn;
import cn.belrilia.modules.health.entity.work.check.earliestCheckModel;
import cn.belrilia.modules.health.entity.work.reform.ReformItemAcceptanceRecord;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckDataInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.PageCheckDataParam;
import cn.belrilia.services.wanda.api.entity.WandaHcRItems;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @description: 用于职业体检表相关
 */
public interface IPhcPhysicalStaffCheckInfoService extends IBaseService<PhcPhysicalStaffCheckInfo> {

    //批量上传体检人员（明细数据）
    void batchInsertStaffCheckInfo(List<PhcPhysicalStaffCheckInfo> staffCheckInfoList) ;

    //查询明细数据
    List<PhcPhysicalStaffCheckInfo> getStaffCheckInfoListByCheckId(Long checkId) ;

    //携带比对条件的查询体检结果数据
    List<PhcPhysicalStaffCheckInfo> getStaffCheckInfoListByCheck (PhcPhysicalCheckSearchVo searchVo, Integer type) ;

    //查询并重新设置字典值
    PageInfo<PhcPhysicalStaffCheckInfo> getPhcPhysicalResult (JqGridParam param, PhcPhysicalCheckSearchVo searchVo, Integer type) ;

    //查询单个体检结果数据
    PhcPhysicalStaffCheckInfo getPhcPhysicalResultView (PhcPhysicalCheckSearchVo searchVo) ;

    //查询单个体检结果数据V32.21体系
    PhcPhysicalStaffCheckInfo getStaffCheckInfoById(PhcPhysicalCheckSearchVo searchVo);

    /**
     * 查询实体转化携带的结论信息
     * @param searchVo （体检结论列表）
     * @return
     */
    PageInfo<PhcPhysicalStaffCheckInfo> getListByConclusion (JqGridParam param, PhcPhysicalCheckSearchVo searchVo) ;

    //根据条件查询
    PhcPhysicalStaffCheckInfo getPhcPhysicalStaffCheckInfoByCardId (String cardId, Long cid) ;

    //批量插入更新人员信息
    void batchInsertStaffInfo (List<StaffInfo> staffList, Set<String> staffChectedSet, List<PhcPhysicalCheckData> csvDataModelList) ;

    //信访册相关
    List<WandaHcRItems> getXfcItem (PhcPhysicalStaffCheckInfo staffCheckInfo) ;

    /**
     * Takes the check, check data and check result lists together, so the three related record
     * kinds are written in one call rather than in three separate ones.
     */
    void batchInsertPhcPhysicalCheckInfo (List<PhcPhysicalCheck> checkList,
                                          List<PhcPhysicalCheckData> checkDataList,
                                          List<PhcPhysicalCheckDataResult> checkResultList) ;

    /**
     * Writes reform item basics together with their acceptance records in one call.
     */
    void batchInsertReformItemBasic (List<ReformItemBasic> reformBasicList, List<ReformItemAcceptanceRecord> recordList) ;

    /**
     * Takes the id as a String, not a number.
     */
    void changeGeneratedData (String cfbYszybId) ;

    //条件为数据源三的列表数据
    PageInfo<CheckDataInfo> pageCheckData (JqGridParam param, PageCheckDataParam searchModel) ;

    //根据属性值查询
    List<PhcPhysicalStaffCheckInfo> getListByCardId (String cardId) ;

    //数据源为劳务派遣的列表-显示全部
    JqGridData<PhcPhysicalStaffCheckInfo> laborDispatchList (JqGridParam param, PhcPhysicalCheckSearchVo searchVo) ;

    //数据源为劳务派遣的列表-查看关联匹配数据
    JqGridData<PhcPhysicalStaffCheckInfo> laborDispatchAssociationMatchList (JqGridParam param, PhcPhysicalCheckSearchVo searchVo) ;

    //通过cardId查询数据（数据源是体检-劳务外派）v3221
    PhcPhysicalStaffCheckInfo getByCardIdWhereSource2(Long cardId) ;

    /**
     * Batch form of getListByCardId, taking many card ids at once.
     */
    List<PhcPhysicalStaffCheckInfo> getLIstByCardIds (List<String> list) ;

    //统计一年一类在一年一查的所有 次数
    List<PhcPhysicalCheckV3221> countYszybNum (List<Long> cidList, Integer visitYear) ;

    /**
     * Returns the PhcPhysicalStaffCheckInfoNoEn variant for the given Long ids, not
     * PhcPhysicalStaffCheckInfo.
     */
    List<PhcPhysicalStaffCheckInfoNoEn> queryCompliancePhysicalCheckInfo (List<Long> idList) ;

    //根据sourceId,cid查询最大最小体检日期
    List<PhcPhysicalStaffCheckInfo> getStaffCheckList (PhcPhysicalCheckSearchVo searchVo);

    //根据searchVo查询
    PageInfo<PhcPhysicalStaffCheckInfo> getStaffCheckListPage (JqGridParam param, PhcPhysicalCheckSearchVo searchVo);

    /**
     * 根据人员身份证和企业ID集合 查询检测信息 不包含已删除的单位数据
     * @param cidList
     * @param staffChectedSet
     * @return
     */
    List<PhcPhysicalStaffCheckInfo> getByCidIdCard(List<Long> cidList, Set<String> staffChectedSet);

    /**
     * Takes and returns a list of the same entity type, so it can be chained after any of the list
     * queries in this service.
     */
    List<PhcPhysicalStaffCheckInfo> settingDicValue (List<PhcPhysicalStaffCheckInfo> list) ;

    /**
     * Filters on both a cid list and a card id list, and returns earliestCheckModel rows.
     */
    List<earliestCheckModel> getEarliestPhcDate (List<Long> cids, List<String> cardIds);

    //关联三级数据
    List<PhcPhysicalStaffCheckInfo> getNotConvertCfbYszybList (String cardId);
    //按单位分页获取人员信息
    PageInfo<PhcPhysicalStaffCheckInfo> getDelStaffListPage (JqGridParam param, String cardId,Long cid);
  /***
   * 方法描述 : 根据来源id，查询单位已删除的数据
   *@return java.util.List<cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo>
   */
    List<PhcPhysicalStaffCheckInfo> getBySourceId(Long sourceId);
    /***
     * 方法描述 : 根据来源id，删除同cid 下的人员数据
     *@return void
     */
    void batchDelectStaffCheckInfoBySourceId(Long sourceId,Long cid);

    //体检检查信息和档案信息的单位信息是否一致
    Map<String,String> getCompanyNameDif(List<String> cardIdList,Long cid);

    /**
     * Filters on three lists at once: cids, source ids and card ids.
     */
    List<PhcPhysicalStaffCheckInfo> getByCidAndSourceAndCardId(List<Long> cidList, List<Long> sourceIdList, List<String> cardIdList);
}
