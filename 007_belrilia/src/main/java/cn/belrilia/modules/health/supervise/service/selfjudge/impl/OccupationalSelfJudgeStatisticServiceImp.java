/*
 * Serves occupational self-judge statistics over Dubbo, with read-only transactions unless a
 * method overrides that. Company counts come from the statistic mapper, and per-company queries
 * come from the inherited dao. Self-judge records, terms and report info come from remote
 * services. Many queries first look up the area's level, using 0 when the area is missing, and
 * pass it with the area id. Report, import and reject actions write an operation-log entry and
 * then change the record, and the grade statistics tally companies into nine fixed buckets.
 */
package cn.belrilia.modules.health.supervise.service.selfjudge.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHsePreventionControlSelfJudge;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeRecord;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeTermV308;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeV308;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.bo.JudgeLevelComNumBo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.SelfjudgeSearchVo;
import cn.belrilia.modules.health.entity.sys.SysArea;
import cn.belrilia.modules.health.enums.selfjudge.HazardsExposureRiskLevelEnum;
import cn.belrilia.modules.health.enums.selfjudge.HazardsRiskClassifyEnum;
import cn.belrilia.modules.health.enums.selfjudge.JudgeResultLevelEnum;
import cn.belrilia.modules.health.service.base.selfjudge.IOccupationalSelfJudgeTermV308Service;
import cn.belrilia.modules.health.service.base.selfjudge.IOccupationalSelfJudgeV308Service;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportInfoService;
import cn.belrilia.modules.health.supervise.dao.selfjudge.OccupationalSelfJudgeStatisticMapper;
import cn.belrilia.modules.health.supervise.entity.operate.WorkOperateLog;
import cn.belrilia.modules.health.supervise.enums.WorkOperateLogEnum;
import cn.belrilia.modules.health.supervise.model.selfreport.SelfJudgeExposeReportStat;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3Service;
import cn.belrilia.modules.health.supervise.service.operate.IWorkOperateLogService;
import cn.belrilia.modules.health.supervise.service.selfjudge.IOccupationalSelfJudgeStatisticService;
import cn.belrilia.modules.health.supervise.service.sys.ISysAreaService;
import cn.belrilia.modules.health.vo.base.company.gradev3.CompanyGradeVoV314;
import cn.belrilia.modules.health.vo.base.company.gradev3.GradeSearchV314;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class OccupationalSelfJudgeStatisticServiceImp extends BaseServiceImpl<OccupationalSelfJudgeStatisticMapper, OccupationalSelfJudgeRecord> implements IOccupationalSelfJudgeStatisticService {

    /**
     * Optional injection: countCompanyNum, the expiry counts and getDifferentCompanyIds call this
     * field directly rather than the inherited dao.
     */
    @Autowired(required = false)
    private OccupationalSelfJudgeStatisticMapper judgeStatisticMapper;
    @Autowired
    private ISysAreaService sysAreaService;
    
    /**
     * Remote Dubbo references: record listing, saving, importing and the latest completed V308
     * judge are all delegated to these services.
     */
    @DubboReference
    IOccupationalSelfJudgeV308Service occupationalSelfJudgeV308Service;
    @DubboReference
    IOccupationalSelfJudgeTermV308Service occupationalSelfJudgeTermV308Service;
    @Autowired
    private IWorkOperateLogService workOperateLogService;
    @Autowired
    private ICompanyGradeV3Service companyGradeV3Service;
    
    @DubboReference
    private ISelfInspectionRiskAssessmentReportInfoService selfInspectionRiskAssessmentReportInfoService;

    @Override
    public String getLastJudgeResultLevel(Long cid) {
        Integer level = 0;
        Example example = new Example(OccupationalSelfJudgeRecord.class);
        // Only valid records with judgeStatus 2, the status that saveOrgSelfJudge treats as
        // reported, are considered.
        example.createCriteria().andEqualTo("cid", cid).andEqualTo("isValid", true).andEqualTo("judgeStatus", 2);
        example.setOrderByClause("update_date desc");

        List<OccupationalSelfJudgeRecord> list = dao.selectByExample(example);
        if (null != list && list.size() > 0) {
            // Sorting by update_date desc makes the first element the latest record; a resultLevel
            // of 2 becomes (char) 66, which is "B".
            level = list.get(0).getResultLevel().intValue();
        }

        // 等级 1、2、3 转为字母 A、B、C
        return level.equals(0) ? "未评定" : String.valueOf((char) (level + 64));
    }

    @Override
    public Integer[] countCompanyNum(Long areaId, Byte ownLevel) {

        Integer[] results = new Integer[]{0, 0, 0, 0};// 存放结果
        SysArea area = sysAreaService.getById(areaId);
        Integer level = 0;
        if (null != area)
            level = area.getLevel().intValue();

        int totalComNum = 0;// 总数
        // Area id 0 means the whole system and uses the global company total; any other id counts
        // companies within that area at its level.
        if (areaId.equals(0L)) {
            totalComNum = judgeStatisticMapper.totalCompanyNum().intValue();
        } else {
            totalComNum = judgeStatisticMapper.countCompanyNum(areaId, level, ownLevel);// 区域企业总数
        }

        // 按评级分组统计
        List<JudgeLevelComNumBo> list = judgeStatisticMapper.queryJudgeLevelComNum(areaId, level, ownLevel);

        int judgeTotalNum = 0;// 已评定企业数目
        // Groups with a judge level other than 1, 2 or 3 match no case, so their companies are not
        // added to judgeTotalNum and end up in the unrated count.
        for (JudgeLevelComNumBo bo : list) {
            switch (bo.getJudgeLevel().intValue()) {
                case 1:// A级
                    results[0] = bo.getNum().intValue();
                    judgeTotalNum += results[0];
                    break;
                case 2:// B级
                    results[1] = bo.getNum().intValue();
                    judgeTotalNum += results[1];
                    break;
                case 3:// C级
                    results[2] = bo.getNum().intValue();
                    judgeTotalNum += results[2];
                    break;
            }
        }

        // Example: 100 companies, with 20 rated A, 30 rated B and 10 rated C, leaves results[3] =
        // 100 - 60 = 40.
        results[3] = totalComNum - judgeTotalNum;

        return results;
    }

    /**
     * 获取不同评级下的企业id
     *
     * @param areaId
     * @param judgeLevel
     * @return
     */
    @Override
    public List<Long> getCidByJudgeLevel(Long areaId, Integer judgeLevel) {
        // The area is looked up only for its level; an unknown area still queries with level 0.
        SysArea area = sysAreaService.getById(areaId);
        Integer level = 0;
        if (null != area)
            level = area.getLevel().intValue();

        return dao.getCidByJudgeLevel(judgeLevel, areaId, level);
    }

    /**
     * 获取所有评级过的企业ID
     *
     * @param areaId
     * @return
     */
    @Override
    public List<Long> getCidHaveJudge(Long areaId) {
        SysArea area = sysAreaService.getById(areaId);
        Integer level = 0;
        if (null != area)
            level = area.getLevel().intValue();

        return dao.getCidHaveJudge(areaId, level);
    }

    /**
     * 统计没有自评的或自评过期的
     *
     * @param areaId
     * @param level
     * @return
     */
    @Override
    public Long countJudgeOutDateComNum(Long areaId, Integer level) {
        // Unlike the methods above, the caller supplies the area level here and it is passed
        // through unchanged.
        return judgeStatisticMapper.countJudgeOutDateOrNoJudgeComNum(areaId, level);
    }

    /**
     * 统计即将自评过期的
     *
     * @param areaId
     * @param level
     * @return
     */
    @Override
    public Long countJudgeWillOutDateComNum(Long areaId, Integer level, Integer days) {
        // days sets how far ahead a self-judge expiry counts as "will expire"; its exact meaning
        // lies in the mapper query.
        return judgeStatisticMapper.countJudgeWillOutDateComNum(areaId, level, days);
    }

    @Override
    public PageInfo<OccupationalSelfJudgeRecord> getHistoryList(JqGridParam jqGridParam, Long cid) {
        Example example = new Example(OccupationalSelfJudgeRecord.class);
        // Uses the same valid and reported filter as getLastJudgeResultLevel, but newest-created
        // first.
        example.createCriteria().andEqualTo("cid", cid).andEqualTo("isValid", true).andEqualTo("judgeStatus", 2);
        example.setOrderByClause("create_date desc");

        // PageHelper paginates the next select run on this thread, so startPage must come directly
        // before selectByExample.
        PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
        return new PageInfo(dao.selectByExample(example));
    }

	@Override
	public PageInfo<OccupationalSelfJudgeV308> getSelfjudgeList(JqGridParam jqGridParam, SelfjudgeSearchVo vo) {
		
		return occupationalSelfJudgeV308Service.getSelfjudgeList(jqGridParam, vo);
	}

	@Override
	public List<OccupationalSelfJudgeTermV308> getListBySelfId(Long selfId) {
		return occupationalSelfJudgeTermV308Service.getListBySelfId(selfId);
	}

	@Override
	public OccupationalSelfJudgeV308 getOccupationalSelfJudgeV308ById(Long recordId) {
		return occupationalSelfJudgeV308Service.getOccupationalSelfJudgeV308ById(recordId);
	}

	@Override
	@Transactional(readOnly = false)
	public void saveOrgSelfJudge(OccupationalSelfJudgeV308 selfJudgeV308) {
		
		// Status 2 means the record is being reported. Only then is a report log written and
		// reportDate stamped, so the remote save persists the date.
		if(selfJudgeV308.getJudgeStatus() != null && selfJudgeV308.getJudgeStatus() == (byte)2) {//上报
			//插入日志表
			this.workOperateLogService.report(selfJudgeV308.getId(), WorkOperateLogEnum.selfJudge.getTypeVal(), 
					selfJudgeV308.getCreateBy(), selfJudgeV308.getRegistrant(), selfJudgeV308.getCompanyName());
			
			selfJudgeV308.setReportDate(new Date());
		}
		
		occupationalSelfJudgeV308Service.saveOrgSelfJudge(selfJudgeV308);
		
	}

	@Override
	@Transactional(readOnly = false)
	public void importOccupationalSelfJudgeV308Datas(List<OccupationalSelfJudgeV308> records) {
		// The remote import returns the stored records, and those returned records (not the input
		// list) get one report log each.
		List<OccupationalSelfJudgeV308> results = occupationalSelfJudgeV308Service.importOccupationalSelfJudgeV308Datas(records);
		
		for(OccupationalSelfJudgeV308 v308 : results) {
			//插入日志表
			this.workOperateLogService.report(v308.getId(), WorkOperateLogEnum.selfJudge.getTypeVal(), 
					v308.getCreateBy(), v308.getRegistrant(), v308.getJudgeStaffOrgName());
		}
		
	}
	
	@Override
	@Transactional(readOnly = false)
	public void backToThirdOrg(WorkOperateLog log) {
		// A null log or a log without a workId is ignored entirely, so nothing is logged and
		// nothing is rejected.
		if(log != null && log.getWorkId() != null) {
			
			// The rejection is logged first, with its reason, and then reback marks the report
			// record as rejected.
			this.workOperateLogService.back(log.getWorkId(), log.getWorkModule(), log.getReason(), log.getCreateBy(), 
					log.getOperater(), log.getCompanyName());
			
			reback(log.getWorkId(), log.getCreateBy());//驳回
		}
		
	}

	@Override
	public List<Long> getDifferentCompanyIds() {
		return judgeStatisticMapper.getDifferentCompanyIds();
	}
	
	@Override
	public String getLastJudgeResultLevelV308(Long cid) {
		
        Example example = new Example(OccupationalSelfJudgeRecord.class);
        example.createCriteria().andEqualTo("cid", cid).andEqualTo("isValid", true).andEqualTo("judgeStatus", 2);
        example.setOrderByClause("update_date desc");

        // Delegates to the remote latest completed judge and returns its level name. When there is
        // none, it returns "未评级", which differs from the "未评定" text used by
        // getLastJudgeResultLevel.
        OccupationalSelfJudgeV308 v308 = occupationalSelfJudgeV308Service.getCompleteLastJudge(cid);
        if(v308 != null) {
        	return v308.getResultLevelName();
        }
        
        return "未评级";
	}

	@Override
	public OccupationalSelfJudgeV308 getlastJudgeResultV308(Long cid) {
		return occupationalSelfJudgeV308Service.getCompleteLastJudge(cid);
	}
	
	@Override
	public Map<Long, Long> getSelfJudgeLevelMapByJudgeIds(List<Long> judgeIds){
		
		List<CompanyHsePreventionControlSelfJudge> list = dao.getSelfJudgesByJudgeIds(judgeIds);
		Map<Long, Long> map = new HashMap<>();
		if(list != null && list.size() > 0) {
			// Keys are company ids. Collectors.toMap throws IllegalStateException if two rows
			// share a cid and a NullPointerException on a null judge level; an empty or null
			// result yields an empty map.
			map = list.stream().collect(Collectors.toMap(CompanyHsePreventionControlSelfJudge::getCid, CompanyHsePreventionControlSelfJudge::getJudgeLevel));
		}
		
		return map;
	}
	
	@Override
	public Map<Long, Long> getSelfIdJudgeLevelMapByJudgeIds(List<Long> judgeIds){
		
		List<CompanyHsePreventionControlSelfJudge> list = dao.getSelfJudgesByJudgeIds(judgeIds);
		Map<Long, Long> map = new HashMap<>();
		if(list != null && list.size() > 0) {
			// distinct() removes only rows that are equal as objects. Two unequal rows with the
			// same id would still make toMap throw on the duplicate key.
			map = list.stream().distinct().collect(Collectors.toMap(CompanyHsePreventionControlSelfJudge::getId, CompanyHsePreventionControlSelfJudge::getJudgeLevel));
		}
		
		return map;
	}

	@Override
	public List<SelfInspectionRiskAssessmentReportInfo> getLatestSelfReportInfos() {
		// The total report-info count is passed to the latest-records query as its size argument.
		int num = dao.getReportInfoCount();
		return dao.getLatestSelfReportInfos(num);
	}
	
	
	@Override
	public List<SelfJudgeExposeReportStat> getSelfJudgeExposeReportStatByAreaId(GradeSearchV314 search){
		
		// Fetches the graded company list matching the search and tallies every company into the
		// nine fixed buckets.
		List<CompanyGradeVoV314> resultList = companyGradeV3Service.caegoryListDataV314(search);
		List<SelfJudgeExposeReportStat> list = getSelfJudgeExposeReportStatList();
		
		// Map values are the same objects held in list, so incrementing through the map updates
		// the returned list in place; typeName must stay unique or toMap throws.
		Map<String, SelfJudgeExposeReportStat> reportStatMap = list.stream().collect(
				Collectors.toMap(SelfJudgeExposeReportStat::getTypeName, s -> s));
		
		for(CompanyGradeVoV314 voV314 : resultList) {
			// The judge-level enum name plus "级" must equal one of the bucket names A级, B级 or C级.
			// An unmatched name makes get return null.
			JudgeResultLevelEnum judgeResultLevelEnum = JudgeResultLevelEnum.getThisEnumByCode(voV314.getJudgeLevel());
			if(judgeResultLevelEnum != null) {
				String levelName = judgeResultLevelEnum.getName()+"级";
				reportStatMap.get(levelName).setCount(reportStatMap.get(levelName).getCount() + 1);
			}

            // Each company can add up to three counts, one per category, and a category is skipped
            // when its code maps to no enum.
            HazardsExposureRiskLevelEnum exposureRiskLevelEnum = HazardsExposureRiskLevelEnum.getThisEnumByCode(voV314.getRiskLevel());
            if (exposureRiskLevelEnum != null) {
            	String ExposureLevelName = exposureRiskLevelEnum.getName();
            	reportStatMap.get(ExposureLevelName).setCount(reportStatMap.get(ExposureLevelName).getCount() + 1);
            }
            
            // The risk-classify enum name is used directly as the key and must match 甲类, 乙类 or 丙类.
            HazardsRiskClassifyEnum hazardsRiskClassifyEnum = HazardsRiskClassifyEnum.getThisEnumByCode(voV314.getRiskClassify());
            if(hazardsRiskClassifyEnum != null) {
            	String riskClassifyName = hazardsRiskClassifyEnum.getName();
            	reportStatMap.get(riskClassifyName).setCount(reportStatMap.get(riskClassifyName).getCount() + 1);
            }
		}
		
		return list;
	}
	
	/**
	 * Builds the nine buckets in display order: exposure risk Ⅲ, Ⅱ, Ⅰ; management grade A, B, C;
	 * then combined risk class 甲, 乙, 丙. The type names double as map keys in
	 * getSelfJudgeExposeReportStatByAreaId.
	 */
	private List<SelfJudgeExposeReportStat> getSelfJudgeExposeReportStatList(){
		List<SelfJudgeExposeReportStat> list = new ArrayList<SelfJudgeExposeReportStat>();
		
		SelfJudgeExposeReportStat stat = new SelfJudgeExposeReportStat();//暴露程度
		stat.setTitleName("用人单位职业病暴露风险级别");
		stat.setTypeName("Ⅲ级");
		list.add(stat);
		
		 stat = new SelfJudgeExposeReportStat();//暴露程度
		stat.setTitleName("用人单位职业病暴露风险级别");
		stat.setTypeName("Ⅱ级");
		list.add(stat);

		stat = new SelfJudgeExposeReportStat();//暴露程度
		stat.setTitleName("用人单位职业病暴露风险级别");
		stat.setTypeName("Ⅰ级");
		list.add(stat);
		
		stat = new SelfJudgeExposeReportStat();//职业卫生管理状况
		stat.setTitleName("职业健康管理状况等级");
		stat.setTypeName("A级");
		list.add(stat);
		
		stat = new SelfJudgeExposeReportStat();//职业卫生管理状况
		stat.setTitleName("职业健康管理状况等级");
		stat.setTypeName("B级");
		list.add(stat);
		
		stat = new SelfJudgeExposeReportStat();//职业卫生管理状况
		stat.setTitleName("职业健康管理状况等级");
		stat.setTypeName("C级");
		list.add(stat);
		
		stat = new SelfJudgeExposeReportStat();// 职业病危害综合风险分类
		stat.setTitleName("职业病危害综合风险分类");
		stat.setTypeName("甲类");
		list.add(stat);
		
		stat = new SelfJudgeExposeReportStat();// 职业病危害综合风险分类
		stat.setTitleName("职业病危害综合风险分类");
		stat.setTypeName("乙类");
		list.add(stat);
		
		stat = new SelfJudgeExposeReportStat();// 职业病危害综合风险分类
		stat.setTitleName("职业病危害综合风险分类");
		stat.setTypeName("丙类");
		list.add(stat);
		
		return list;
	}
	

	/**
	 * Marks the report-info record whose id is the rejected work id with status 3, recording who
	 * updated it; a null id does nothing.
	 */
	private void reback(Long id, Long createBy) {
		if(id == null) {
			return;
		}
		
		// A new object carrying only the id, status and updater is passed to the remote update,
		// rather than a loaded copy of the record.
		SelfInspectionRiskAssessmentReportInfo reportInfo = new SelfInspectionRiskAssessmentReportInfo();
		reportInfo.setId(id);
		reportInfo.setStatus((byte)3);
		reportInfo.setUpdateBy(createBy);
		
		this.selfInspectionRiskAssessmentReportInfoService.update(reportInfo);
		
	}
}
