package cn.belrilia.modules.health.service.work.impl.hccheckplan;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCheckResultCollectDataMapper;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckCollectDataStat;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckHarmRanking;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckHarmStatByYear;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultCollectData;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultDataPublicVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckWorkRanking;
import cn.belrilia.modules.health.enums.hccheckplan.ResultCollectTypeEnum;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultCollectDataService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Exposed as a Dubbo service, and every method runs in a read-only transaction.
 */
@DubboService
@Transactional(readOnly = true)
public class HcCheckResultCollectDataServiceImpl extends BaseServiceImpl<HcCheckResultCollectDataMapper, HcCheckResultCollectData> implements IHcCheckResultCollectDataService {

	@Autowired
	HcCheckResultCollectDataMapper hcCheckResultCollectDataMapper;

	@Autowired
	IOccupationalRiskFactorsService occupationalRiskFactorsService;

	@Autowired
	IWorkRoleInfoService workRoleInfoService;
	

	/**
	 * Ranks works by failing check results. A first pass counts failures for every work the year
	 * query returns. A second, paged query then fetches only works with at least one failure, and
	 * their counts and harm names are copied from the first pass.
	 */
	@Override
	public PageInfo<HcCheckWorkRanking> getHcCheckWorkRankingDataByYear(JqGridParam jparam, Boolean isThisYear, Long cid, Integer year) {
		List<HcCheckWorkRanking> list = hcCheckResultCollectDataMapper.getHarmWorkStatDataGroupByWorkByYear(cid, isThisYear, year);
        String workIds = "";
        Map<String,HcCheckWorkRanking> finalMap = new HashMap<>();
        for(HcCheckWorkRanking hr : list) {
			finalMap.put(""+hr.getWorkId(),hr);
			hr.setHarmIdAndHcIdList(new ArrayList<>());
			hr.setOverproofCount(0);
			hr.setOverproofMap(new HashMap<>());
			if(hr.getOverproofMap().get(""+hr.getWorkId()) == null){
				hr.getOverproofMap().put(""+hr.getWorkId(),new ArrayList<>());
			}
			// Entries have the form "harmId:hcId" and are comma separated. Entries missing either
			// part are skipped, and a non-numeric part makes Long.valueOf throw
			// NumberFormatException.
			String[] harmIdAndHcIds = hr.getHarmIdAndHcId().split(",");
			for (String s : harmIdAndHcIds) {
				String[] harmIdAndHcId = s.split(":");
				if (harmIdAndHcId.length > 1 && StringUtils.isNotEmpty(harmIdAndHcId[0]) && StringUtils.isNotEmpty(harmIdAndHcId[1]) ) {
					OccupationalRiskFactors o = occupationalRiskFactorsService.getById(Long.valueOf(harmIdAndHcId[0]));
					Integer collectType = getResultCollectTypeEnumByHarmId(o);
					if(collectType != null) {
						List<HcCheckResultDataPublicVo> vs = hcCheckResultCollectDataMapper.getHcCheckCollectDatasByHcIdAndHarmId(cid, Long.valueOf(harmIdAndHcId[1]), Long.valueOf(harmIdAndHcId[0]), collectType);//不合格单元个数
						hr.getHarmIdAndHcIdList().addAll(vs);
						// One factor entry is added per failing result, so a harm's frequency
						// below equals its number of failing results.
						for(int i = 0 ; i < vs.size();i++) {
							OccupationalRiskFactors orf = new OccupationalRiskFactors();
							orf.setId(o.getId());
							orf.setNameCh(o.getNameCh());
							((ArrayList<OccupationalRiskFactors>) hr.getOverproofMap().get(""+hr.getWorkId())).add(orf);
						}
					}
				}
			}
			//计算最多的有害因素
			List<OccupationalRiskFactors> oList = (List<OccupationalRiskFactors>) hr.getOverproofMap().get(""+hr.getWorkId());
        	if(oList.size() > 0){
        		Map<String,String> map1 = new HashMap<>();
				Map<String,Integer> map2 = new HashMap<>();
				for(OccupationalRiskFactors o : oList){
					map1.put(""+o.getId(),o.getNameCh());
					if(map2.get(""+o.getId()) == null){
						map2.put(""+o.getId(),0);
					}
					map2.put(""+o.getId(),map2.get(""+o.getId())+1);
				}
				// All harms tied at the highest count are named, in HashMap iteration order.
				// Example: counts {A:3, B:3, C:1} give "A,B" or "B,A".
				Integer max = Collections.max(map2.values());
				hr.setHarmNames("");
				for(String key : map2.keySet()){
					if(map2.get(key).equals(max)){
						hr.setHarmNames(hr.getHarmNames() +map1.get(key) + ",");
					}
				}
				// Drop the trailing comma.
				if(StringUtils.isNotEmpty(hr.getHarmNames())){
					hr.setHarmNames(hr.getHarmNames().substring(0,hr.getHarmNames().lastIndexOf(",")));
				}
			}

			// Total failing results over all harm and check pairs of this work; it is used for
			// sorting and copied into the paged rows.
			hr.setOverproofCount(hr.getHarmIdAndHcIdList().size());
        }
        // Sorts in descending order of count. The subtraction cannot overflow because the counts
        // are list sizes.
        Collections.sort(list, new Comparator<HcCheckWorkRanking>() { //排序，超标多的放前面
            @Override
            public int compare(HcCheckWorkRanking o1, HcCheckWorkRanking o2) {
                return o2.getOverproofCount() - o1.getOverproofCount();
            }
        });
        for(HcCheckWorkRanking hrk : list) {
    		if(hrk.getOverproofCount() > 0) {
    			workIds += hrk.getWorkId() + ",";
    		}
    	}
        // The fixed tail keeps the id list non-empty and free of a trailing comma, even when no
        // work has failures.
        workIds += "-999";
        // PageHelper pages only the next query run on this thread, so startPage must stay directly
        // before this mapper call and after all the lookups above.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCheckWorkRanking> finalList = hcCheckResultCollectDataMapper.getHarmWorkStatDataNoZeroGroupByWorkByYear(cid, isThisYear, year, workIds);
        for(HcCheckWorkRanking hrk :finalList) {
        	WorkRoleInfo work = workRoleInfoService.getById(hrk.getWorkId());
        	if(work != null) {
        		hrk.setWorkName(work.getWorkName() + "/" + work.getOrgName());
        	}
        	// Every work id in the paged result must also be in the first query's result;
        	// otherwise finalMap.get returns null and this line throws.
        	hrk.setOverproofCount(finalMap.get(""+hrk.getWorkId()).getOverproofCount());
			hrk.setHarmNames(finalMap.get(""+hrk.getWorkId()).getHarmNames());
        }
		return new PageInfo<>(finalList);
	}

	/**
	 * 有害因素与结果数据录入类型之间的转换
	 */
	private Integer getResultCollectTypeEnumByHarmId(OccupationalRiskFactors o){
		// Returns null for a null factor or a blank type, and callers skip harms with a null
		// result. The type is trimmed before it is matched against the three named categories; any
		// other type is resolved from the param code.
		Integer collectType = null;
		if(o != null && StringUtils.isNotEmpty(o.getType())) {
			if("化学因素".equals(o.getType().trim())) {
				collectType = ResultCollectTypeEnum.CHEMICAL.getCode();
			} else if("粉尘".equals(o.getType().trim())) {
				collectType = ResultCollectTypeEnum.DUST.getCode();
			} else if("生物因素".equals(o.getType().trim())) {
				collectType = ResultCollectTypeEnum.BIOLOGICAL.getCode();
			} else {
				collectType = ResultCollectTypeEnum.getCodeByParamCode(o.getParamcode());
			}
		}
		return collectType;
	}

	@Override
	public PageInfo<HcCheckHarmRanking> getHcCheckHarmRankingDataByYear(JqGridParam jparam, Boolean isThisYear, Long cid, Integer year) {
		List<HcCheckHarmRanking> list = hcCheckResultCollectDataMapper.getHarmWorkStatDataGroupByHarmByYear(cid, isThisYear, year);
		String harmIds = "";
		Map<String,HcCheckHarmRanking> finalMap = new HashMap<>();
		for(HcCheckHarmRanking hrk : list) {
			finalMap.put(""+hrk.getHarmId(),hrk);
			OccupationalRiskFactors o = occupationalRiskFactorsService.getById(hrk.getHarmId());
			hrk.setHarmIdAndHcIdList(new ArrayList<>());
			Integer collectType = getResultCollectTypeEnumByHarmId(o);
			if(o != null) {
				hrk.setHarmName(o.getNameCh());
			}
			// Failing result count per work id, summed over all of that work's check ids.
			Map<String,Integer> overproofCountMap = new HashMap<>(); //超标有害因素工种个数map
			if(collectType != null) {
	    		// Duplicate "workId:hcId" pairs are dropped first, so no pair is queried and
	    		// counted twice.
	    		String[] workIdAndHcIds = hrk.getWorkIdAndHcId().split(",");
				List<String> workIdAndHcIdList = new ArrayList<>();
				for(String s : workIdAndHcIds){
					if(!workIdAndHcIdList.contains(s)){
						workIdAndHcIdList.add(s);
					}
				}
				for(String s : workIdAndHcIdList ) {
	    			String[] workIdAndHcId = s.split(":");
	    			if(workIdAndHcId != null && workIdAndHcId.length == 2 && StringUtils.isNotEmpty(workIdAndHcId[0]) && StringUtils.isNotEmpty(workIdAndHcId[1])) {
						// o is non-null here, since a non-null collect type implies a non-null
						// factor.
						List<HcCheckResultDataPublicVo> vs = hcCheckResultCollectDataMapper.getHcCheckCollectDatasByHcIdAndHarmId(cid, Long.valueOf(workIdAndHcId[1]), o.getId(), collectType);//不合格单元个数
						hrk.getHarmIdAndHcIdList().addAll(vs); //总结果集
	    				if(overproofCountMap.get(""+workIdAndHcId[0]) == null){
	    					overproofCountMap.put(""+workIdAndHcId[0],0);
	    				}
						overproofCountMap.put(""+workIdAndHcId[0],overproofCountMap.get(""+workIdAndHcId[0])+ vs.size()); //合并工种id一样的
	    			}
	    		}
			}
			//计算最多的工种
			Integer max = 0;
			if(overproofCountMap.values().size() > 0){
				max = Collections.max(overproofCountMap.values());
			}
			hrk.setWorkNames("");
			for(String key : overproofCountMap.keySet()){
				if(max > 0 && max.equals(overproofCountMap.get(key))){
					// Works without a WorkRoleInfo record are left out of the names.
					WorkRoleInfo work = workRoleInfoService.getById(Long.valueOf(key));
					if(work != null) {
						hrk.setWorkNames(hrk.getWorkNames() + work.getWorkName() + ",");
					}
				}
			}
			hrk.setOverproofCount(hrk.getHarmIdAndHcIdList().size());
			if(StringUtils.isNotEmpty(hrk.getWorkNames())){
				hrk.setWorkNames(hrk.getWorkNames().substring(0, hrk.getWorkNames().length()-1));
			}
    	}
		Collections.sort(list, new Comparator<HcCheckHarmRanking>() { //排序，超标多的放前面
            @Override
            public int compare(HcCheckHarmRanking o1, HcCheckHarmRanking o2) {
                return o2.getOverproofCount() - o1.getOverproofCount();
            }
        });
        for(HcCheckHarmRanking hrk : list) {
    		if(hrk.getOverproofCount() > 0) {
    			harmIds += hrk.getHarmId() + ",";
    		}
    	}
        // As in the work ranking, the tail keeps the id list non-empty.
        harmIds += "-999";
        // This must stay directly before the paged query.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCheckHarmRanking> finalList = hcCheckResultCollectDataMapper.getHarmWorkStatDataNoZeroGroupByHarmByYear(cid, isThisYear, year, harmIds);
        for(HcCheckHarmRanking hrk :finalList) {
        	OccupationalRiskFactors o = occupationalRiskFactorsService.getById(hrk.getHarmId());
        	if(o != null) {
        		hrk.setHarmName(o.getNameCh());
        	}
        	// Every harm id returned by the paged query must also be in finalMap, or this line
        	// throws.
        	hrk.setOverproofCount(finalMap.get(""+hrk.getHarmId()).getOverproofCount());
			hrk.setWorkNames(finalMap.get(""+hrk.getHarmId()).getWorkNames());

        }
		return new PageInfo<>(finalList);
	}

	@Override
	public List<HcCheckCollectDataStat> getHcCheckCollectDataStatFromWorkByYear(Long cid, Integer startYear,
			Integer endYear) {
		List<HcCheckCollectDataStat> list = hcCheckResultCollectDataMapper.getHcCheckCollectDataStatFromWorkByYear(cid, startYear, endYear);
		for(HcCheckCollectDataStat hds : list) {
			WorkRoleInfo work = workRoleInfoService.getById(hds.getWorkId());
			if(work != null) {
				hds.setWorkName(work.getWorkName());
			}
			String harmIdAndHcIds = hds.getHarmIdAndHcIds();
			// Counts failing results across all distinct pairs, and stays 0 when the id string is
			// empty.
			hds.setOverproofCount(0L);
			if(StringUtils.isNotEmpty(harmIdAndHcIds)) {
				String harmNames ="";
				List<String> harmIdAndHcIdList = Arrays.asList(harmIdAndHcIds.split(","));
				List<String> newHarmIdAndHcIdList = new ArrayList<>();
				//处理重复的数据
				for(String str : harmIdAndHcIdList){
					// Keeps only first occurrences and preserves their order.
					if(Collections.frequency(newHarmIdAndHcIdList,str) < 1){
						newHarmIdAndHcIdList.add(str);
					}
				}
				List<String> harmIdStr = new ArrayList<>();
				for(int i = 0 ; i < newHarmIdAndHcIdList.size() ; i++ ) {
					String[] harmIdAndHcId = newHarmIdAndHcIdList.get(i).split(":");
					if(harmIdAndHcId.length > 1 && StringUtils.isNotEmpty(harmIdAndHcId[0]) && StringUtils.isNotEmpty(harmIdAndHcId[1])) {
						OccupationalRiskFactors o = occupationalRiskFactorsService.getById(Long.valueOf(harmIdAndHcId[0]));
						Integer colletType = getResultCollectTypeEnumByHarmId(o);
						if(colletType != null) {
							List<HcCheckResultDataPublicVo> vs = hcCheckResultCollectDataMapper.getHcCheckCollectDatasByHcIdAndHarmId(cid, Long.valueOf(harmIdAndHcId[1]), Long.valueOf(harmIdAndHcId[0]), colletType);//不合格单元个数
							hds.setOverproofCount(hds.getOverproofCount() + vs.size());
							// Each harm is named only once even if several of its checks fail,
							// while the count includes every failing result.
							if(o != null && hds.getOverproofCount() > 0 && vs.size() > 0 && !harmIdStr.contains(""+o.getId())) {
								harmIdStr.add(harmIdAndHcId[0]);
								harmNames +=	o.getNameCh() + ",";
							}
						}
					}
				}
				if(StringUtils.isNotEmpty(harmNames)) {
					harmNames = harmNames.substring(0, harmNames.lastIndexOf(","));
					String[] harmNamesArr = harmNames.split(",");
					String newHarmNames = "";
					for(int i = 0 ; i < harmNamesArr.length ; i++) {
						newHarmNames += harmNamesArr[i];
						if(i != harmNamesArr.length - 1) {
							newHarmNames += ",";
						}
						// A "<br/>" follows every element whose index is a nonzero multiple of 3,
						// for display as HTML. Example: A to E gives "A,B,C,D,<br/>E", and exactly
						// four names give "A,B,C,D<br/>".
						if(i != 0 && (i % 3) == 0 && i != harmNamesArr.length) {
							newHarmNames += "<br/>";
						}
					}
					hds.setHarmNames(newHarmNames);
				}
			}
		}
		return list;
	}

	@Override
	public List<HcCheckCollectDataStat> getHcCheckCollectDataStatFromHarmByYear(Long cid, Integer startYear,
			Integer endYear) {
		List<HcCheckCollectDataStat> list = hcCheckResultCollectDataMapper.getHcCheckCollectDataStatFromHarmByYear(cid, startYear, endYear);
		// A null or empty result is returned unchanged.
		if(list != null && list.size()>0) {
			for(HcCheckCollectDataStat hds : list) {
				OccupationalRiskFactors o = occupationalRiskFactorsService.getById(hds.getHarmId());
				Integer collectType = getResultCollectTypeEnumByHarmId(o);
				if(o != null) {
					hds.setHarmName(o.getNameCh());
				}
				hds.setOverproofCount(0L);
				hds.setWorkNames("");
				if(collectType != null) {
					String workNames = "";
					// This must be non-null whenever the harm has a collect type, or split throws.
					List<String>workIdAndHcIdList = Arrays.asList(hds.getWorkIdAndHcIds().split(","));
					List<String> newWorkIdAndHcIdList = new ArrayList<>();
					if(workIdAndHcIdList != null && workIdAndHcIdList.size() > 0) {
						for(String str : workIdAndHcIdList) {
							if(Collections.frequency(newWorkIdAndHcIdList,str) < 1){
								newWorkIdAndHcIdList.add(str);
							}
						}
					}
					List<String> workIdStr = new ArrayList<>();
					if( newWorkIdAndHcIdList != null && newWorkIdAndHcIdList.size() > 0) {
						for(int i = 0 ; i < newWorkIdAndHcIdList.size() ; i++ ) {
			    			String[] workIdAndHcId = newWorkIdAndHcIdList.get(i).split(":");
			    			if(workIdAndHcId.length >1 && StringUtils.isNotEmpty(workIdAndHcId[0]) && StringUtils.isNotEmpty(workIdAndHcId[1])) {
								// o is non-null here because collectType is non-null.
								List<HcCheckResultDataPublicVo> vs = hcCheckResultCollectDataMapper.getHcCheckCollectDatasByHcIdAndHarmId(cid, Long.valueOf(workIdAndHcId[1]), o.getId(), collectType); //不合格个数
			    				WorkRoleInfo work = workRoleInfoService.getById(Long.valueOf(workIdAndHcId[0]));
								if(work != null) {
									// Here the count is the number of distinct works with at least
									// one failing result, not the number of results. A work
									// without a WorkRoleInfo record is neither named nor counted.
									if(vs.size() > 0 && !workIdStr.contains(workIdAndHcId[0])){
										workIdStr.add(workIdAndHcId[0]);
										workNames += work.getWorkName() + ",";
										hds.setOverproofCount(hds.getOverproofCount() + 1);
									}
								}
			    			}
			    		}
					}
					if(StringUtils.isNotEmpty(workNames)) {
						workNames = workNames.substring(0, workNames.lastIndexOf(","));
						String[] workNamesArr = workNames.split(",");
						String newWorkNames = "";
						for(int i = 0 ; i < workNamesArr.length ; i++) {
							newWorkNames += workNamesArr[i];
							if(i != workNamesArr.length - 1) {
								newWorkNames += ",";
							}
							// Uses the same line-breaking rule as the work-based statistics.
							if(i != 0 && (i % 3 == 0) && i != workNamesArr.length) {
								newWorkNames += "<br/>";
							}
						}
						hds.setWorkNames(newWorkNames);
					}
				}
			}
		}
		return list;
	}

	@Override
	public List<HcCheckHarmStatByYear> getHcCheckHarmStatByYearAndWorkId(Long cid, Long workId, Integer startYear,
			Integer endYear) {
		List<HcCheckHarmStatByYear> newList = new ArrayList<>();
		// Produces one entry per year from startYear to endYear inclusive. Years without failures
		// still appear with harmCount 0 and no names, and the list is empty when startYear is
		// after endYear.
		for(int year = startYear ; year <= endYear ; year++) {
			HcCheckHarmStatByYear hcCheckHarmStatByYear = new HcCheckHarmStatByYear();
			hcCheckHarmStatByYear.setYear(year);
			List<HcCheckHarmStatByYear> list = hcCheckResultCollectDataMapper.getHcCheckHarmStatByYearAndWorkId(cid, workId, year);
			hcCheckHarmStatByYear.setHarmCount(0L);
			String harmNames = "";
			for(int i = 0 ; i < list.size() ; i++) {
				HcCheckHarmStatByYear h = list.get(i);
				OccupationalRiskFactors o = occupationalRiskFactorsService.getById(h.getHarmId());
				Integer collectType  = getResultCollectTypeEnumByHarmId(o);
				if(collectType != null && StringUtils.isNotEmpty(h.getHcIds())) {
					List<String> hcIdList = Arrays.asList(h.getHcIds().split(","));
					List<String> newHcIdList = new ArrayList<>();
					for(String s : hcIdList){
						if(Collections.frequency(newHcIdList,s) < 1){
							newHcIdList.add(s);
						}
					}
					// This counts once per distinct check id with failing results, so a harm
					// failing in two checks is counted twice and named twice.
					for(String hcId : newHcIdList) {
						// o is non-null here because collectType is non-null.
						List<HcCheckResultDataPublicVo> vs = hcCheckResultCollectDataMapper.getHcCheckCollectDatasByHcIdAndHarmId(cid, Long.valueOf(hcId), o.getId(), collectType); //不合格个数
						if(vs.size() > 0) {
							harmNames += o.getNameCh() + ",";
							hcCheckHarmStatByYear.setHarmCount(hcCheckHarmStatByYear.getHarmCount() + 1);
						}
					}
				}
	    		
			}
			if(StringUtils.isNotEmpty(harmNames)) {
				harmNames = harmNames.substring(0, harmNames.lastIndexOf(","));
				String[] harmNamesArr = harmNames.split(",");
				String newHarmNames = "";
				for(int j = 0 ; j < harmNamesArr.length ; j++) {
					newHarmNames += harmNamesArr[j];
					if(j != harmNamesArr.length - 1) {
						newHarmNames += ",";
					}
					if(j != 0 && (j % 3 == 0) && j != harmNamesArr.length) {
						newHarmNames += "<br/>";
					}
				}
				hcCheckHarmStatByYear.setHarmNames(newHarmNames);
			}
			newList.add(hcCheckHarmStatByYear);
		}
		return newList;
	}

}
