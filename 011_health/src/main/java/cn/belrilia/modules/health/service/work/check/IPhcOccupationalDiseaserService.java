/*
 * Pages, lists, saves and deletes PhcOccupationalDiseaser records, using
 * PhcOccupationalDiseaserParam as the filter, and creates one from a PhcDiagnoseDiseaseProcess. It
 * also answers statistics questions, such as yearly counts, result info per department or work
 * year, and confirmed-diseaser detail lists filtered by PhcDiseaserUnProcessParam. A separate
 * group serves supervision data, returning PhcSuperviseOccupationalDiseaserVo values and updating
 * a supervise status, while the date-range methods aggregate by cid.
 */
package cn.belrilia.modules.health.service.work.check;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.check.PhcDiagnoseDiseaseProcess;
import cn.belrilia.modules.health.entity.work.check.PhcOccupationalDiseaser;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserConfirmedDetail;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserUnProcessParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcOccupationalDiseaserParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcOccupationalDiseaserVo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalResultInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalYearCountQuery;
import cn.belrilia.modules.health.entity.work.check.vo.PhcSuperviseOccupationalDiseaserVo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcYearCheckInfo;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface IPhcOccupationalDiseaserService extends IBaseService<PhcOccupationalDiseaser> {


    PageInfo<PhcOccupationalDiseaserVo> getList(JqGridParam jqGridParam, PhcOccupationalDiseaserParam queryParam);

    PhcOccupationalDiseaser getDetailById(Long id);

    List<PhcOccupationalDiseaserVo> listDetails(PhcOccupationalDiseaserParam queryParam);

    void deleteByIds(String oids, Long id);

    PhcOccupationalDiseaser insertOrUpdate(PhcOccupationalDiseaser entity, Long cid, Long id);

    void addByProcess(PhcDiagnoseDiseaseProcess process, Long cid, Long id);

    Integer countYearDiseasers(PhcYearCheckInfo yearCheckInfo);

    List<PhcPhysicalResultInfo> getResultInfo(PhcPhysicalYearCountQuery yearCountQuery);

    List<PhcPhysicalResultInfo> getDeptOrWorkYearResultInfo(PhcPhysicalYearCountQuery yearCountQuery);

    List<PhcDiseaserConfirmedDetail> getConfirmedListByQuery(PhcDiseaserUnProcessParam queryParam);

	/**
	 * Shares both its parameter type and its element type with getConfirmedListByQuery, so the two
	 * are interchangeable at the call site.
	 */
	List<PhcDiseaserConfirmedDetail> getConfirmedListFromViewByQuery(PhcDiseaserUnProcessParam queryParam);

    List<PhcDiseaserConfirmedDetail> doc6Table4_2(PhcDiseaserUnProcessParam queryParam);

    List<PhcDiseaserConfirmedDetail> getDiseaserInfosByQuery(PhcDiseaserUnProcessParam queryParam);

    Integer getNewOccupationalDiseasesNum(PhcOccupationalDiseaserParam queryParam);

    Integer getOccupationalDiseasesNum(Long cid);
    
    PhcSuperviseOccupationalDiseaserVo getSuperviseInfo(Long id);
    
    List<PhcSuperviseOccupationalDiseaserVo> getSuperviseDataList(PhcOccupationalDiseaserParam queryParam);
    
    PageInfo<PhcSuperviseOccupationalDiseaserVo> listSuperviseData(JqGridParam jqGridParam,
			PhcOccupationalDiseaserParam queryParam);

  Integer diseaserCount(PhcOccupationalDiseaserParam param);
    
    /**
     * Returns a Set, so each cid appears at most once in the result.
     */
    Set<Long> diseaserCids(Date startDate, Date endDate);
    
    /**
     * Keys the map by a Long with one Integer per key, because a Map allows no duplicate keys.
     */
    Map<Long, Integer> diseaserCidCount(Date startDate, Date endDate);

  void updateSuperviseStatus(Long id, Integer status);

  Integer getSuperviseNum(PhcOccupationalDiseaserParam queryParam);
}
