package cn.belrilia.modules.health.service.work.impl.hccheckplan;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.jqgrid.ParamSeachFieldVO;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCheckDataNotaccordMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCheckResultCollectDataMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.SelectNoAccordCheckDataMapper;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckCollectHarmFactorVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckDataNotaccord;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlan;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultCollectData;
import cn.belrilia.modules.health.entity.work.hccheckplan.SelectNoAccordCheckData;
import cn.belrilia.modules.health.enums.hccheckplan.ResultCollectTypeEnum;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckPlanService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultCollectDataService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * Dubbo-exposed service. Transactions are read-only by default; only the methods that insert or
 * delete override this with readOnly = false.
 */
@DubboService
@Transactional(readOnly = true)
public class HcCheckResultCollectDataServiceImpl extends BaseServiceImpl<HcCheckResultCollectDataMapper,HcCheckResultCollectData> implements IHcCheckResultCollectDataService {

	@Autowired
	IHcCheckPlanService hcCheckPlanService;
	@Autowired
	HcCheckResultCollectDataMapper hcCheckResultCollectDataMapper;
	@Autowired
	IOccupationalRiskFactorsService occupationalRiskFactorsService;
	@Autowired
	HcCheckDataNotaccordMapper hcCheckDataNotaccordMapper;
	@Autowired
	SelectNoAccordCheckDataMapper selectNoAccordCheckDataMapper;

	/**
	 * 按体检计划获取所有的体检项目名,多个用逗号分开 如：体均一般检查~&~既往史职业史及其他史询问~&~身高测量,心率测量,血压测量:12~&~体均响度纯音听阈测定~&~
	 * 
	 * @param jparam
	 * @param cid
	 * @param hcId
	 * @return
	 */
	@Override
	public PageInfo<HcCheckCollectHarmFactorVo> getHcCheckCollectAllCheckPojNamesByPage(JqGridParam jparam,
			Long cid, Long hcId) {
		String keyword = "";
		List<ParamSeachFieldVO> postDatas = jparam.getPostDatas();
		if (postDatas != null && !postDatas.isEmpty()) {
			for (ParamSeachFieldVO postData : postDatas) {
				if ("keyword".equals(postData.getSearchField())) {
					keyword = postData.getSearchValue();
					break;
				}
			}
		}
		HcCheckPlan hcCheckPlan = hcCheckPlanService.getById(hcId);
		String workNo = "";
		if (hcCheckPlan != null) {
			workNo = hcCheckPlan.getCheckWorkNo();
		}

		List<HcCheckCollectHarmFactorVo> list1 = hcCheckResultCollectDataMapper
				.getHcCheckCollectHarmFactorVoByCheckProj(cid, hcId);

		// For each report name, map holds the factor names, each followed by "~&~". mapHasId holds
		// "name:id~&~" for the same factors. A row with no usable harm id still adds a bare "~&~",
		// so both strings keep one segment per row.
		Map<String, String> map = new HashMap<>();
		Map<String, String> mapHasId = new HashMap<>();
		for (HcCheckCollectHarmFactorVo hv : list1) {
			if (map.get(hv.getReportName()) == null) {
				map.put(hv.getReportName(), "");
			}
			if (mapHasId.get(hv.getReportName()) == null) {
				mapHasId.put(hv.getReportName(), "");
			}
			if (StringUtils.isNotEmpty(hv.getHarmId())) {
				if (StringUtils.isNumber(hv.getHarmId())) {
					OccupationalRiskFactors orf = occupationalRiskFactorsService.getById(Long.valueOf(hv.getHarmId()));
					String factorName = "";
					// Stays -1 when the factor row is missing, giving a segment such as ":-1" with
					// an empty name.
					Long harmId = -1l;
					if (orf != null) {
						factorName = orf.getNameCh();
						harmId = orf.getId();
					}
					map.put(hv.getReportName(), map.get(hv.getReportName()) + factorName + "~&~");
					mapHasId.put(hv.getReportName(),
							mapHasId.get(hv.getReportName()) + factorName + ":" + harmId + "~&~");
				} else {
					map.put(hv.getReportName(), map.get(hv.getReportName()) + "~&~");
					mapHasId.put(hv.getReportName(), mapHasId.get(hv.getReportName()) + "~&~");
				}
			} else {
				map.put(hv.getReportName(), map.get(hv.getReportName()) + "~&~");
				mapHasId.put(hv.getReportName(), mapHasId.get(hv.getReportName()) + "~&~");
			}
		}
		// Second source: rows keyed by collect type. The name comes from the enum, and the id is
		// looked up through the enum's param code. Both are appended to the same per-report
		// strings.
		List<HcCheckCollectHarmFactorVo> list2 = hcCheckResultCollectDataMapper
				.getHcCheckCollectHarmFactorVoByCollectType(cid, hcId);
		for (HcCheckCollectHarmFactorVo hv : list2) {
			if (map.get(hv.getReportName()) == null) {
				map.put(hv.getReportName(), "");
			}
			if (mapHasId.get(hv.getReportName()) == null) {
				mapHasId.put(hv.getReportName(), "");
			}
			ResultCollectTypeEnum r = ResultCollectTypeEnum.getResultTypeByCode(hv.getCollectType().intValue());
			map.put(hv.getReportName(), map.get(hv.getReportName()) + r.getName() + "~&~");
			Long harmId = -1l;
			if (r != null && r.getParamCode() != null) {
				OccupationalRiskFactors orf = occupationalRiskFactorsService.getOneOccupationalRiskFactorsByParamCode(r.getParamCode());
				if (orf != null) {
					harmId = orf.getId();
				}
			}
			mapHasId.put(hv.getReportName(), mapHasId.get(hv.getReportName()) + r.getName() + ":" + harmId + "~&~");
		}
		// Comma-separated collect-type codes for the factors that pass the filter below. For
		// example, codes 3 and 5 give "3,5," before the trailing comma is cut. If nothing matches,
		// it stays "".
		String collectTypes = "";
		// 获取在职因素表的所有项，暂时排除 ：化学因素 生物因素 粉尘因素
		List<OccupationalRiskFactors> occFilist = occupationalRiskFactorsService
				.getOccupationalRiskFactorsListByCid(null, keyword, cid);
		for (OccupationalRiskFactors orf : occFilist) {
			if (orf != null && StringUtils.isNotEmpty(orf.getParamcode())) {
				// 排除化学 生物 粉尘
				if (!orf.getParamcode().contains(ResultCollectTypeEnum.CHEMICAL.getParamCode())
						&& !orf.getParamcode().contains(ResultCollectTypeEnum.BIOLOGICAL.getParamCode())
						&& !orf.getParamcode().contains(ResultCollectTypeEnum.DUST.getParamCode())) {
					Integer collectType = ResultCollectTypeEnum.getCodeByParamCode(orf.getParamcode());
					if (collectType != null) {
						collectTypes += collectType + ",";
					}
				}

			}
		}
		if (StringUtils.isNotEmpty(collectTypes)) {
			collectTypes = collectTypes.substring(0, collectTypes.length() - 1);
		}
		List<HcCheckCollectHarmFactorVo> list3 = hcCheckResultCollectDataMapper.getHcCheckCollectAllCheckPojNames(cid,
				hcId, keyword, collectTypes);
		// An empty plan stands in for a missing one, so the date checks in the loop need no null
		// test. workNo is then "".
		if (hcCheckPlan == null) {
			hcCheckPlan = new HcCheckPlan();
		}
		for (HcCheckCollectHarmFactorVo hv : list3) {
			hv.setCheckWorkNo(workNo);
			hv.setHcId(hcId);
			// Cuts the last "~&~" and turns the rest into commas. For example, "噪声~&~高温~&~噪声~&~"
			// becomes "噪声,高温,噪声", and the loop below reduces that to "噪声,高温".
			if (StringUtils.isNotEmpty(map.get(hv.getReportName()))) {
				hv.setHarmFactorNames(map.get(hv.getReportName())
						.substring(0, map.get(hv.getReportName()).lastIndexOf("~&~")).replace("~&~", ","));
				// 每个因素只保留一个
				String[] arrStrs = hv.getHarmFactorNames().split(",");
				if (arrStrs.length > 0) {
					String strs = "";
					for (String s : arrStrs) {
						// A name is kept only if it does not already occur anywhere in the text
						// kept so far. This is a text search, not an exact-item match.
						if (strs.indexOf(s) < 0) {
							strs += s + ",";
						}
					}
					if (strs != null && strs.contains(",")) {
						hv.setHarmFactorNames(strs.substring(0, strs.lastIndexOf(",")));
					} else {
						hv.setHarmFactorNames(strs);
					}
				}
			}
			// Same reduction as above, but entries stay "name:id" and the separator stays "~&~".
			// For example, "噪声:12~&~噪声:12~&~" ends as "噪声:12".
			if (StringUtils.isNotEmpty(mapHasId.get(hv.getReportName()))) {
				hv.setHarmFactorNamesAndIds(
						mapHasId.get(hv.getReportName()).substring(0, mapHasId.get(hv.getReportName()).lastIndexOf("~&~")));
				// 每个因素只保留一个
				String[] arrStrs = hv.getHarmFactorNamesAndIds().split("~&~");
				if (arrStrs.length > 0) {
					String strs = "";
					for (String s : arrStrs) {
						if (strs.indexOf(s) < 0) {
							strs += s + "~&~";
						}
					}
					if (strs != null && strs.contains("~&~")) {
						hv.setHarmFactorNamesAndIds(strs.substring(0, strs.lastIndexOf("~&~")));
					} else {
						hv.setHarmFactorNamesAndIds(strs);
					}
				}
			}
			if (hcCheckPlan.getCheckTimeBegin() != null) {
				String start = DateUtils.formatDate(hcCheckPlan.getCheckTimeBegin());
				hv.setCheckStartTime(start);
			}
			if (hcCheckPlan.getCheckTimeEnd() != null) {
				String end = DateUtils.formatDate(hcCheckPlan.getCheckTimeEnd());
				hv.setCheckEndTime(end);
			}

		}
		// No PageHelper.startPage is called in this method, so the PageInfo wraps the whole list.
		// jparam only supplies the keyword.
		return new PageInfo<HcCheckCollectHarmFactorVo>(list3);
	}

	/*
	 * 按企业查询未录入数据或者收录的 isIgnore true 为已经忽略的 false 为非忽略的
	 */
	public PageInfo<HcCheckCollectHarmFactorVo> getHcCheckCollectNotAccordDatas(JqGridParam jparam, Long cid,
			Long hcId, Boolean isIgnore) {
		// PageHelper pages only the next query, so startPage must sit directly before the mapper
		// call. The plan lookups in the loop run after it and are not paged.
		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		List<HcCheckCollectHarmFactorVo> list = hcCheckResultCollectDataMapper.getHcCheckCollectNotAccordDatasNotSelected(cid, hcId,
				isIgnore);
		for (HcCheckCollectHarmFactorVo hv : list) {
			HcCheckPlan hc = hcCheckPlanService.getById(hv.getHcId());
			if (hc == null) {
				hc = new HcCheckPlan();
			}

			String checkTime = "";
			if (hc.getCheckTimeBegin() != null) {
				checkTime = DateUtils.formatDate(hc.getCheckTimeBegin());
			}
			// Produces "begin至end". A missing begin gives "至end", and a missing end gives
			// "begin至".
			hv.setCheckStartAndEndTime(checkTime + "至");
			if (hc.getCheckTimeEnd() != null) {
				hv.setCheckStartAndEndTime(hv.getCheckStartAndEndTime() + DateUtils.formatDate(hc.getCheckTimeEnd()));
			}
			String checkProjName = "";
			// Chemical, dust and biological rows take their name from the risk-factor record named
			// by harmId. All other collect types use the enum's own name.
			if (hv.getCollectType().byteValue() == ResultCollectTypeEnum.CHEMICAL.getCode().byteValue()
					||hv.getCollectType().byteValue() == ResultCollectTypeEnum.DUST.getCode().byteValue()
					|| hv.getCollectType().byteValue() == ResultCollectTypeEnum.BIOLOGICAL.getCode().byteValue()) {
				if (StringUtils.isNumber(hv.getHarmId())) {
					OccupationalRiskFactors o = occupationalRiskFactorsService.getById(Long.valueOf(hv.getHarmId()));
					if (o != null) {
						checkProjName = o.getNameCh();
					}
				}
			} else {
				checkProjName = ResultCollectTypeEnum.getThisEnumByCode(hv.getCollectType().intValue()).getName();
			}
			hv.setCheckProjectName(checkProjName);
		}
		PageInfo<HcCheckCollectHarmFactorVo> pages = new PageInfo<HcCheckCollectHarmFactorVo>(list);
		return pages;
	}

	/**
	 * 未收录结果数量，同getHcCheckCollectNotAccordDatas,只不过统计所有数据，不分页
	 * 
	 * @param cid
	 * @param hcId
	 * @return
	 */
	@Override
	public Integer getHcCheckCollectNotAccordDatasCountByhcId(Long cid, Long hcId) {
		// The count adds ignored (true) and not-ignored (false) rows, so it covers both lists.
		List<HcCheckCollectHarmFactorVo> list1 = hcCheckResultCollectDataMapper.getHcCheckCollectNotAccordDatas(cid, hcId,
				true);
		List<HcCheckCollectHarmFactorVo> list2 = hcCheckResultCollectDataMapper.getHcCheckCollectNotAccordDatas(cid, hcId,
				false);
		return list1.size() + list2.size();
	}

	@Override
	@Transactional(readOnly = false)
	public void addIgNoreCheckDatas(String[] list) {
		if (list == null || list.length == 0) {
			return;
		}
		for (String dd : list) {
			if (StringUtils.isNotEmpty(dd)) {
				// Each entry has the form "rowFlag:hcId". Entries without a colon are skipped. A
				// non-numeric hcId makes Long.valueOf throw, which rolls back every insert made in
				// this call.
				String[] ss = dd.split(":");
				if (ss.length > 1) {
					HcCheckDataNotaccord hn = new HcCheckDataNotaccord();
					hn.setRowFlag(ss[0]);
					hn.setHcId(Long.valueOf(ss[1]));
					hn.setId(idworker.nextId());
					hcCheckDataNotaccordMapper.insert(hn);
				}
			}
		}
	}

	@Override
	@Transactional(readOnly = false)
	public void recoveryIgNoreCheckDatas(String[] list) {
		if (list == null || list.length == 0) {
			return;
		}
		for (String dd : list) {
			if (StringUtils.isNotEmpty(dd)) {
				String[] ss = dd.split(":");
				if (ss.length > 1) {
					Example e = new Example(HcCheckDataNotaccord.class);
					// Deletes every row with this hcId and rowFlag, so repeated ignores of the
					// same row are all undone at once.
					e.createCriteria().andEqualTo("hcId", Long.valueOf(ss[1])).andEqualTo("rowFlag", ss[0]);
					hcCheckDataNotaccordMapper.deleteByExample(e);
				}
			}
		}
	}

	@Override
	@Transactional(readOnly = false)
	public String addNotAccordDatasToReformItem(String[] list, Long cid, Long loginStaffId) {
		// One batch key is shared by all rows saved in this call. It is returned even when the
		// list is empty, so the caller always receives a key.
		String batch = UUID.randomUUID().toString();

		// 输入整改事件单提交
		if (list == null || list.length == 0) {
			return batch;
		}
		for (String dd : list) {
			if (StringUtils.isNotEmpty(dd)) {
				String[] ss = dd.split(":");
				if (ss.length > 1) {
					SelectNoAccordCheckData sncd = new SelectNoAccordCheckData();
					sncd.setBatch(batch);
					sncd.setHcId(Long.valueOf(ss[1]));
					sncd.setRowFlag(ss[0]);
					sncd.setIsValid(Global.TRUE);
					sncd.setId(idworker.nextId());
					selectNoAccordCheckDataMapper.insert(sncd);
				}
			}
		}
		return batch;
	}

	@Override
	public PageInfo<SelectNoAccordCheckData> getNotAccordDatasToReformItem(JqGridParam jparam, String batch) {
		// The lookup map is loaded before startPage so that this query is not paged. When a
		// rowFlag repeats, the later row replaces the earlier one.
		List<HcCheckCollectHarmFactorVo> listHcCheckCollectHarmFactorVo = hcCheckResultCollectDataMapper
				.getHcCheckCollectNotAccordDatas(jparam.getCid(), null, false);
		Map<String, HcCheckCollectHarmFactorVo> map = new HashMap<>();
		for (HcCheckCollectHarmFactorVo v : listHcCheckCollectHarmFactorVo) {
			map.put(v.getRowFlag(), v);
		}
		PageHelper.startPage(jparam.getPage(), jparam.getRows());

		List<SelectNoAccordCheckData> list = selectNoAccordCheckDataMapper
				.getHcCheckCompeletedNoAccordCheckDataByBatch(batch);
		for (SelectNoAccordCheckData hv : list) {
			HcCheckPlan hc = hcCheckPlanService.getById(hv.getHcId());
			// Rows with no match in the map keep their stored report name and get an empty project
			// name.
			HcCheckCollectHarmFactorVo hchv = map.get(hv.getRowFlag());
			if (hchv != null) {
				hv.setReportName(hchv.getReportName());
			}
			String checkTime = "";
			if (hc.getCheckTimeBegin() != null) {
				checkTime = DateUtils.formatDate(hc.getCheckTimeBegin());
			}
			hv.setCheckStartAndEndTime(checkTime + "至");
			if (hc.getCheckTimeEnd() != null) {
				hv.setCheckStartAndEndTime(hv.getCheckStartAndEndTime() + DateUtils.formatDate(hc.getCheckTimeEnd()));
			}
			String checkProjName = "";
			if (hchv != null) {
				if (hchv.getCollectType().byteValue() == ResultCollectTypeEnum.CHEMICAL.getCode().byteValue()
						||hchv.getCollectType().byteValue() == ResultCollectTypeEnum.DUST.getCode().byteValue()
						|| hchv.getCollectType().byteValue() == ResultCollectTypeEnum.BIOLOGICAL.getCode().byteValue()) {
					if (StringUtils.isNumber(hchv.getHarmId())) {
						OccupationalRiskFactors o = occupationalRiskFactorsService.getById(Long.valueOf(hchv.getHarmId()));
						if (o != null) {
							checkProjName = o.getNameCh();
						}
					}
				} else {
					checkProjName = ResultCollectTypeEnum.getThisEnumByCode(hchv.getCollectType().intValue()).getName();
				}
			}
			hv.setCheckProjectName(checkProjName);
		}
		return new PageInfo<SelectNoAccordCheckData>(list);
	}

	@Override
	public PageInfo<SelectNoAccordCheckData> getNotAccordDatasToReformItemByReformItemId(JqGridParam jparam,
			Long reformItemId) {
		List<HcCheckCollectHarmFactorVo> listHcCheckCollectHarmFactorVo = hcCheckResultCollectDataMapper
				.getHcCheckCollectNotAccordDatas(jparam.getCid(), null, false);
		Map<String, HcCheckCollectHarmFactorVo> map = new HashMap<>();
		for (HcCheckCollectHarmFactorVo v : listHcCheckCollectHarmFactorVo) {
			map.put(v.getRowFlag(), v);
		}

		Example e = new Example(SelectNoAccordCheckData.class);
		e.createCriteria().andEqualTo("reformItemId", reformItemId);
		// startPage comes after the Example is built so that it applies to selectByExample, the
		// next query.
		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		List<SelectNoAccordCheckData> list = selectNoAccordCheckDataMapper.selectByExample(e);
		for (SelectNoAccordCheckData hv : list) {
			HcCheckPlan hc = hcCheckPlanService.getById(hv.getHcId());
			HcCheckCollectHarmFactorVo hchv = map.get(hv.getRowFlag());
			if (hchv != null) {
				hv.setReportName(hchv.getReportName());
			}
			String checkTime = "";
			if (hc.getCheckTimeBegin() != null) {
				checkTime = DateUtils.formatDate(hc.getCheckTimeBegin());
			}
			hv.setCheckStartAndEndTime(checkTime + "至");
			if (hc.getCheckTimeEnd() != null) {
				hv.setCheckStartAndEndTime(hv.getCheckStartAndEndTime() + DateUtils.formatDate(hc.getCheckTimeEnd()));
			}
			String checkProjName = "";
			if (hchv != null) {
				if ((hchv.getCollectType().byteValue() == ResultCollectTypeEnum.CHEMICAL.getCode().byteValue()
						||hchv.getCollectType().byteValue() == ResultCollectTypeEnum.DUST.getCode().byteValue()
						|| hchv.getCollectType().byteValue() == ResultCollectTypeEnum.BIOLOGICAL.getCode().byteValue())) {
					if (StringUtils.isNotEmpty(hchv.getHarmId())) {
						OccupationalRiskFactors o = occupationalRiskFactorsService.getById(Long.valueOf(hchv.getHarmId()));
						if (o != null) {
							checkProjName = o.getNameCh();
						}
					}
				} else {
					checkProjName = ResultCollectTypeEnum.getThisEnumByCode(hchv.getCollectType().intValue()).getName();
				}
			}
			hv.setCheckProjectName(checkProjName);
		}
		return new PageInfo<SelectNoAccordCheckData>(list);
	}

	@Override
	public Integer getHcCheckPlanNoAccordCountByYearAndCid(Long cid, String year) {
		return hcCheckResultCollectDataMapper.getHcCheckPlanNoAccordCountByYearAndCid(cid, year);
	}
}
