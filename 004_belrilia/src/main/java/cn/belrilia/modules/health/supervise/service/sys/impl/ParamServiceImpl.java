/*
 * Stores configuration rows keyed by paramKey and areaId, and serves them to local callers and
 * over Dubbo; most lookups only match rows where isValid is true. Area 0 holds the global
 * sms_areas row, whose value is a comma-separated list of area IDs. updateSmsArea reads that list,
 * calls deleteSmsAreaNotIn with it, and adds the four SMS rows for each listed area that has none
 * of them yet. addSmsAreaskey uses the same list to add a sms_area_<id> switch row for each area.
 * Typed getters read per-area values through getByKeyAndArea and getByKey, and fall back to a
 * default when the value does not pass StringUtils.isNumber.
 */
package cn.belrilia.modules.health.supervise.service.sys.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.supervise.dao.sys.ParamMapper;
import cn.belrilia.modules.health.supervise.entity.sys.Param;
import cn.belrilia.modules.health.supervise.service.sys.IParamService;
import cn.belrilia.modules.platform.model.AreaModel;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import jakarta.annotation.PostConstruct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * Reads run in read-only transactions by default; the methods below that write declare readOnly =
 * false.
 */
@Service
@DubboService
@Transactional(readOnly = true)
public class ParamServiceImpl extends BaseServiceImpl<ParamMapper, Param> implements IParamService{

	@Autowired
	ParamMapper paramMapper;
	/**
	 * Remote area lookup, used to build display names from an area's name or full name.
	 */
	@DubboReference(version = "1.0.0")
	private ISysAreaProvideService sysAreaProvideService;

	/**
	 * Runs once after injection and adds the global sms_areas row (id 10, area 0, empty value)
	 * only when haveThisrKey finds no valid row with that key for area 0, so a restart does not
	 * duplicate it.
	 */
	@PostConstruct
	public void init(){
		if(!haveThisrKey(null,"sms_areas", 0L)){
			logger.info("添加短信发送区域的系统参数");
			Param param = new Param();
			param.setId(10L);
			param.setParamKey("sms_areas");
			param.setParamValue("");
			param.setName("短信发送区域");
			param.setParamDescribe("具有短信通知即将逾期企业功能的区域ID集合，区域ID可到行政区划模块查询，ID之间用英文状态下的逗号隔开");

			param.setCreateBy(0l);
			param.setUpdateBy(0l);
			param.setCreateDate(new Date());
			param.setCreateDate(new Date());
			param.setIsValid(true);
			add(param);
		}
	}

	@Override
	public PageInfo<Param> getParamPage(JqGridParam gparam,Param param) {
		// PageHelper applies the page number and row count to the next query on this thread, so
		// getListByParam must run directly after it; PageInfo then reports the totals.
		PageHelper.startPage(gparam.getPage(), gparam.getRows());
		return new PageInfo<Param>(paramMapper.getListByParam(param));
	}

	@Override
	@Transactional(readOnly = false)
	public void addSelfAssessmentWarningCycle(Long areaId, Long loginUserId) {
		// 一般类别自我评估预警周期
		String value = getByKey("general_self_assessment_warning_cycle", areaId);
		if( value == null ){
			Param param = new Param();
			param.setAreaId(areaId);
			param.setName("一般类别自我评估预警周期");
			param.setParamKey("general_self_assessment_warning_cycle");
			param.setParamValue("3");
			param.setParamDescribe("职业病危害类别为一般的企业的自我评估预警周期，单位为“年”");
			add(param, loginUserId, null);
		}
		// 严重类别自我评估预警周期
		value = getByKey("serious_self_assessment_warning_cycle", areaId);
		if( value == null ){
			Param param = new Param();
			param.setAreaId(areaId);
			param.setName("严重类别自我评估预警周期");
			param.setParamKey("serious_self_assessment_warning_cycle");
			param.setParamValue("1");
			param.setParamDescribe("职业病危害类别为严重的企业的自我评估预警周期，单位为“年”");
			add(param, loginUserId, null);
		}
	}

	@Override
	public Long getGeneralSelfAssessmentWarningCycle(Long areaId) {
		// A stored value of "5" returns 5; a value that fails isNumber returns the default of 3.
		String value = getByKey("general_self_assessment_warning_cycle", areaId);
		if( StringUtils.isNumber(value) ){
			return Long.valueOf(value);
		}
		// 默认返回3年
		return 3L;
	}

	@Override
	public Long getSeriousSelfAssessmentWarningCycle(Long areaId) {
		// Same pattern as the general cycle, but the default is 1.
		String value = getByKey("serious_self_assessment_warning_cycle", areaId);
		if( StringUtils.isNumber(value) ){
			return Long.valueOf(value);
		}
		// 默认返回1年
		return 1L;
	}

	@Override
	@Transactional(readOnly = false)
	public void addSmsAreaskey(Long loginStaffId) {
		// If several valid sms_areas rows exist for area 0, only the first one is used.
		Example example = new Example(Param.class);
		example.createCriteria().andEqualTo("paramKey", "sms_areas").andEqualTo("isValid",true ).andEqualTo("areaId", 0);
		List<Param> list  =  getListByExample(example);
		if(list.size()>0){
			Param param = list.get(0);
			if (StringUtils.isNotEmpty(param.getParamValue())) {
				// For example, "110, x,120" splits into "110", " x" and "120"; " x" fails isNumber
				// after trimming, so only sms_area_110 and sms_area_120 are considered.
				Arrays.stream(param.getParamValue().trim().split(","))
						.filter((s) -> StringUtils.isNumber(s.trim()))
						.collect(Collectors.toList())
						.forEach((s) -> {

					Example e = new Example(Param.class);
					e.createCriteria().andEqualTo("paramKey", "sms_area_"+s.trim())
							.andEqualTo("isValid",true ).andEqualTo("areaId", Long.valueOf(s.trim()));
					// Adds the switch row only when no valid row with that key exists for that
					// area, so repeated calls are idempotent.
					if(getCountByExample(e)==0){

						Param pa = new Param();
						pa.setAreaId(Long.valueOf(s.trim()));
						pa.setParamKey("sms_area_" + s.trim());
						pa.setParamValue(s.trim());
						// The area is fetched remotely once for each ID, and its full name becomes
						// the prefix of the row name.
						AreaModel am = sysAreaProvideService.getAreaById(pa.getAreaId());
						pa.setName(am.getFullname()+"短信发送功能");
						// New switch rows start with isForbidden set to true, and isOrNotForbidden
						// can change it later.
						pa.setIsForbidden(true);
						pa.setParamDescribe("可设置是否发送短信给体检和检测即将逾期企业");
						add(pa, loginStaffId, null);
					}
				});
			}
		}else{
			// When no sms_areas row exists, an empty one is created instead; no switch rows are
			// added on this call.
			Param param = new Param();
			param.setAreaId(0l);
			param.setParamKey("sms_areas");
			param.setName("短信发送区域");
			param.setParamDescribe("具有短信通知即将逾期企业功能的区域ID集合，区域ID可到行政区划模块查询，ID之间用英文状态下的逗号隔开");
			add(param, loginStaffId, null);
		}

	}

	@Override
	@Transactional(readOnly = false)
	public void isOrNotForbidden(Long id, Boolean isForbidden, Long loginStaffId) {
		// A null id does nothing. Otherwise the row passed to update carries only the id and the
		// flag.
		if(id!=null){
			Param param = new Param();
			param.setId(id);
			param.setIsForbidden(isForbidden);
			update(param, loginStaffId);
		}
	}

	@Override
	public Param getByKeyAndArea(String key, Long areaId) {
		// A blank key returns null without a query. The example has no ordering, so when several
		// valid rows match, the first one the mapper returns is used.
		if (StringUtils.isBlank(key)) {
			return null;
		}
		Example example = new Example(Param.class);
		example.createCriteria().andEqualTo("paramKey", key).andEqualTo("isValid", true).andEqualTo("areaId", areaId);
		List<Param> params = paramMapper.selectByExample(example);
		if (params != null && !params.isEmpty()) {
			return params.get(0);
		}
		return null;
	}

	@Override
	@Transactional(readOnly = false)
	public Param addDefaltParam(Param defaltParam,Long areaId, Long loginStaffId) {
		// Changes the caller's object: it sets the area and, only when the area is found and the
		// name is empty, sets the name to area name + paramKey (area "X" with key "k" gives "Xk").
		// The same instance is returned after add.
		if(defaltParam==null) return null;

		AreaModel am = sysAreaProvideService.getAreaById(areaId);
		defaltParam.setAreaId(areaId);
		if(am !=null && StringUtils.isEmpty(defaltParam.getName())){
			defaltParam.setName(am.getName()+defaltParam.getParamKey());
		}
		add(defaltParam, loginStaffId, null);
		return defaltParam;
	}

	@Override
	@Transactional(readOnly = false)
	public void smsBatchAddOrUpdate(List<Param> infos, Long loginStaffId) {
		// A row with no id gets a new id from idworker and creation audit fields, then is
		// inserted. A row with an id is updated with updateByPrimaryKeySelective, which leaves
		// null fields unchanged in the database. Both kinds of row get updateBy and updateDate.
		this.batchUpdateOrInsert(infos, ParamMapper.class, (item, mapper) -> {
			item.setUpdateBy(loginStaffId);
			item.setUpdateDate(new Date());
			if(ObjectUtil.isNull(item.getId())) {
				//新增类型
				// 设置主键id
				item.setId(idworker.nextId());
				item.setCreateBy(loginStaffId);
				item.setCreateDate(new Date());
				return mapper.insertSelective(item);
			} else {
				return mapper.updateByPrimaryKeySelective(item);
			}
		});
	}

	@Override
	public List<Param> getByKeyListAndArea(List<String> keyList, Long areaId) {
		// An empty or null key list returns a new empty list without querying.
		if (CollectionUtil.isEmpty(keyList)) {
			return new ArrayList<>();
		}
		Example example = new Example(Param.class);
		example.createCriteria().andIn("paramKey", keyList).andEqualTo("isValid", true).andEqualTo("areaId", areaId);
		return paramMapper.selectByExample(example);
	}

	@Override
	public Map<String, Param> getMapByKeyListAndArea(List<String> keyList, Long areaId) {
		List<Param> byKeyListAndArea = getByKeyListAndArea(keyList, areaId);
		if(CollectionUtil.isNotEmpty(byKeyListAndArea)){
			// The map is keyed by paramKey; when two valid rows share a key, the merge function
			// keeps the earlier one instead of throwing.
			return byKeyListAndArea.stream().collect(Collectors.toMap(Param::getParamKey, p -> p, (p1, p2) -> p1));
		}
		return new HashMap<>();
	}

	/**
	 * Returns the value of the row found by getByKeyAndArea, or null when there is no row or the
	 * key is blank.
	 */
	public String getByKey(String paramKey, Long areaId) {
		Param param = getByKeyAndArea(paramKey, areaId);
		if(param != null) {
			return param.getParamValue();
		}
		return null;
	}

	@Override
	public String getMaintenanceValueByKey(String paramKey) {
		if (StringUtils.isBlank(paramKey)) {
			return null;
		}
		Example example = new Example(Param.class);
		// This query has no area filter; it matches valid rows with dataSource 2 and returns the
		// first match's value.
		example.createCriteria().andEqualTo("paramKey", paramKey).andEqualTo("isValid", true).andEqualTo("dataSource",2);
		List<Param> params = paramMapper.selectByExample(example);
		if (params != null && !params.isEmpty()) {
			return params.get(0).getParamValue();
		}
		return null;
	}

	@Override
	@Transactional(readOnly = false)
	@Async
	public void updateSmsArea() {
		// Runs asynchronously. It reads the global list from area 0.
		String areas = getByKey("sms_areas", 0L);
		logger.info("更新发送短信的区域:"+areas);
		// A missing or empty list calls deleteSmsAreaNotIn with the single value -1 and stops
		// before any rows are added.
		if (areas ==null || areas.isEmpty()){
			deleteSmsAreaNotIn(Arrays.asList(-1L));
			return;
		}
		// Full-width commas are converted to ASCII commas before splitting, so "110，120" gives
		// [110, 120]; each piece must parse with parseLong.
		areas=areas.replaceAll("，", ",");
		List<Long> areaIds = Arrays.stream(areas.split(",")).map(Long::parseLong).collect(Collectors.toList());
		deleteSmsAreaNotIn(areaIds);
		// Areas that already have any of the four SMS keys are left out. For example, the list
		// [1,2,3] with existing rows for area 1 gives [2,3] to add.
		List<Long> oldAreaIds = dao.getSmsAreaIds(Arrays.asList("check_sms_template", "check_sms_time",
				"exam_sms_template", "exam_sms_time"));
		List<Long> newAreaIds = areaIds.stream().filter(id -> !oldAreaIds.contains(id)).collect(Collectors.toList());
		addSmsArea(newAreaIds);
	}

	@Override
	public List<Param> getSmsParamByArea(Long areaId) {
		// A null area returns an immutable empty list.
		if(areaId==null) return Collections.emptyList();
		Example example = new Example(Param.class);
		example.createCriteria()
				.andIn("paramKey", Arrays.asList("check_sms_template", "check_sms_time",
						"exam_sms_template", "exam_sms_time"))
				.andEqualTo("isValid", true)
				.andEqualTo("areaId", areaId);
		return paramMapper.selectByExample(example);
	}


	private void deleteSmsAreaNotIn(List<Long> areaIds){
		dao.deleteSmsAreaNotIn(Arrays.asList("check_sms_template", "check_sms_time",
				"exam_sms_template", "exam_sms_time"), areaIds);
	}


	/**
	 * A single Param instance is reused for each area. Only key, name, value and description
	 * change between the four add calls; area, audit fields and isValid stay the same. Both
	 * send-time rows default to 3 (months).
	 */
	private void addSmsArea(List<Long> areaIds){
		areaIds.forEach(id->{
			Param p =new Param();
			p.setCreateBy(0l);
			p.setUpdateBy(0l);
			p.setCreateDate(new Date());
			p.setCreateDate(new Date());
			p.setIsValid(true);
			p.setAreaId(id);
			p.setParamKey("check_sms_template");
			p.setName("检测逾期短信发送模板");
			p.setParamValue("贵司定期检测工作即将在##逾期，请尽快委托专业机构进行检测；若已完成，请提醒机构尽快上传项目");
			p.setParamDescribe("通知定期检测即将逾期企业的短信模板。##在短信中会显示为即将逾期日期，请勿修改");
			add(p);

			p.setId(null); // each of the four rows is a new row with its own id
			p.setParamKey("check_sms_time");
			p.setName("检测逾期短信发送时间");
			p.setParamValue("3");
			p.setParamDescribe("设置检测逾期提醒短信提前发送时间，以月为单位");
			add(p);
			p.setId(null);
			p.setParamKey("exam_sms_template");
			p.setName("体检逾期短信发送模板");
			p.setParamValue("贵司职业健康检查工作即将在##逾期，请尽快委托专业机构进行体检；若已完成，请提醒机构尽快上传项目");
			p.setParamDescribe("通知职业健康检查即将逾期企业的短信模板。##在短信中会显示为即将逾期日期，请勿修改");
			add(p);
			p.setId(null);
			p.setParamKey("exam_sms_time");
			p.setName("体检逾期短信发送时间");
			p.setParamValue("3");
			p.setParamDescribe("设置体检逾期提醒短信提前发送时间，以月为单位");
			add(p);
		});

	}

	@Override
	public Boolean haveThisrKey(Long id,String key,Long areaId) {
		Example example = new Example(Param.class);
		example.createCriteria().andEqualTo("paramKey", key).andEqualTo("isValid", true).andEqualTo("areaId", areaId).andNotEqualTo("id", id);
		List<Param> list  =  getListByExample(example);
		if(list != null && list.size()> 0){
			return true;
		}
		return false;
	}

}
