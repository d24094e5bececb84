/*
 * Creates and updates PhcDiagnoseDiseaseProcess records from a PhcPhysicalCheckDataResult, sets a
 * finish flag on them, pages and lists the unprocessed view, and reads confirmed details and
 * yearly counts. The query methods share the PhcDiseaserUnProcessParam filter type, and paging
 * goes through JqGridParam and PageHelper's PageInfo.
 */
package cn.belrilia.modules.health.service.work.check;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.check.PhcDiagnoseDiseaseProcess;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckDataResult;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDieaserUnprocessInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserConfirmedDetail;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserUnProcessParam;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface IPhcDiagnoseDiseaseProcessService extends IBaseService<PhcDiagnoseDiseaseProcess> {

	void addByResult(PhcPhysicalCheckDataResult result);

	/**
	 * The finish value is a primitive boolean here, so null cannot be passed, unlike
	 * setIsFinishById, which takes a boxed Boolean.
	 */
	void setIsFinishByIds(String oids, boolean isFinish,Long id);

	PageInfo<PhcDieaserUnprocessInfo> getUnprocessPage(JqGridParam jqGridParam, PhcDiseaserUnProcessParam queryParam);

	List<PhcDieaserUnprocessInfo> listDetails(PhcDiseaserUnProcessParam queryParam);

	PhcDiagnoseDiseaseProcess getDetailById(Long id);

	PhcDiagnoseDiseaseProcess insertOrUpdate(PhcDiagnoseDiseaseProcess entity, Long cid, Long id);

	void setIsFinishById(Long oId, Boolean dBoolean, Long id);

	PhcDiagnoseDiseaseProcess getDetailByInfo(PhcDiagnoseDiseaseProcess entity);

	List<PhcDiseaserConfirmedDetail> getConfirmedListByQuery(PhcDiseaserUnProcessParam queryParam);

	/**
	 * The year is passed as a String rather than a number, and the count comes back as a boxed
	 * Integer.
	 */
	Integer getConfirmedCountByYear(Long cid, String year);

	List<PhcDiseaserConfirmedDetail> doc6Table4_2(PhcDiseaserUnProcessParam queryParam);

	void updateByResult(PhcPhysicalCheckDataResult result);

	void deleteByCheckId(Long id);

}
