/*
 * Declares the main service for PhcPhysicalCheckV3221 records, extending IBaseService for the
 * common operations. Its methods fall into void batch jobs that take a power code, card id or date
 * range, and queries driven by PhcPhysicalCheckSearchVo, JqGridParam or ReformSearchVo. Lookup
 * methods that return Maps are keyed by Long ids, and CheckDetailInfo and CheckDataResultInfo
 * carry saved check details and results in and out. Several methods take a list of cids and return
 * data for many companies in one call.
 */
package cn.belrilia.modules.health.service.work.check.checkV3221;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckSearchVo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStatisticsModel;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalViewModel;
import cn.belrilia.modules.health.model.phyphcCheck.PhyPhcCheckCompanyInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckDataResultInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckDetailInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckListInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.PageCheckListParam;
import cn.belrilia.modules.health.vo.summary.ReformSearchVo;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface IPhcPhysicalCheckV3221Service extends IBaseService<PhcPhysicalCheckV3221> {

    /**
     * Takes the same list, pageNum and pageSize arguments as convertedData but returns a PageInfo
     * rather than a plain list.
     */
    PageInfo<String> getPage(List<String> list, Integer pageNum, Integer pageSize);

    //数据转化
    List<String> convertedData(List<String> list, Integer pageNum, Integer pageSize) throws Exception ;

    void appendPhysicalCheckData(String powerCode) ;

    /**
     * Takes the card id as a String, unlike getPhcPhysicaStaffCheckInfoV3221, which takes a Long.
     */
    void appendEmpCreditCodeData (String cardId) ;

    /**
     * Page numbers are primitive ints here, so unlike getPage they cannot be passed as null.
     */
    List<Company> getEmpCreditCodeList(int pageNum, int pageSize, String userCardId);

    void correctData(String powerCode) ;

    /**
     * correctData takes the power code as a String, while this method takes it as a Long, so
     * callers must convert between the two forms.
     */
    void checkAndCorrect (Long powerCode) ;

    //查询年份
    List<Integer> getYearList(PhcPhysicalCheckSearchVo searchVo) ;

    //查询数据
    Map<String, String> getBodyCheckTypeList(PhcPhysicalCheckSearchVo searchVo) ;

    //分页查询列表
    PageInfo<PhcPhysicalCheckV3221> getPageInfoBySearchVo(JqGridParam param, PhcPhysicalCheckSearchVo searchVo, Integer type);

    //条件查询列表
    List<PhcPhysicalCheckV3221> getListDataBySearchVo (JqGridParam param, PhcPhysicalCheckSearchVo searchVo, Integer type);

    //根据id查询对象
    PhcPhysicalViewModel getViewById(PhcPhysicalCheckSearchVo searchVo);

    //查询不符合记录用，返回五个危害因素检测描述  五个finishDate 完成日期
    PhcPhysicalViewModel getViewAssociativeMatchDataById(PhcPhysicalCheckSearchVo searchVo, Integer type);

    //根据时间段数据转换
    void phcPhysicalCheckTask (String startDate, Date endDate);

    //重置时间段数据
    void phcPhysicalCheckResetTask (String startDate, Date endDate);

    //查询统计模型
    PhcPhysicalStatisticsModel getStatisticsModel (PhcPhysicalCheckSearchVo searchVo) ;

    /**
     * Because the result is a Map keyed by cid, at most one PhcPhysicalCheckV3221 is returned for
     * each cid.
     */
    Map<Long, PhcPhysicalCheckV3221> getCheckMapByCid(List<Long> cids) ;

    /**查询企业数量
     *
     * @param areaId
     * @param status  0：本年度已体检、1：本年度未体检 3:全部体检
     * @param year
     * @return
     */
    int getHcCheckNumByByAreaAndYear(Long areaId, Byte cidCategory, Integer year, Byte status);

    /**
     * Returns company info keyed by Long for a single area id.
     */
    Map<Long, PhyPhcCheckCompanyInfo> getPhyPhcCompanyInfo(Long areaId) ;

    CheckDetailInfo getCheckDetailById(Long checkId) ;


    /**
     * Returns a CheckDetailInfo, the same type getCheckDetailById loads, so a save and a later
     * read hand back the same model.
     */
    CheckDetailInfo saveInfo(CheckDetailInfo info) ;

    void saveResult(CheckDataResultInfo info);

    PageInfo<CheckListInfo> thirdOrgPage(JqGridParam param, PageCheckListParam listParam) ;

    /**
     * Takes a Date cut-off and returns a plain list, not a page.
     */
    List<PhcPhysicalCheckV3221> lastUpdatePhcCheck(Date lastUpdateDate) ;

    /**
     * Receives the card ids as one String, not as a list.
     */
    void deleteByCardIds(String resultStr) ;

    /**
     * Batch counterpart of saveResult, taking a list of CheckDataResultInfo.
     */
    void insertCheckDataBatch(List<CheckDataResultInfo> resultList);

    List<PhcPhysicalStaffCheckInfo> getPhcPhysicaStaffCheckInfoV3221 (Long cardId) ;

    //查询体检数量
    Long getCountBySearchVo(PhcPhysicalCheckSearchVo searchVo) ;

    /**
     * Returns the staff counts for one id as an Integer array.
     */
    Integer[] checkStaffNum(Long id);

    //根据cid 在职员工数量
    List<PhcPhysicalCheckV3221> getOnWorkListByCid (Long cids) ;

    /**
     * Returns at most one organization name per cid, since the result is keyed by Long.
     */
    Map<Long, String> getLastCheckOrgName(List<Long> cids);

    //合规率 查询
    List<PhcPhysicalStatisticsModel> queryCompliancePhysical5Data (List<Long> cids, Integer cidCategory) ;

    void staticsCompanyAppendInfo();

    //修改职业健康档案关联企业状态
    void resetConverted (Integer cidCategory);

    void updateCheckNum (Long cid, Integer year, Integer personNum) ;

    List<PhcPhysicalCheckV3221> getAllPhcCheckInfoByCids(ReformSearchVo searchVo);

    /**
     * type is a primitive int and cannot be null, unlike the Integer type argument of
     * getPageInfoBySearchVo.
     */
    List<PhcPhysicalStaffCheckInfo> getLatestCheckData(List<Long> list, int type);
}
