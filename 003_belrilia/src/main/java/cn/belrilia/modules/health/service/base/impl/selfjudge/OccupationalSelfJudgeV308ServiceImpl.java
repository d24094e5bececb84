/*
 * Manages a company's occupational-health self-check records and their check items, using the DAO
 * inherited from BaseServiceImpl. Records are filtered by company id (cid) and isValid, and
 * judgeStatus 1 is treated as unfinished and 2 as complete. create, giveUp and completeSubmit
 * together drive one record from start to finish: completeSubmit replaces its items and derives a
 * percentage score and a result level. saveOrgSelfJudge and the import method compare each item's
 * self-reported checkResult with verdicts that termUniformityHandle derives from the company's
 * system data, and store the outcome as termUniformity 1 or 2. Methods run in read-only
 * transactions unless they declare a writable one.
 */
package cn.belrilia.modules.health.service.base.impl.selfjudge;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.health.dao.base.selfjudge.OccupationalSelfJudgeV308Mapper;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeTermV308;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeV308;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportHarmJudgeInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.SelfjudgeSearchVo;
import cn.belrilia.modules.health.entity.work.shield.ShieldPurchase;
import cn.belrilia.modules.health.enums.selfjudge.JudgeResultLevelEnum;
import cn.belrilia.modules.health.service.base.selfjudge.IOccupationalSelfJudgeTermV308Service;
import cn.belrilia.modules.health.service.base.selfjudge.IOccupationalSelfJudgeV308Service;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportHarmJudgeInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckTipService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.modules.health.service.work.judge.IJudgeEhsClassificationService;
import cn.belrilia.modules.health.vo.work.judge.ContractInformInfo;
import cn.belrilia.modules.health.vo.work.judge.FunOrganManagerInfo;
import cn.belrilia.modules.health.vo.work.judge.LastHarmFactorTestInfo;
import cn.belrilia.modules.health.vo.work.judge.PhcCheckInfo;
import cn.belrilia.modules.health.vo.work.judge.ShieldSendInfo;
import cn.belrilia.modules.health.vo.work.judge.ThirdTimeInfo;
import cn.belrilia.modules.health.vo.work.judge.TrainCertificateInfo;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 企业职业健康自查 版本3版-0.8 Service实现类
 * 
 */
@DubboService
@Transactional(readOnly = true)
public class OccupationalSelfJudgeV308ServiceImpl extends
		BaseServiceImpl<OccupationalSelfJudgeV308Mapper, OccupationalSelfJudgeV308> implements
		IOccupationalSelfJudgeV308Service {

    /**
     * Supplies the per-company counts and records that termUniformityHandle turns into system
     * verdicts. It is injected optionally, but termUniformityHandle calls it directly.
     */
    @Autowired(required = false)
    private IJudgeEhsClassificationService judgeEhsService;

    @Autowired
    private IStaffInfoService staffInfoServcie;

    @Autowired
    private IOccupationalSelfJudgeTermV308Service occupationalSelfJudgeTermV308Service;

    @Autowired(required = false)
    private ILiteArchiveService liteArchiveService;

    /**
     * Remote Dubbo service, version 1.0.0, called once per company inside termUniformityHandle.
     */
    @DubboReference(version = "1.0.0")
    private ICompanyProvideByHSEService companyProvideByHSEService;

    @Autowired(required = false)
    private IHarmfactorWorkService harmfactorWorkService;

    @Autowired
    private IPhcPhysicalCheckTipService phcPhysicalCheckTipService;

    /**
     * Loads and updates the report harm-judge rows that createReportSelfJudge links, in both
     * directions, to a new self-check record.
     */
    @Autowired
    private ISelfInspectionRiskAssessmentReportHarmJudgeInfoService selfInspectionRiskAssessmentReportHarmJudgeInfoService;

	/**
	 * 获取最后一次自查记录
	 * 不区分是否已完成( JUDGE_STATUS)
	 */
	@Override
	public OccupationalSelfJudgeV308 getLastJudge(Long loginStaffId, Long loginStaffCompanyId) {

		// Matches valid records of the company in any judgeStatus, so an unfinished record can be
		// returned; create and giveUp rely on that.
		Example example = new Example(OccupationalSelfJudgeV308.class);
        example.createCriteria().andEqualTo("cid", loginStaffCompanyId)
                .andEqualTo("isValid", true);
        // Newest creation date first, so element 0 is the latest record the company started.
        example.setOrderByClause("create_date desc");
        List<OccupationalSelfJudgeV308> list = dao.selectByExample(example);

        // An empty result gives null, which create treats as "no record yet" and giveUp as
        // "nothing to delete".
        if (list != null && !list.isEmpty()) {
        	// The result level name is filled in only when the record has a result level.
        	if (list.get(0).getResultLevel() != null) {
        		list.get(0).setResultLevelName(JudgeResultLevelEnum.getThisEnumByCode(list.get(0).getResultLevel().intValue()).getName());
        	}
            return list.get(0);
        }
        return null;

	}


	/**
	 * 获取第三方机构完成的最后一次自查记录
	 */
	@Override
	public OccupationalSelfJudgeV308 getThirdOrgLastJudge(Long loginStaffCompanyId) {

		// Only completed records (judgeStatus 2) whose dataSource is 2 are matched.
		Example example = new Example(OccupationalSelfJudgeV308.class);
        example.createCriteria().andEqualTo("cid", loginStaffCompanyId)
                .andEqualTo("isValid", true)
                .andEqualTo("judgeStatus",2)
                .andEqualTo("dataSource",2);
        // Ordered by report date rather than creation date, so element 0 is the most recently
        // reported one.
        example.setOrderByClause("report_date desc");
        List<OccupationalSelfJudgeV308> list = dao.selectByExample(example);

        if (list != null && !list.isEmpty()) {
        	// No null check on the result level here: every matching record must carry one, or the
        	// unboxing throws.
        	list.get(0).setResultLevelName(JudgeResultLevelEnum.getThisEnumByCode(list.get(0).getResultLevel().intValue()).getName());
            return list.get(0);
        }
        return null;

	}

	/**
	 * 新增一条自查记录
	 * 
	 * @param loginStaffId
	 * @param loginStaffCompanyId
	 * @return
	 */
	@Override
	@Transactional(readOnly = false)
	public OccupationalSelfJudgeV308 create(Long loginStaffId, Long loginStaffCompanyId) {
		
		// 获取 该单位 最后一次自查状态，若未完成则直接返回
		OccupationalSelfJudgeV308 lastJudge = getLastJudge(loginStaffId, loginStaffCompanyId);
		// When the latest record is still unfinished (status 1) it is returned as is. Repeated
		// calls therefore reuse one open record instead of creating more.
		if (lastJudge != null) {
			if (lastJudge.getJudgeStatus().equals((byte)1)) {
				return lastJudge;
			}
		}
		// 新建一条记录
		OccupationalSelfJudgeV308 record = new OccupationalSelfJudgeV308();
		record.setJudgeStaffOrgId(loginStaffId);
		record.setJudgeStaffOrgName(staffInfoServcie.getStaffNameByStaffId(loginStaffId));
		// add persists through the base service and returns the stored record. Callers rely on it
		// carrying the generated id.
		return add(record, loginStaffId, loginStaffCompanyId);
	}



	/**
	 * 新增自查记录（随报告自查）
	 *
	 * @param loginStaffId
	 * @param loginStaffCompanyId
	 * @param judgeInfoId
	 * @return
	 */
	@Override
	@Transactional(readOnly = false)
	public OccupationalSelfJudgeV308 createReportSelfJudge(Long loginStaffId, Long loginStaffCompanyId, Long judgeInfoId) {

		// judgeInfoId must refer to an existing row; a null result would throw when its infoId is
		// read below. Unlike create, no check for an unfinished record is made.
		SelfInspectionRiskAssessmentReportHarmJudgeInfo judgeInfo = selfInspectionRiskAssessmentReportHarmJudgeInfoService.getById(judgeInfoId);
		// 新建一条记录
		OccupationalSelfJudgeV308 record = new OccupationalSelfJudgeV308();
		record.setJudgeStaffOrgId(loginStaffId);
		record.setSelfRiskReportInfoId(judgeInfo.getInfoId());
		record.setJudgeStaffOrgName(staffInfoServcie.getStaffNameByStaffId(loginStaffId));
		// The record has to be added first so that its generated id exists before it is written
		// back into the judge info.
		record = add(record, loginStaffId, loginStaffCompanyId);
		judgeInfo.setJudgeId(record.getId());
		// Persists the back-link, so the report row points to the self-check record that points to
		// it.
		selfInspectionRiskAssessmentReportHarmJudgeInfoService.update(judgeInfo);
		return record;
	}

	/**
	 * 暂存或完成自查，提交了自查项时全量替换自查项并重新计算得分和风险程度
	 */
	@Override
	@Transactional(readOnly = false)
	public OccupationalSelfJudgeV308 completeSubmit(OccupationalSelfJudgeV308 record, Long loginStaffId,
			Long loginStaffCompanyId) {
		
		// Returns null and saves nothing when there is no record or no id to update.
		if (record == null || record.getId() == null) {
			return null;
		}

		// Items are replaced and score and level recomputed only when items are supplied.
		// Otherwise only the record's own fields are saved.
		if (record.getTerms() != null && record.getTerms().size() > 0) {
			// 先删除由该自查id关联的所有自查项
			occupationalSelfJudgeTermV308Service.deleteBySelfId(record.getId(), loginStaffId);

			// Atomic holders let the mapping lambda accumulate values, since captured locals must
			// be effectively final.
			final AtomicReference<Boolean> hasKeyTermNoGood = new AtomicReference<>(false);

			final AtomicReference<Double> totalScore = new AtomicReference<>(0.0D);
			final AtomicReference<Double> termObtainScore = new AtomicReference<>(0.0D);
			
			occupationalSelfJudgeTermV308Service.addBatch(record.getTerms().stream().map(s -> {
				s.setCreateBy(loginStaffId);
				s.setCreateDate(new Date());
				s.setUpdateBy(loginStaffId);
				s.setUpdateDate(new Date());
				s.setIsValid(true);


				//计算
				if (s.getTermScore() == null && Byte.valueOf((byte) 3).equals(s.getCheckResult())) {
					// A "key" item has no termScore. Any key item with checkResult 3 forces result
					// level 3 below, whatever the score.
					hasKeyTermNoGood.set(true);
				}

				// Only items with a score and an obtained score other than -1 count toward both
				// sums. The others are stored with an obtained score of 0, so they also leave the
				// denominator.
				if (null != s.getTermScore() && null != s.getTermObtainScore() && s.getTermObtainScore() != -1) {
					totalScore.updateAndGet(v -> v + s.getTermScore());
					termObtainScore.updateAndGet(v -> v + s.getTermObtainScore());
				} else {
					s.setTermObtainScore(0D);
				}


				return s;
			}).collect(Collectors.toList()));


			// If either sum is 0 the score is 0, which also keeps the division below from dividing
			// by zero.
			if(totalScore.get() == 0 || termObtainScore.get() == 0) {
				record.setTotalScore(0L);
			}else{
				// The score is a percentage rounded half up. Example: 37.5 obtained of 50 gives
				// 75.0, so 75. 2 of 3 gives 66.67, so 67.
				record.setTotalScore(
						new BigDecimal(termObtainScore.get()*100D/totalScore.get()).setScale(0, BigDecimal.ROUND_HALF_UP).longValue()
				);
			}

			// The level set by a key item overrides the score-based level from
			// JudgeResultLevelEnum.getThisEnumByScore.
			if(hasKeyTermNoGood.get()){
				// 风险程度： 差
				record.setResultLevel((byte) 3);
			}else{
				//根据得分判断
				record.setResultLevel(JudgeResultLevelEnum.getThisEnumByScore(record.getTotalScore().doubleValue()).getCode().byteValue());
			}
		}

		// 保存自查完成情况
		update(record, loginStaffId);

        return record;
	}




	/**
	 * 获取历史记录总数
	 * @param loginStaffId
	 * @param loginStaffCompanyId
	 * @return
	 */
	@Override
	public int getHistoryCount(Long loginStaffId, Long loginStaffCompanyId) {
		// Counts only valid, completed (status 2) records of the company; getHistoryList pages
		// through the same set.
		Example example = new Example(OccupationalSelfJudgeV308.class);
        example.createCriteria().andEqualTo("cid", loginStaffCompanyId)
                .andEqualTo("isValid", true)
                .andEqualTo("judgeStatus", 2);
        example.setOrderByClause("create_date desc");

        return dao.selectCountByExample(example);
	}

	/**
	 * 放弃自查
	 */
	@Override
	@Transactional(readOnly = false)
	public void giveUp(Long loginStaffId, Long loginStaffCompanyId) {
		// Only an unfinished latest record is deleted. A completed latest record, or none at all,
		// leaves everything unchanged.
		OccupationalSelfJudgeV308 lastJudge = getLastJudge(loginStaffId, loginStaffCompanyId);
		// 删除未完成的自查记录
		if (lastJudge != null && lastJudge.getJudgeStatus().equals((byte)1)) {
			delete(lastJudge, loginStaffId);
		}
	}

	/**
	 * 自查结果 列表
	 * @param page
	 * @param rows
	 * @param loginStaffId
	 * @param loginStaffCompanyId
	 * @return
	 */
    @Override
    public PageInfo<OccupationalSelfJudgeV308> getHistoryList(int page,int rows, 
    		Long loginStaffId, Long loginStaffCompanyId) {

		Example example = new Example(OccupationalSelfJudgeV308.class);
        example.createCriteria().andEqualTo("cid", loginStaffCompanyId)
                .andEqualTo("isValid", true)
                .andEqualTo("judgeStatus", 2);
        example.setOrderByClause("create_date desc");
        
        // PageHelper paginates the next query it sees, so startPage must come directly before
        // selectByExample.
        PageHelper.startPage(page, rows);
        List<OccupationalSelfJudgeV308> list = dao.selectByExample(example);
        // The result level name is filled only for records that have a level.
        list.forEach(s->{
            if(s.getResultLevel()!=null){
                s.setResultLevelName(JudgeResultLevelEnum.getThisEnumByCode(s.getResultLevel().intValue()).getName());
            }
        });
		// PageInfo carries the page contents together with the total row count.
		return new PageInfo<>(list);
	}

	/**
	 * 企业职业健康自查 列表
	 *
	 * @param jqGridParam
	 * @param vo
	 * @return
	 */
	@Override
	public PageInfo<OccupationalSelfJudgeV308> getSelfjudgeList(JqGridParam jqGridParam, SelfjudgeSearchVo vo) {

		// Paging is registered before the company-name normalisation, and it applies to the mapper
		// query below.
		PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
		// A blank company name is replaced by null on the caller's vo, so the mapper receives null
		// instead of an empty string.
		if(StringUtils.isEmpty(vo.getCompanyName())){
			vo.setCompanyName(null);
		}

		List<OccupationalSelfJudgeV308> list = dao.selectBySelfjudgeSearchVo(vo);
		return new PageInfo<>(list);
	}

	/**
	 * Returns null when no record has the id. Otherwise the level name is filled in if a level is
	 * set.
	 */
	@Override
	public OccupationalSelfJudgeV308 getOccupationalSelfJudgeV308ById(Long recordId) {
		OccupationalSelfJudgeV308 occupationalSelfJudgeV308 = this.getById(recordId);
		if (null != occupationalSelfJudgeV308) {
			if (null != occupationalSelfJudgeV308.getResultLevel()) {
				occupationalSelfJudgeV308.setResultLevelName(JudgeResultLevelEnum.getThisEnumByCode(occupationalSelfJudgeV308.getResultLevel().intValue()).getName());
			}
		}
		return occupationalSelfJudgeV308;
	}

	/**
	 * 页面上补充或者修改自查内容
	 *
	 * @param selfJudgeV308
	 */
	@Override
	@Transactional(readOnly = false)
	public void saveOrgSelfJudge(OccupationalSelfJudgeV308 selfJudgeV308) {

		// Terms are stamped with the record's creator and id here, before the record is updated
		// and before the uniformity check below uses them.
		List<OccupationalSelfJudgeTermV308> terms = selfJudgeV308.getTerms().stream().map(s -> {
			s.setCreateDate(new Date());
			s.setUpdateDate(new Date());
			s.setCreateBy(selfJudgeV308.getCreateBy());
			s.setUpdateBy(selfJudgeV308.getCreateBy());
			s.setIsValid(true);
			s.setSelfId(selfJudgeV308.getId());
			return s;
		}).collect(Collectors.toList());


        // 更新自查基础信息
		this.update(selfJudgeV308);

		// 获取自查数据
		OccupationalSelfJudgeV308 dbData = this.getById(selfJudgeV308.getId());

        // Verdicts are keyed by the company of the stored record, read back after the update, not
        // by fields of the incoming object.
        Map<Long, Map<Long, Boolean>> mapMap = new HashMap<>();
        mapMap.put(dbData.getCid(), new HashMap<>());
		// Items 1 to 20 start as true. termUniformityHandle overwrites 1, 2, 3, 5, 6, 8, 11, 12,
		// 13, 15, 17, 18 and 20, so items 4, 7, 9, 10, 14, 16 and 19 stay true.
		for (long i = 1L; i <= 20L; i++) {
			mapMap.get(dbData.getCid()).put(i, true);
		}
		// The check runs inside this transaction, and terms are deleted and re-inserted before the
		// method returns. Every term defaults to "consistent" (1) unless the rule below flags it.
		this.termUniformityHandle(mapMap);

		terms.forEach(termV308 -> {


			// 表示与系统得分一致
			termV308.setTermUniformity((byte) 1);

			// termNo must be between 1 and 20. Any other number finds no entry, and unboxing the
			// null throws.
			boolean isRight = mapMap.get(dbData.getCid()).get(termV308.getTermNo());

			// Items 4, 7, 10, 14 and 19 are never flagged. Other items are flagged when the system
			// says false and the company answered 1, or the system says true and it answered 3.
			// Example: item 18 with two unhandled abnormal results is false, so an answer of 1
			// gives 2. Any other checkResult keeps 1.
			if (!(termV308.getTermNo() == 4 || termV308.getTermNo() == 7 || termV308.getTermNo() == 10 || termV308.getTermNo() == 14 || termV308.getTermNo() == 19) &&
					((!isRight && Objects.equals(termV308.getCheckResult(), (byte) 1)) || (isRight && Objects.equals(termV308.getCheckResult(), (byte) 3)))) {
				// 表示与系统得分不一致
				termV308.setTermUniformity((byte) 2);
			}
		});
		// 全量替换自查项
		occupationalSelfJudgeTermV308Service.deleteBySelfId(selfJudgeV308.getId(), selfJudgeV308.getCreateBy());
		// Inserted only after the delete, so the record ends up holding exactly this submitted
		// list.
		occupationalSelfJudgeTermV308Service.addBatch(terms);




	}

	@Override
    @Transactional(readOnly = false)
    public List<OccupationalSelfJudgeV308> importOccupationalSelfJudgeV308Datas(List<OccupationalSelfJudgeV308> records) {
	    // One verdict map per distinct company, so the system data is read once per company
	    // however many records it imports.
	    Map<Long, Map<Long, Boolean>> mapMap = new HashMap<>();
	    for (OccupationalSelfJudgeV308 occupationalSelfJudge : records) {
            // Each record is added first so its generated id is available as the items' selfId
            // below.
            this.add(occupationalSelfJudge, occupationalSelfJudge.getCreateBy(), occupationalSelfJudge.getCid());
            if (mapMap.get(occupationalSelfJudge.getCid()) == null) {
                mapMap.put(occupationalSelfJudge.getCid(), new HashMap<>());
                for (long i = 1L; i <= 20L; i++) {
                    mapMap.get(occupationalSelfJudge.getCid()).put(i, true);
                }
            }
            // Every imported record must carry a non-null item list. It is iterated here and again
            // after the verdicts are computed.
            for (OccupationalSelfJudgeTermV308 s : occupationalSelfJudge.getTerms()) {
                // The uniformity check unboxes checkResult with ==, so a null would throw during
                // that check. Defaulting to 1 avoids that.
                if (s.getCheckResult() == null) {
                    s.setCheckResult((byte) 1);
                }

                s.setCreateBy(occupationalSelfJudge.getCreateBy());
                s.setCreateDate(new Date());
                s.setUpdateBy(occupationalSelfJudge.getCreateBy());
                s.setUpdateDate(new Date());
                s.setIsValid(true);
                s.setSelfId(occupationalSelfJudge.getId());
            }
        }

        // This runs inside the import's transaction, so the terms are inserted before the records
        // are returned.
        this.termUniformityHandle(mapMap);
        for (OccupationalSelfJudgeV308 judgeV308 : records) {
            for (OccupationalSelfJudgeTermV308 termV308 : judgeV308.getTerms()) {
                // 表示与系统得分一致
                termV308.setTermUniformity((byte) 1);

                // As in saveOrgSelfJudge, an item number outside 1 to 20 has no verdict and throws
                // on unboxing.
                boolean isRight = mapMap.get(judgeV308.getCid()).get(termV308.getTermNo());

                // Same rule as saveOrgSelfJudge. Items 4, 7, 10, 14 and 19 are never flagged, and
                // a missing checkResult has already become 1.
                if (!(termV308.getTermNo() == 4 || termV308.getTermNo() == 7 || termV308.getTermNo() == 10 || termV308.getTermNo() == 14 || termV308.getTermNo() == 19) &&
                        ((!isRight && (termV308.getCheckResult() == 1)) || (isRight && (termV308.getCheckResult() == 3)))) {
                    // 表示与系统得分不一致
                    termV308.setTermUniformity((byte) 2);
                }
            }
            // Items are inserted per record, only after every record's items have been marked.
            occupationalSelfJudgeTermV308Service.addBatch(judgeV308.getTerms());
        }


        return records;
    }


	  /**
     * 获取最后一次已完成的自查记录
     *
     * @param loginStaffCompanyId
     * @return
     */
	@Override
	public OccupationalSelfJudgeV308 getCompleteLastJudge(Long loginStaffCompanyId) {
        // Completed records only, which differs from getLastJudge, where any status is matched.
        Example example = new Example(OccupationalSelfJudgeV308.class);
        example.createCriteria().andEqualTo("cid", loginStaffCompanyId)
                .andEqualTo("isValid", true)
                .andEqualTo("judgeStatus", 2);
        // Ordered by last update rather than creation, so a record completed later wins even if it
        // was started earlier.
        example.setOrderByClause("update_date desc");
        List<OccupationalSelfJudgeV308> list = dao.selectByExample(example);

        if (list != null && !list.isEmpty()) {
            if (list.get(0).getResultLevel() != null) {
                list.get(0).setResultLevelName(JudgeResultLevelEnum.getThisEnumByCode(list.get(0).getResultLevel().intValue()).getName());
            }
            return list.get(0);
        }
        return null;
    }

	/**
	 * 按单位根据系统数据计算各自查项是否符合，结果写回 cidMap
	 */
	private void termUniformityHandle(Map<Long, Map<Long, Boolean>> cidMap) {

		// For each company in the map, system data decides the verdict of the items listed below.
		// Entries for the items not handled here keep whatever value the caller put in.
		for (Long cid : cidMap.keySet()) {
            Map<Long, Boolean> termsMap = cidMap.get(cid);
            // Item 1 needs both a positive count from getMsInfoCountHasFile and a positive count
            // of occupational-prevention managers.
            int msInfoCountHasFile = this.judgeEhsService.getMsInfoCountHasFile(cid);
            int msPohopCount = this.judgeEhsService.getMsPohopCount(cid);//获取职防管理人员

            // 第一项: 是否存在职防人员，并且有相关文件
            termsMap.put(1L, msInfoCountHasFile > 0 && msPohopCount > 0);


            // A missing establishment file is replaced by an empty model, whose null id makes item
            // 2 false instead of throwing.
            SysFileModel establishFile = this.judgeEhsService.getEstablishFile(cid);
            FunOrganManagerInfo funOrganMangerInfo = this.judgeEhsService.getFunOrganMangerInfo(cid);
            if(establishFile==null){
                establishFile = new SysFileModel();
            }

            // 第二项: 是否有成立职防部门记录，并且有聘用文件
            termsMap.put(2L, establishFile.getId() != null && funOrganMangerInfo.isHasEmployFile());

            // Queried for the current calendar year. Item 3 is true only when exactly six status
            // values equal 3, so five or seven gives false.
            Map<Integer, Integer> previousYearArchiveStatus = liteArchiveService.getArchiveStatus(cid,
                    Calendar.getInstance().get(Calendar.YEAR) + "");
            // 第三项: 本年度状态为3的档案共6份
            termsMap.put(3L, previousYearArchiveStatus.values().stream().filter(s -> s == 3).collect(Collectors.toList()).size() == 6);

            // Item 5 is true when at least one third-party test time entry exists. A null list
            // gives false.
            List<ThirdTimeInfo> thirdTimeInfo = this.judgeEhsService.getThirdTimeInfo(cid);

            // 第五项 是否含第三方机构检测结果
            termsMap.put(5L, thirdTimeInfo != null && thirdTimeInfo.size() > 0);


            // 第六项：上次检测结果是否相符
            LastHarmFactorTestInfo lastHarmFactorInfo = judgeEhsService.getLastHarmFactorInfo(cid);
            // Item 6 is true when there is no previous test result, or when it has zero
            // nonconforming results.
            termsMap.put(6L, lastHarmFactorInfo == null || lastHarmFactorInfo.getInconformityNum() == 0);





            // 第八项：本年度职业病危害因素定期检测是否完成
            boolean isFinishedHarmFactorRegularCheck = this.judgeEhsService.isFinishedHarmFactorRegularCheck(cid,
                    Calendar.getInstance().get(Calendar.YEAR));
            // Item 8 uses the current calendar year, like item 3.
            termsMap.put(8L, isFinishedHarmFactorRegularCheck);



            // 第十一项：存在职业病危害的设备数量
            companyProvideByHSEService.getCompanyById(cid);
            int deviceOccupationalDiseaseNum = this.judgeEhsService.getDeviceOccupationalDiseaseNum(cid);
            // Item 11 is true when at least one device with occupational-disease hazards is
            // recorded.
            termsMap.put(11L, deviceOccupationalDiseaseNum > 0);



            // 第十二项：有发放个人防护用品或者有购买个人防护用品的记录
            ShieldSendInfo shieldSendInfo = this.judgeEhsService.getShieldSendInfo(cid);
            List<ShieldPurchase> shieldPurchaseList = this.judgeEhsService.getShieldPurchaseList(cid);
            // Item 12 is satisfied by either a positive issue count or at least one purchase
            // record.
            termsMap.put(12L, shieldSendInfo.getSendNum() > 0 || (shieldPurchaseList != null && shieldPurchaseList.size() > 0));



            // 第十三项：存在合同告知记录
            ContractInformInfo contractInformInfo = this.judgeEhsService.getContractInformInfo(cid);
            // Item 13 needs contract-notice data with a positive notice count. Null info gives
            // false.
            termsMap.put(13L, contractInformInfo != null && contractInformInfo.getInformNum() > 0);



            // 第十五项：存在职业卫生培训证书
            TrainCertificateInfo trainCertificateInfo = this.judgeEhsService.getTrainCertificateInfo(cid);
            // Item 15 needs at least one occupational-health training certificate.
            termsMap.put(15L, trainCertificateInfo != null && trainCertificateInfo.getEhsTrainCertificateNum() > 0);


            // 第十七项：是否存在上岗前/在岗期间/离岗时的健康检查
            PhcCheckInfo phcCheckInfo = this.judgeEhsService.getPhcCheckInfo(cid);
            int phcCheckNumJobing = this.judgeEhsService.getPhcCheckNumJobing(cid);
            // Item 17 is true if any of the pre-job, leaving-job or on-job health check counts is
            // positive.
            termsMap.put(17L, phcCheckInfo.getPhcCheckNumPreJob() > 0 ||
                    phcCheckInfo.getPhcCheckNumLeftJob() > 0 ||
                    phcCheckNumJobing > 0);


            // 第十八项：职业体检异常结果是否都已处理
            int undealAbnormalCount = this.phcPhysicalCheckTipService.undealAbnormalCount(cid);
            // Item 18 is true only when no abnormal physical-check result is left unhandled.
            termsMap.put(18L, undealAbnormalCount == 0);


            // 第二十项：不存在职业病病人
            int occupationalDiseasesNum = this.judgeEhsService.getOccupationalDiseasesNum(cid);
            // Item 20 is true only when the company has no occupational disease cases.
            termsMap.put(20L, occupationalDiseasesNum == 0);

        }

    }
}
