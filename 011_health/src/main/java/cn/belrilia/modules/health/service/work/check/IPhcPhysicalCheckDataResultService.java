/*
 * Manages PhcPhysicalCheckDataResult records. Results are updated, listed or deleted through their
 * PhcPhysicalCheckData, and abnormal results are queried in list, paged and counted forms.
 * Handling and recheck information is written back together with a cid and a second id. Further
 * groups serve person-level check history, yearly and department result statistics, confirmed and
 * suspected diseaser lists, document tables and supervision status. Paged queries take JqGridParam
 * and return PageHelper's PageInfo, often paired with a count method over the same
 * PhcPhysicalCheckAbnormalParam filter.
 */
package cn.belrilia.modules.health.service.work.check;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckData;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckDataResult;
import cn.belrilia.modules.health.entity.work.check.PhyCheckDataResultInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDieaserUnprocessInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDieaserUnprocessParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckAbnormal;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckAbnormalInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckAbnormalParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckConfiredInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckQuery;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckRechckDataVO;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckResultDeal;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckResultInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalPersonCheckInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalPersonInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalQueryCheck;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalQueryCheckInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalResultInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalYearCountQuery;
import cn.belrilia.modules.health.entity.work.check.vo.PhcSDInfo;
import cn.belrilia.modules.health.entity.work.check.vo.doc.Doc6Table3;
import cn.belrilia.modules.health.entity.work.check.vo.doc.Doc6Table4_1;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * Inherits IBaseService's generic operations typed to PhcPhysicalCheckDataResult on top of the
 * methods declared here.
 */
public interface IPhcPhysicalCheckDataResultService extends IBaseService<PhcPhysicalCheckDataResult> {

    void updateResultsByData(PhcPhysicalCheckData checkData);

    List<PhcPhysicalCheckDataResult> listResults(PhcPhysicalCheckData checkData);

    List<PhcPhysicalCheckDataResult> listOtherResults(PhcPhysicalCheckData checkData);

    /**
     * Takes the data id as a String, while deleteByDataIdAndExamResult takes it as a Long, so
     * callers convert accordingly.
     */
    void deleteByDataId(String checkDataId);

    List<PhcPhysicalCheckAbnormal> getAbnormalList(PhcPhysicalCheckAbnormalParam abnormalParam);

    /**
     * Has the same parameter and result types as getAbnormalList, so the two can be swapped at a
     * call site; getAbnormalPageV3_1 pairs with getAbnormalPage the same way for paging.
     */
    List<PhcPhysicalCheckAbnormal> getAbnormalListV3_1(PhcPhysicalCheckAbnormalParam abnormalParam);

    int countSDieasers(Long cid);

    PageInfo<PhcPhysicalCheckAbnormal> getAbnormalPage(JqGridParam jqGridParam, PhcPhysicalCheckAbnormalParam abnormalParam);

    PageInfo<PhcPhysicalCheckAbnormal> getAbnormalPageV3_1(JqGridParam jqGridParam, PhcPhysicalCheckAbnormalParam abnormalParam);

    /**
     * The abnormal count is a primitive int and cannot be null, whereas getSDNum, getOCNum and
     * getRecheckNum return a boxed Integer that may be null.
     */
    int getAbnormalCount(PhcPhysicalCheckAbnormalParam abnormalParam);

    void updateDealInfo(PhcPhysicalCheckDataResult checkDataResult, Long cid, Long id);

    PhcPhysicalCheckDataResult getResultInfoById(Long checkDataResultId);

    PhcPhysicalCheckResultDeal getResultDealInfo(PhcPhysicalCheckDataResult checkDataResult);

    void rechckInfoPost(PhcPhysicalCheckRechckDataVO checkDataVO, Long cid, Long id);

    List<Long> getNormalStaffIdsByCheck(PhcPhysicalCheckQuery checkQuery);

    void deleteByInfo(PhcPhysicalCheckDataResult result);

    void deleteByData(PhcPhysicalCheckData checkData);

    PageInfo<PhcPhysicalPersonInfo> getPersonCheckInfo(JqGridParam jqGridParam, Long id);

    List<PhcPhysicalPersonCheckInfo> getPersonCheckInfoList(Long id);

    List<PhcPhysicalCheckResultInfo> countResultInfo(PhcPhysicalYearCountQuery yearCountQuery);

    List<PhcPhysicalResultInfo> getResultInfo(PhcPhysicalYearCountQuery yearCountQuery);

    List<PhcPhysicalResultInfo> getYearResultInfo(PhcPhysicalYearCountQuery yearCountQuery);

    List<PhcPhysicalResultInfo> getDeptOrWorkYearResultInfo(PhcPhysicalYearCountQuery yearCountQuery);

    List<PhcPhysicalQueryCheckInfo> queryCheck(PhcPhysicalQueryCheck queryCheck);

    List<PhcPhysicalCheckAbnormalInfo> queryCheckAbnormalResult(PhcPhysicalCheckParam checkParam);

    PageInfo<PhcPhysicalCheckConfiredInfo> getConfirmedCheck(JqGridParam jqGridParam, PhcPhysicalCheckParam checkParam);

    List<PhcPhysicalCheckConfiredInfo> getConfirmedCheckList(PhcPhysicalCheckParam checkParam);

    /**
     * Overloads the PhcPhysicalCheckParam version, narrowing by an id and an Integer diseaser
     * value instead of a parameter object.
     */
    List<PhcPhysicalCheckConfiredInfo> getConfirmedCheckList(Long id, Integer diseaser);

    /**
     * Takes the list itself and returns nothing, so whatever it computes reaches the caller
     * through the passed elements or through stored data, not through a return value.
     */
    void countCheck(List<PhcPhysicalQueryCheckInfo> checkInfos);

    List<PhcPhysicalCheckResultDeal> getCheckResultAndDealInfo(PhcPhysicalCheckParam checkParam);

    List<Doc6Table3> doc6Table3(Long cid);

    List<Doc6Table4_1> doc6Table4_1(Long cid);

    List<PhcPhysicalCheckAbnormal> getSuspectDiseaseList(PhcPhysicalCheckAbnormalParam abnormalParam);

    void addSuspectedDiseasersByCheckId(Long checkId);

    void deleteDieasersByCheckIds(List<Long> checkIds);

    void deleteByDataIdAndExamResult(Long checkDataId, Byte examResult);

    /**
     * getSDPage and getSDNum take the same filter type, as do listOCData with getOCNum and
     * listRecheckData with getRecheckNum, so each paged query has a matching count call.
     */
    PageInfo<PhcDieaserUnprocessInfo> getSDPage(JqGridParam jqGridParam, PhcPhysicalCheckAbnormalParam abnormalParam);

    Integer getSDNum(PhcPhysicalCheckAbnormalParam abnormalParam);

    /**
     * 获取患者数据列表
     * @return PageInfo<PhcDieaserUnprocessParam>
     */
    PageInfo<PhcDieaserUnprocessParam> getPatientData(JqGridParam jp, PhcPhysicalCheckAbnormalParam abnormalParam);

    /**
     * Unlike getPatientData, this takes only a cid and returns the full list without paging.
     */
    List<PhcDieaserUnprocessParam> getPatientDataByCid(Long cid);

    PageInfo<PhcDieaserUnprocessInfo> listOCData(JqGridParam jqGridParam, PhcPhysicalCheckAbnormalParam abnormalParam);

    Integer getOCNum(PhcPhysicalCheckAbnormalParam abnormalParam);

    PageInfo<PhcDieaserUnprocessInfo> listRecheckData(JqGridParam jqGridParam, PhcPhysicalCheckAbnormalParam abnormalParam);

    Integer getRecheckNum(PhcPhysicalCheckAbnormalParam abnormalParam);

    PhcSDInfo getSDById(Long id);

    /**
     * Unlike rechckInfoPost, which takes a PhcPhysicalCheckRechckDataVO, this one takes a single
     * PhcPhysicalCheckDataResult together with the cid and the second id.
     */
    void rechckBatchPost(PhcPhysicalCheckDataResult checkDataResult, Long cid, Long id);

    PhyCheckDataResultInfo getCheckResultInfo(Long resultId);

    List<PhcPhysicalCheckDataResult> queryByCheckId(Long checkId);

	void updateSuperviseStatus(Long diseaserId, Integer status);

	/**
	 * Looks up by a staff id together with a String name and returns a single result rather than a
	 * list.
	 */
	PhcPhysicalCheckDataResult getDataResultByStaffId(Long staffId, String name);


}
