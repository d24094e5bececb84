package cn.belrilia.modules.health.service.work.impl.reform;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.dao.work.reform.ReformItemBasicMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.enums.reform.ReformItemLevelEnum;
import cn.belrilia.modules.health.enums.reform.ReformItemTypeEnum;
import cn.belrilia.modules.health.enums.reform.ReformSourceEnum;
import cn.belrilia.modules.health.enums.sys.StatusEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicWorkService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.util.ReformItemUtil;
import cn.belrilia.modules.health.vo.summary.ReformLevelCountSummaryVo;
import cn.belrilia.modules.health.vo.summary.ReformMonthCountSummaryVo;
import cn.belrilia.modules.health.vo.summary.ReformMonthSummaryVo;
import cn.belrilia.modules.health.vo.summary.ReformOrgCountSummaryVo;
import cn.belrilia.modules.health.vo.summary.ReformSourceCountSummaryVo;
import cn.belrilia.modules.health.vo.summary.ReformTrendByYearSummaryVo;
import cn.belrilia.modules.health.vo.summary.ReformTypeCountSummaryVo;
import cn.belrilia.modules.platform.model.AreaModel;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * Every public method runs in a writable transaction, and the class is exported as a Dubbo
 * service.
 */
@Transactional(readOnly = false)
@DubboService
public class ReformItemBasicServiceImpl extends BaseServiceImpl<ReformItemBasicMapper, ReformItemBasic> implements IReformItemBasicService {
    @Autowired
    private IStaffBasicWorkService staffBasicWorkService;
    @Autowired
    private ICompanyOrganizationService organizationService;
    @DubboReference(version = "1.0.0")
    ICompanyProvideByHSEService companyProvideByHSEService;
    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService sysAreaProvideService;

    @Override
    public int getCountBySourceId(Long sourceId) {
        ReformItemBasic reform = new ReformItemBasic();
        reform.setReformItemSourceId(sourceId);
        reform.setIsValid(true);
        // selectCount turns each non-null field into an equality condition, so only valid items of
        // this source are counted.
        return this.dao.selectCount(reform);
    }

    public int getCountBySource(Long source) {
        return 0;
    }

    public ReformMonthCountSummaryVo getMonthCountByYear(int year, Long cid) {
        Calendar start = Calendar.getInstance();
        // Day 0 of January rolls back to 31 December of the previous year, so for year Y the
        // window runs from midnight on 31 December of Y-1 to midnight on 31 December of Y, both
        // ends included. The milliseconds keep the current clock value. Items found at that first
        // instant land in the December bucket.
        start.set(year, 0, 0, 0, 0, 0);
        Calendar end = Calendar.getInstance();
        end.set(year + 1, 0, 0, 0, 0, 0);

        //根据隐患开始时间计算
        Example example = new Example(ReformItemBasic.class);
        // This count is not limited by status, unlike the yearly summaries below, which only take
        // completed items.
        example.createCriteria().andEqualTo("cid",cid)
                .andEqualTo("isValid",true)
                .andGreaterThanOrEqualTo("findTime",start.getTime())
                .andLessThanOrEqualTo("findTime",end.getTime());
        List<ReformItemBasic> list = this.dao.selectByExample(example);

        Calendar calendar = Calendar.getInstance();

        ReformMonthCountSummaryVo reformVo = new ReformMonthCountSummaryVo();
        //获取每个月的数据
        for(ReformItemBasic reform : list) {
            // One Calendar is reused. setTime replaces its whole state, so nothing carries over
            // between items.
            calendar.setTime(reform.getFindTime());
            int month = calendar.get(Calendar.MONTH);
            // Calendar.MONTH is zero-based: 0 is January, 11 is December.
            switch (month) {
                case 0:
                    reformVo.setJanReformCount(reformVo.getJanReformCount() + 1);
                    break;
                case 1:
                    reformVo.setFebReformCount(reformVo.getFebReformCount() + 1);
                    break;
                case 2:
                    reformVo.setMarReformCount(reformVo.getMarReformCount() + 1);
                    break;
                case 3:
                    reformVo.setAprReformCount(reformVo.getAprReformCount() + 1);
                    break;
                case 4:
                    reformVo.setMayReformCount(reformVo.getMayReformCount() + 1);
                    break;
                case 5:
                    reformVo.setJuneReformCount(reformVo.getJuneReformCount() + 1);
                    break;
                case 6:
                    reformVo.setJulyReformCount(reformVo.getJulyReformCount() + 1);
                    break;
                case 7:
                    reformVo.setAugReformCount(reformVo.getAugReformCount() + 1);
                    break;
                case 8:
                    reformVo.setSeptReformCount(reformVo.getSeptReformCount() + 1);
                    break;
                case 9:
                    reformVo.setOctReformCount(reformVo.getOctReformCount() + 1);
                    break;
                case 10:
                    reformVo.setNovReformCount(reformVo.getNovReformCount() + 1);
                    break;
                case 11:
                    reformVo.setDecReformCount(reformVo.getDecReformCount() + 1);
                    break;
            }
        }
        return reformVo;
    }

    private List<ReformItemBasic> getReformListBasicFinishedByYear(Integer year,int yearNum,Long cid) {
        // A start year after the end year in the trend summary gives yearNum below 1 and so an
        // empty list, with no query.
        if(year == null || cid == null || yearNum < 1) {
            return Collections.emptyList();
        }

        Example example = new Example(ReformItemBasic.class);
        Calendar start = Calendar.getInstance();
        // Same day-0 rollback as in the month count. With yearNum 3 from year Y the window runs
        // from 31 December of Y-1 to 31 December of Y+2, both at midnight. Only valid items with
        // status complete are returned.
        start.set(year, 0, 0, 0, 0, 0);
        Calendar end = Calendar.getInstance();
        end.set(year  + yearNum, 0, 0, 0, 0, 0);

        //根据隐患开始时间计算
        example.createCriteria().andEqualTo("cid",cid)
                .andEqualTo("isValid",true)
                .andEqualTo("status", StatusEnum.complete.getValue())
                .andGreaterThanOrEqualTo("findTime",start.getTime())
                .andLessThanOrEqualTo("findTime",end.getTime());

        return this.dao.selectByExample(example);
    }

    public ReformLevelCountSummaryVo getReformLevelCountSummaryByYear(String yearStr, Long cid) {
        ReformLevelCountSummaryVo vo = new ReformLevelCountSummaryVo();
        if(!StringUtils.isInteger(yearStr) || cid == null) {
            return vo;
        }

        Integer year = Integer.valueOf(yearStr.trim());
        List<ReformItemBasic> reformList = getReformListBasicFinishedByYear(year, 1, cid);

        for(ReformItemBasic reform : reformList) {
            // Items whose level is none of these three are not counted anywhere.
            if(ReformItemLevelEnum.generalScene.getValue().equals(reform.getReformItemLevel())) {
                vo.setGeneralScene(vo.getGeneralScene() + 1);
            }
            else if(ReformItemLevelEnum.generalTimeLimit.getValue().equals(reform.getReformItemLevel())) {
                vo.setGeneralTimeLimit(vo.getGeneralTimeLimit() + 1);
            }
            else if(ReformItemLevelEnum.majorStop.getValue().equals(reform.getReformItemLevel())) {
                vo.setMajorStop(vo.getMajorStop() + 1);
            }
        }

        return vo;
    }

    public ReformTypeCountSummaryVo getReformTypeCountSummaryByYear(String yearStr, Long cid) {
        ReformTypeCountSummaryVo vo = new ReformTypeCountSummaryVo();
        if(!StringUtils.isInteger(yearStr) || cid == null) {
            return vo;
        }

        Integer year = Integer.valueOf(yearStr.trim());
        List<ReformItemBasic> reformList = getReformListBasicFinishedByYear(year, 1, cid);

        for(ReformItemBasic reform : reformList) {
            // Items with a type other than these four are not counted.
            if(ReformItemTypeEnum.manage.getValue().equals(reform.getReformItemType())) {
                vo.setManage(vo.getManage() + 1);
            }
            else if(ReformItemTypeEnum.deviceAndMateriel.getValue().equals(reform.getReformItemType())) {
                vo.setDeviceAndMateriel(vo.getDeviceAndMateriel() + 1);
            }
            else if(ReformItemTypeEnum.employees.getValue().equals(reform.getReformItemType())) {
                vo.setEmployees(vo.getEmployees() + 1);
            }
            else if(ReformItemTypeEnum.workPlace.getValue().equals(reform.getReformItemType())) {
                vo.setWorkPlace(vo.getWorkPlace() + 1);
            }
        }

        return vo;
    }

    public ReformSourceCountSummaryVo getReformSourceCountSummaryByYear(String yearStr, Long cid) {
        ReformSourceCountSummaryVo vo = new ReformSourceCountSummaryVo();
        if(!StringUtils.isInteger(yearStr) || cid == null) {
            return vo;
        }

        Integer year = Integer.valueOf(yearStr.trim());
        List<ReformItemBasic> reformList = getReformListBasicFinishedByYear(year, 1, cid);

        for(ReformItemBasic reform : reformList) {
            // Items from any other source are not counted.
            if(ReformSourceEnum.sceneInspection.getValue().equals(reform.getReformItemSource())) {
                vo.setSceneInspection(vo.getSceneInspection() + 1);
            }
            else if(ReformSourceEnum.supervise.getValue().equals(reform.getReformItemSource())) {
                vo.setSupervise(vo.getSupervise() + 1);
            }
            else if(ReformSourceEnum.harmFactorInspection.getValue().equals(reform.getReformItemSource())) {
                vo.setHarmFactorInspection(vo.getHarmFactorInspection() + 1);
            }
            else if(ReformSourceEnum.evaluationManage.getValue().equals(reform.getReformItemSource())) {
                vo.setEvaluationManage(vo.getEvaluationManage() + 1);
            }
        }

        return vo;
    }

    public ReformMonthSummaryVo getReformMonthSummaryByYear(String yearStr, Long cid) {
        ReformMonthSummaryVo vo = new ReformMonthSummaryVo();

        if(!StringUtils.isInteger(yearStr) || cid == null) {
            return vo;
        }

        Integer year = Integer.valueOf(yearStr.trim());
        List<ReformItemBasic> reformList = getReformListBasicFinishedByYear(year, 1, cid);
        Calendar calendar = Calendar.getInstance();

        // Counters are written into the objects vo exposes here, and vo is what gets returned, so
        // the updates must go through these objects.
        ReformMonthCountSummaryVo all = vo.getAll();
        ReformMonthCountSummaryVo finished = vo.getFinished();

        for(ReformItemBasic reform : reformList) {
            calendar.setTime(reform.getFindTime());
            int month = calendar.get(Calendar.MONTH);
            // The query already limits items to status complete, so all holds complete items per
            // month and finished the subset whose business status is finished.
            boolean isBusinessFinished = false;
            if(StatusEnum.finished.getValue().equals(reform.getBusinessStatus())) {
                isBusinessFinished = true;
            }

            switch (month) {
                case 0:
                    all.setJanReformCount(all.getJanReformCount() + 1);
                    if(isBusinessFinished) {
                        finished.setJanReformCount(finished.getJanReformCount() + 1);
                    }
                    break;
                case 1:
                    all.setFebReformCount(all.getFebReformCount() + 1);
                    if(isBusinessFinished) {
                        finished.setFebReformCount(finished.getFebReformCount() + 1);
                    }
                    break;
                case 2:
                    all.setMarReformCount(all.getMarReformCount() + 1);
                    if(isBusinessFinished) {
                        finished.setMarReformCount(finished.getMarReformCount() + 1);
                    }
                    break;
                case 3:
                    all.setAprReformCount(all.getAprReformCount() + 1);
                    if(isBusinessFinished) {
                        finished.setAprReformCount(finished.getAprReformCount() + 1);
                    }
                    break;
                case 4:
                    all.setMayReformCount(all.getMayReformCount() + 1);
                    if(isBusinessFinished) {
                        finished.setMayReformCount(finished.getMayReformCount() + 1);
                    }
                    break;
                case 5:
                    all.setJuneReformCount(all.getJuneReformCount() + 1);
                    if(isBusinessFinished) {
                        finished.setJuneReformCount(finished.getJuneReformCount() + 1);
                    }
                    break;
                case 6:
                    all.setJulyReformCount(all.getJulyReformCount() + 1);
                    if(isBusinessFinished) {
                        finished.setJulyReformCount(finished.getJulyReformCount() + 1);
                    }
                    break;
                case 7:
                    all.setAugReformCount(all.getAugReformCount() + 1);
                    if(isBusinessFinished) {
                        finished.setAugReformCount(finished.getAugReformCount() + 1);
                    }
                    break;
                case 8:
                    all.setSeptReformCount(all.getSeptReformCount() + 1);
                    if(isBusinessFinished) {
                        finished.setSeptReformCount(finished.getSeptReformCount() + 1);
                    }
                    break;
                case 9:
                    all.setOctReformCount(all.getOctReformCount() + 1);
                    if(isBusinessFinished) {
                        finished.setOctReformCount(finished.getOctReformCount() + 1);
                    }
                    break;
                case 10:
                    all.setNovReformCount(all.getNovReformCount() + 1);
                    if(isBusinessFinished) {
                        finished.setNovReformCount(finished.getNovReformCount() + 1);
                    }
                    break;
                case 11:
                    all.setDecReformCount(all.getDecReformCount() + 1);
                    if(isBusinessFinished) {
                        finished.setDecReformCount(finished.getDecReformCount() + 1);
                    }
                    break;
            }
        }

        return vo;
    }

    public List<ReformOrgCountSummaryVo> getReformOrgCountSummaryByYear(String yearStr, Long cid, String orgIds) {
        if(!StringUtils.isInteger(yearStr) || cid == null) {
            return Collections.emptyList();
        }

        List<Long> orgIdList = StringUtils.parseToLongList(orgIds);
        if(orgIdList != null && orgIdList.isEmpty()) {

        }

        List<ReformOrgCountSummaryVo> list = new ArrayList<>();
        List<CompanyOrganization> organs;
        // A null or empty id list falls back to every organisation of the company. The raw orgIds
        // string, not the parsed list, is passed to the lookup.
        if (orgIdList != null && !orgIdList.isEmpty()) {
            organs = organizationService.getListByIds(orgIds);
        } else {
            organs = organizationService.getListByCid(cid);
        }

        for(CompanyOrganization o : organs) {
            ReformOrgCountSummaryVo vo = new ReformOrgCountSummaryVo();
            vo.setOrgId(o.getId());
            vo.setOrgName(o.getOrganizationName());
            list.add(vo);
        }

        Integer year = Integer.valueOf(yearStr.trim());
        List<ReformItemBasic> reformList = getReformListBasicFinishedByYear(year, 1, cid);

        for(ReformItemBasic reform : reformList) {
            // Fills the acceptance list on the item before it is read below.
            setAceptanceInfo(reform);
            if(reform.getAceptanceList() == null || reform.getAceptanceList().isEmpty()) {
                continue;
            }

            //从最后一条验收记录往前找第一个能匹配到部门的整改负责人
            for(int i = reform.getAceptanceList().size() - 1; i >= 0; i--) {
                if(reform.getAceptanceList().get(i).getReformDirector() == null) {
                    continue;
                }
                // One staff lookup per acceptance record per item, so cost grows with items times
                // records.
                StaffBasicWork staffBasicWork = staffBasicWorkService
                        .getStaffBasicWorkByStaffId(reform.getAceptanceList().get(i).getReformDirector());
                if(staffBasicWork == null) {
                    continue;
                }

                boolean hasVo = false;
                for(ReformOrgCountSummaryVo vo : list) {
                    if(!vo.getOrgId().equals(staffBasicWork.getOrgId())) {
                        continue;
                    }

                    hasVo = true;
                    vo.setAll(vo.getAll() + 1);
                    // all counts every matched item, which already has status complete from the
                    // query. finished additionally needs business status finished.
                    if(StatusEnum.finished.getValue().equals(reform.getBusinessStatus())) {
                        vo.setFinished(vo.getFinished() + 1);
                    }
                    break;
                }
                if(hasVo) {
                    break;
                }
            }
        }

        return list;
    }

    public List<ReformTrendByYearSummaryVo> getReformTrendSummaryByYear(String yearStartStr, String yearEndStr,
                                                                        Long cid) {
        if(!StringUtils.isInteger(yearStartStr) || !StringUtils.isInteger(yearEndStr) || cid == null) {
            return Collections.emptyList();
        }

        Integer year = Integer.valueOf(yearStartStr.trim());
        Integer yearEnd = Integer.valueOf(yearEndStr.trim());
        // Start and end both inclusive: equal years give 1, and a start one year after the end
        // gives 0, which yields an empty result.
        int yearNum = yearEnd - year + 1;
        List<ReformItemBasic> reformList = getReformListBasicFinishedByYear(year, yearNum, cid);
        Calendar calendar = Calendar.getInstance();

        List<ReformTrendByYearSummaryVo> list = new ArrayList<>();

        // Entries appear in the order their year first shows up in the query result, not sorted by
        // year. Years without items get no entry. An item dated at the window's opening instant
        // creates an entry for the year before the start.
        for(ReformItemBasic reform : reformList) {
            calendar.setTime(reform.getFindTime());
            boolean hasYear = false;
            int thisYear = calendar.get(Calendar.YEAR);//得到年

            for(ReformTrendByYearSummaryVo vo : list) {
                if(thisYear != vo.getYear()) {
                    continue;
                }
                hasYear = true;

                if(ReformItemLevelEnum.generalScene.getValue().equals(reform.getReformItemLevel())) {
                    vo.setGeneralScene(vo.getGeneralScene() + 1);
                    vo.setAll(vo.getAll() + 1);
                }
                else if(ReformItemLevelEnum.generalTimeLimit.getValue().equals(reform.getReformItemLevel())) {
                    vo.setGeneralTimeLimit(vo.getGeneralTimeLimit() + 1);
                    vo.setAll(vo.getAll() + 1);
                }
                else if(ReformItemLevelEnum.majorStop.getValue().equals(reform.getReformItemLevel())) {
                    vo.setMajorStop(vo.getMajorStop() + 1);
                    vo.setAll(vo.getAll() + 1);
                }
                break;
            }
            // The entry is added even when the level matches none of the three known levels, so a
            // year can appear with all counts at zero.
            if(!hasYear) {
                ReformTrendByYearSummaryVo vo = new ReformTrendByYearSummaryVo();
                vo.setYear(thisYear);
                if(ReformItemLevelEnum.generalScene.getValue().equals(reform.getReformItemLevel())) {
                    vo.setGeneralScene(vo.getGeneralScene() + 1);
                    vo.setAll(vo.getAll() + 1);
                }
                else if(ReformItemLevelEnum.generalTimeLimit.getValue().equals(reform.getReformItemLevel())) {
                    vo.setGeneralTimeLimit(vo.getGeneralTimeLimit() + 1);
                    vo.setAll(vo.getAll() + 1);
                }
                else if(ReformItemLevelEnum.majorStop.getValue().equals(reform.getReformItemLevel())) {
                    vo.setMajorStop(vo.getMajorStop() + 1);
                    vo.setAll(vo.getAll() + 1);
                }
                list.add(vo);
            }
        }

        return list;
    }

    public boolean isCompleteForSource(Long sourceId, boolean isAllowedEmpty) {
        boolean isComplete = true;
        // Any exception from the lookup or from validate turns into false. A null list with
        // isAllowedEmpty true fails in the loop and also gives false, while an empty list gives
        // true.
        try {
            List<ReformItemBasic> reformBasicList = getReformListBySourceId(sourceId);
            if(!isAllowedEmpty && (reformBasicList == null || reformBasicList.isEmpty())) {
                return false;
            }
            for(ReformItemBasic reform : reformBasicList) {
                ReformItemUtil.validate(reform);
            }
        } catch (Exception e) {
            isComplete = false;
        }
        return isComplete;
    }

    public Integer countByIdAndStatus(List<Long> reformIds, StatusEnum finished) {
        return dao.countByIdAndStatus(reformIds, finished.getValue());
    }

    private void setCompanyAreaDetail(ReformItemBasic basic) {
        if (basic.getCid() == null){
            return;
        }
        //查询公司基本信息
        CompanyBaseInfoModel company = companyProvideByHSEService.getCompanyById(basic.getCid());
        // A null company from the lookup fails here before the area check.
        AreaModel area = sysAreaProvideService.getAreaById(company.getAreaDetailId());
        // Without an area the item's area fields are left as they were.
        if(area == null) {
            return;
        }
        //设置地区详细信息
        basic.setAreaId(area.getId());
        // Each level id is only overwritten when present, so earlier values remain for levels the
        // area lacks.
        if (area.getProvinceId() != null){
            basic.setAreaId1(area.getProvinceId());
        }
        if (area.getCityId() != null){
            basic.setAreaId2(area.getCityId());
        }
        if (area.getAreaId() != null){
            basic.setAreaId3(area.getAreaId());
        }
        if (area.getStreetId() != null){
            basic.setAreaId4(area.getStreetId());
        }
    }

    @Override
    public Map<Long, Byte> getResult(List<Long> sourceIds) {
        if (sourceIds == null || sourceIds.isEmpty()){
            return new HashMap<>();
        }
        List<ReformItemBasic> list = dao.getResult(sourceIds);
        Map<Long,Byte> map = new HashMap<>();
        // A source id that appears in several rows keeps the status of the last one in the result
        // order.
        for(ReformItemBasic basic : list){
            map.put(basic.getReformItemSourceId(),basic.getStatus());
        }
        return map;
    }

    public Integer getUnFinishedNum(Long cid, Byte type) {
        if(cid == null){
            return 0;
        }
        // A null cid returns 0 without querying. type is passed through as given, including null.
        return dao.getUnFinishedNum(cid,type);
    }

    public Integer getFinishedNum(Long cid, Byte type) {
        if(cid == null){
            return 0;
        }
        return dao.getFinishedNum(cid,type);
    }

    public Map<Integer, Integer> getFinishedNumByGenerationSource(Long cid) {
        if(cid == null){
            // A null cid gives null here, not an empty map, unlike getResult.
            return null;
        }
        List<ReformItemBasic> finish = dao.getFinishedNumByGenerationSource(cid);
        Map<Integer,Integer> map = new HashMap<>();
        for (ReformItemBasic reform : finish){
            // The count comes back in the description column as text. A non-numeric value throws
            // NumberFormatException. A repeated generation source keeps the last row.
            map.put(reform.getGenerationSource().intValue(),Integer.parseInt(reform.getDescription()));
        }
        return map;
    }

    public Map<Integer, Integer> getUnFinishedNumByGenerationSource(Long cid) {
        if(cid == null){
            return null;
        }
        List<ReformItemBasic> finish = dao.getUnFinishedNumByGenerationSource(cid);
        Map<Integer,Integer> map = new HashMap<>();
        for (ReformItemBasic reform : finish){
            map.put(reform.getGenerationSource().intValue(),Integer.parseInt(reform.getDescription()));
        }
        return map;
    }

    public Integer getReformTimeOutNum(Long cid) {
        // The whole list is loaded just to take its size. A null cid is passed on to the query
        // unchanged.
        List<ReformItemBasic> list = dao.getReformTimeOutList(cid);
        if(list != null){
            return list.size();
        }
        return 0;
    }

}
