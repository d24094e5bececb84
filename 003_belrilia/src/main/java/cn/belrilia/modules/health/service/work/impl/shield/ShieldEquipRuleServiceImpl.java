/*
 * Manages personal protective equipment rules, where each rule is tied to one work post (workId)
 * within one company (cid). Reads go through the mapper and are then enriched with work names,
 * harm factor names, dangers and details from the injected services. Saves run in a fixed order:
 * the company id is set, rival rules for the same post are cleared, the rule row is written, its
 * details and dangers are rewritten, and a task completion is reported to the core work module.
 * Page queries rely on PageHelper.startPage binding to the very next mapper query. That query is
 * the one inside listDetails or listDetailInfos.
 */
package cn.belrilia.modules.health.service.work.impl.shield;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dao.work.shield.ShieldEquipRuleMapper;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo;
import cn.belrilia.modules.health.entity.work.shield.ShieldEquipRule;
import cn.belrilia.modules.health.entity.work.shield.vo.HarmfactorWorkInfo;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldEquipRuleImportInfo;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldEquipRuleInfo;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldWorkRelation;
import cn.belrilia.modules.health.enums.sys.coreWork.CoreWorkEnum;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.modules.health.service.sys.ISysCoreWorkModuleCorrelationService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.modules.health.service.work.shield.IShieldEquipRuleDangerService;
import cn.belrilia.modules.health.service.work.shield.IShieldEquipRuleDetailService;
import cn.belrilia.modules.health.service.work.shield.IShieldEquipRuleImportService;
import cn.belrilia.modules.health.service.work.shield.IShieldEquipRuleService;
import cn.belrilia.modules.health.vo.base.historyBasic.BasicEntityContentSearch;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class ShieldEquipRuleServiceImpl extends BaseServiceImpl<ShieldEquipRuleMapper, ShieldEquipRule>
		implements IShieldEquipRuleService {

	@Autowired
	ShieldEquipRuleMapper shieldEquipRuleMapper;
	
	@Autowired
	IShieldEquipRuleDetailService detailService;
	
	@Autowired
	IHarmfactorWorkService harmService;
	
	@Autowired
	ISysCoreWorkModuleCorrelationService sysService;
	
	@Autowired
	IShieldEquipRuleDangerService dangerService;
	
	@Autowired
	IWorkRoleInfoService workService;
	
	@Autowired
	IShieldEquipRuleImportService importService;
	
	/**
	 * The page size is fixed at 10 rows. Only the page index comes from the caller.
	 */
	public PageInfo<ShieldEquipRule> listDetails(int pageIndex, ShieldEquipRule data) {
		// startPage affects only the next query, which is dao.listDetails inside
		// listDetails(data). The work name lookups that follow are not paged.
		PageHelper.startPage(pageIndex, 10);
		List<ShieldEquipRule> list = listDetails(data);
		return new PageInfo<>(list);
	}

	/**
	 * Returns null when no rule has this id. Otherwise the rule carries its harm names, built by
	 * harmService with a single space as the separator argument, and its danger list.
	 */
	public ShieldEquipRule getDetailById(Long id) {
		ShieldEquipRule data = shieldEquipRuleMapper.getDetailById(id);
		if (data == null){
			return data;
		}
		data.setHarmNames(this.harmService.getHarmNamesByWork(data.getCid(), data.getWorkId(), " "));
		
		data.setDangers(this.dangerService.getListByRuleId(data.getId()));
		return data;
	}

	@Transactional(readOnly=false)
	public ShieldEquipRule insertOrUpdate(ShieldEquipRule rule,Long cid,Long staffId) {
		if (rule == null){
			return rule;
		}
		// cid must be set before deleteInfosByRule, because that delete does nothing when cid is
		// null.
		rule.setCid(cid);
		// Removes every other rule of this company for the same work post, which keeps at most one
		// rule per post. For a new rule the id is still null at this point, so every existing rule
		// for that post is deleted before the insert.
		deleteInfosByRule(rule);
		if (rule.getId() == null){
			setCreateInfo(rule,cid,staffId);
			add(rule);
		}else{
			update(rule,staffId);
		}
		// Details and dangers are rewritten only after add or update. A new rule gets its id
		// during add, and those rows need it.
		detailService.updateDetailsByParent(rule);
		dangerService.updateByRule(rule);
		updateTip(rule,cid,staffId);
		updateHistory(rule,cid,staffId);
		return rule;
	}

	private void updateHistory(ShieldEquipRule newEntity,Long cid,Long staffId) {
	}

	/**
	 * Reports that this rule finished a personal protective equipment task started from another
	 * module. fromType picks that source module, and the rule's single work id is passed as the
	 * affected post. Rules with no fromType report nothing.
	 */
	private void updateTip(ShieldEquipRule data,Long cid,Long staffId){
		if (data.getFromType() == null){
			return;
		}
		
		CoreWorkEnum desCoreWork = CoreWorkEnum.personalProtectionEquipment;
		CoreWorkEnum sourceCoreWork = CoreWorkEnum.getCoreWorkEnum(data.getFromType());
		this.sysService.businessComplete(desCoreWork, sourceCoreWork, data.getId(), staffId, cid, new Long[]{data.getWorkId()});
	} 

	@Transactional(readOnly=false)
	public void deleteInfosByRule(ShieldEquipRule rule){
		if (rule == null || rule.getWorkId() == null || rule.getCid() == null) return;
		Example example = new Example(ShieldEquipRule.class);
		Example.Criteria criteria = example.createCriteria();
		criteria.andEqualTo("workId", rule.getWorkId());
		criteria.andEqualTo("cid", rule.getCid());
		if (rule.getId() != null) criteria.andNotEqualTo("id", rule.getId());
		this.dao.deleteByExample(example);
	}
	
	/**
	 * A null gparam yields an empty PageInfo and skips the query. Otherwise the page number and
	 * row count come from the grid.
	 */
	public PageInfo<ShieldEquipRule> getList(JqGridParam gparam, ShieldEquipRule param) {
		if(gparam == null){
			return new PageInfo<>();
		}
		PageHelper.startPage(gparam.getPage(), gparam.getRows());
		return new PageInfo<>(listDetails(param));
	}

	/**
	 * data must be non-null whenever the query returns rows, because its isSharingSystem flag is
	 * read. Work names, with their organisation name, are added only when that flag is exactly the
	 * string "true". Rows without a workId are left unnamed.
	 */
	public List<ShieldEquipRule> listDetails(ShieldEquipRule data) {
		List<ShieldEquipRule> list = this.dao.listDetails(data);
		if (list == null || list.isEmpty()){
			return list;
		}
		if (!"true".equals(data.getIsSharingSystem())) {
			return list;
		}
		for(ShieldEquipRule l : list) {
			Long workId = l.getWorkId();
			if (workId == null) continue;
			l.setWorkName(workService.getWorkNameIncludeOrgName(workId));
		}
		return list;
	}
	
	/**
	 * Soft delete: updateByExampleSelective writes only the non-null fields set below, so isValid
	 * becomes false and the update stamp changes while other columns stay. ids is a
	 * comma-separated string, and a non-null cid limits the update to that company.
	 */
	@Transactional
	public void deleteByIds(String ids, Long updateBy, Long cid) {
		List<Long> idArray = StringUtils.parseToLongList(ids, ",");
		if (idArray == null || idArray.size() == 0){
			return;
		}
		Example example = new Example(ShieldEquipRule.class);
		Example.Criteria criteria = example.createCriteria();
		criteria.andIn("id", idArray);
		if (cid != null) criteria.andEqualTo("cid", cid);
		ShieldEquipRule data = new ShieldEquipRule();
		data.setIsValid(false);
		data.setUpdateDate(new Date());
		data.setUpdateBy(updateBy);
		this.dao.updateByExampleSelective(data, example);

		// Each parsed id is also reported as deleted to the core work module under personal
		// protective equipment.
		for (Long id : idArray){
			this.sysService.businessDelete(CoreWorkEnum.personalProtectionEquipment, id, updateBy, cid);
		}
	}

	public List<ShieldWorkRelation> getShieldInfosByWorkId(Long workId, Long cid) {
		if (workId == null || cid == null){
			return null;
		}
		Map<String,Object> params = new HashMap<>();
		params.put("cid", cid);
		params.put("workId", workId);
		return this.dao.getShieldInfosByWorkId(params);
	}

	/**
	 * Returns the caller's own param object when it is null, lacks workId or cid, or matches no
	 * rule. Otherwise it returns the first matching rule with its work name filled.
	 */
	public ShieldEquipRule getDetailsByWorkId(ShieldEquipRule param) {
		if(param == null){
			return param;
		}
		if ( param.getWorkId() == null || param.getCid() == null){
			return param;
		}
		List<ShieldEquipRule> list = this.dao.getDetailsByWorkId(param);
		if(list == null) {
			return param;
		}
		if (list.size() > 0) {
			ShieldEquipRule data = list.get(0);
			data.setWorkName(workService.getWorkNameIncludeOrgName(data.getWorkId()));
			return data;
		}
		return param;
	}

	public List<HarmfactorWorkInfo> getHarmfactorListByRule(Long ruleId) {
		if (ruleId == null){
			return null;
		}
		return this.dao.getHarmfactorListByRule(ruleId);
	}

	public List<ShieldEquipRuleInfo> listDetailInfos(ShieldEquipRule data) {
		List<ShieldEquipRuleInfo> list = this.dao.listDetailInfos(data);
		if (list == null || list.isEmpty()){
			return list;
		}
		if (!"true".equals(data.getIsSharingSystem())) {
			return list;
		}
		for(ShieldEquipRuleInfo l : list) {
			Long workId = l.getWorkId();
			if (workId == null) continue;
			l.setWorkName(workService.getWorkNameIncludeOrgName(workId));
		}
		return list;
	}

	public PageInfo<ShieldEquipRuleInfo> getPage(JqGridParam gparam, ShieldEquipRule param) {
		if(gparam == null){
			return new PageInfo<>();
		}
		PageHelper.startPage(gparam.getPage(), gparam.getRows());
		return new PageInfo<>(listDetailInfos(param));
	}

	/**
	 * Gathers the full view of one rule. Its details are selected using the caller's detailType,
	 * which is copied onto the result, and harm names come from getHarmInfos. If the rule has no
	 * harms, that map is empty, so harmNames ends up null.
	 */
	public ShieldEquipRule getDetailByRule(ShieldEquipRule rule) {
		if (rule == null || rule.getId() == null) {
			return rule;
		}
		ShieldEquipRule data = this.shieldEquipRuleMapper.getDetailById(rule.getId());
		if (data == null){
			return rule;
		}
		data.setWorkName(workService.getWorkNameIncludeOrgName(data.getWorkId()));
		data.setDetailType(rule.getDetailType());
		data.setDetails(detailService.getListByRule(rule));
		data.setHarmNames((String)getHarmInfos(data.getCid(), data.getWorkId()).get("harms"));
		data.setDangers(dangerService.getListByRuleId(data.getId()));
		return data;
	}

	/**
	 * Builds space-joined harm names and comma-terminated harm ids, skipping empty names and
	 * repeated names. Example: (1,"Noise"), (2,"Dust"), (3,"Noise") gives "Noise Dust" and "1,2,".
	 */
	private Map<String,Object> getHarmInfos(Long cid,Long workId){
		Map<String,Object> resultMap = new HashMap<>();
		String harmNames = "";
		String harmIds ="";
		List<HarmfactorWorkSourceInfoVo> harms = this.harmService.getHarmfactorListByWork(cid, workId);
		
		if(harms == null || harms.size() == 0) {
			return resultMap;
		}
		
		List<String> harmArray = new ArrayList<>();
		for (HarmfactorWorkSourceInfoVo harm : harms){
			Long harmId = harm.getHarmId();
			String harmCh = harm.getHarmName();
			if (StringUtils.isEmpty(harmCh)){
				continue;
			}
			if (harmArray.contains(harmCh)){
				continue;
			}
			harmNames = StringUtils.isEmpty(harmNames)? harmCh : harmNames + " " + harmCh;
			// Ids are added only for names kept, so a repeated name also drops its id.
			harmIds = harmIds + harmId + ",";
			harmArray.add(harmCh);
		}
		resultMap.put("harms", harmNames);
		resultMap.put("harmIds", harmIds);
		return resultMap;
	}
	
	@Transactional(readOnly = false)
	public ShieldEquipRule recommendPost(ShieldEquipRule rule,Long cid,Long staffId) {
		if (rule == null){
			return rule;
		}
		rule.setIsValid(true);
		rule.setCid(cid);
		update(rule,staffId);
		detailService.addRecommends(rule);
		dangerService.updateByRule(rule);
		updateTip(rule,cid,staffId);
		updateHistory(rule,cid,staffId);
		return rule;
	}

	public ShieldEquipRule getRuleInfoById(Long ruleId) {
		if (ruleId == null){
			return null;
		}
		ShieldEquipRule rule = this.shieldEquipRuleMapper.getDetailById(ruleId);
		if(rule == null) {
			return rule;
		}
		rule.setWorkName(workService.getWorkNameIncludeOrgName(rule.getWorkId()));
		return rule;
	}

	@Transactional(readOnly=false)
	public void deleteDanger(Long ruleId, Long dangerId) {
		this.dangerService.deleteInfo(ruleId, dangerId);
	}

	public String getExistWorkIds(Long cid, Long excludeWorkId) {
		return this.dao.getExistWorkIds(cid, excludeWorkId);
	}

	@Override
	public List<ShieldWorkRelation> getHistoryShieldInfosByWorkId(Long workId, Long cid, Date date) {
		if (workId == null || cid == null){
			return null;
		}
		return getShieldInfosByWorkId(workId, cid);
	}

	/**
	 * An empty input returns an empty list without querying the database.
	 */
	public List<Long> getIdsByWorkIds(List<Long> workIds) {
		if (workIds == null || workIds.size() == 0) {
			return new ArrayList<>();
		}
		return this.dao.getIdsByWorkIds(workIds);
	}

	private List<ShieldWorkRelation> convertToRaltion(ShieldEquipRule d,Date date,Long cid) {
		List<BasicEntityContentSearch> search = new ArrayList<>();
		BasicEntityContentSearch s = new BasicEntityContentSearch();
		s.setKey("ruleId");
		s.setValue(d.getId());
		search.add(s);
		return null;
	}

	@Transactional(readOnly=false)
	public ResponseData<Object> importRules(List<List<String>> contents,Long staffId,Long cid) {
		return this.importService.importRules(contents, staffId, cid);
	}

	@Override
	public List<ShieldEquipRuleImportInfo> listExistInfos(Long cid) {
		return this.dao.listExistInfos(cid);
	}

	@Transactional(readOnly=false)
	public void clearOldRule(List<Long> ruleIds) {
		if (ruleIds == null || ruleIds.isEmpty()) {
			return;
		}
		Example example = new Example(ShieldEquipRule.class);
		Example.Criteria c = example.createCriteria();
		c.andIn("id",ruleIds);
		this.dao.deleteByExample(example);
	}
	
}
