/*
 * Answers declaration statistics for supervision screens as a read-only Dubbo service backed
 * directly by its own mapper. Most methods put an area id and level, or a company id and year,
 * into a parameter map. They then return either the mapper result or the size of the list it
 * returns. getHarmFactorDeclareCompanyInfo also joins a list of company ids into a comma string
 * and works out a declaration rate from it.
 */
package cn.belrilia.modules.health.supervise.service.harmFactorDeclare;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.supervise.dao.harmFactorDeclare.SuperviseHarmFactorDeclareMapper;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.CountDataModel;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.HarmFactorDeclareCompanyInfo;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.HarmFactorDeclareInfo;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Transactional(readOnly=true)
@DubboService
public class SuperviseHarmFactorDeclareServiceImpl implements ISuperviseHarmFactorDeclareService{
	@Autowired
	SuperviseHarmFactorDeclareMapper dao;
	
	public PageInfo<HarmFactorDeclareInfo> getPreviousHarmFactorDeclareInfo(JqGridParam gparam , Long cid){
		if(cid == null) return null;
			// PageHelper pages only the next query, so startPage has to stay directly before the
			// mapper call.
			PageHelper.startPage(gparam.getPage(), gparam.getRows());
			List<HarmFactorDeclareInfo> list = dao.getListofHarmFactorDeclareByCid(cid);
		return new PageInfo<>(list);
	}

	/**
	 * The count is the size of the full list the mapper returns for the company and year.
	 */
	public int getDeclareNumByCidAndYear(Long cid, Integer year) {
		if(cid == null || year == null) return 0;
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("year", year);
		params.put("cid", cid);
		List<HarmFactorDeclareInfo> list = dao.getListByYear(params);
		if(list != null && list.size() >0){
			return list.size();
		}else{
			return 0;
		}
	}
	@Override
	public HarmFactorDeclareCompanyInfo getHarmFactorDeclareCompanyInfo(List<Long> listCids) {
		HarmFactorDeclareCompanyInfo info = new HarmFactorDeclareCompanyInfo();
		// A null list returns an info object with nothing set. An empty list gives a total of 0, a
		// rate of 0 and the rate string "0".
		if(listCids == null) return info;
		int total = listCids.size();
		info.setTotalNum(total);
		// The ids are appended after a leading -9, so the string is never empty; for example, ids
		// 5 and 7 give "-9,5,7".
		String cids = "-9";
		for(Long cid : listCids){
			cids += ","+cid;
		}
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("cids", cids);
		List<HarmFactorDeclareInfo> list = dao.getHarmFactorDeclareCompanyInfo(params);
		int declareNum = 0;
		float rate = 0;
		if(list !=null && list.size() >0){
			declareNum = list.size();
		}
		if(declareNum != 0 && total != 0){
			// The rate is rounded to two decimals before it is scaled. For example, 1 declaring
			// company out of 3 gives 0.333…, which formats to "0.33", parses back to 0.33f and is
			// shown as "33.0%".
			DecimalFormat df = new DecimalFormat("0.00");
			rate = (float)declareNum/total;
			rate = Float.parseFloat(df.format(rate));
			float rate1 = rate*100;
			info.setDaclareRateStr(rate1+"%");
		}else{
			rate = 0;
			info.setDaclareRateStr("0");
		}
		 
		// daclareRate holds the rounded fraction, such as 0.33, not the percentage.
		info.setDaclareRate(rate);
		info.setDeclareNum(declareNum);
		return info;
	}

	public int getDeclareCompanyNumByAreaAndYear(Long areaId, Byte level,Integer year) {
		// Unlike the same-named method in the declaration info service, a null year returns 0 here
		// instead of counting over all years.
		if(areaId == null || year == null) return 0;
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("year", year);
		params.put("level", level);
		params.put("areaId", areaId);
		return dao.getDeclareCompanyNumByAreaAndYear(params);
	}
	/**
	 * The count comes from fetching the whole expiring list and taking its size;
	 * getExpireDeclareCompList returns that same mapper result.
	 */
	public int getExpireDeclareCompNum(Long areaId, Byte level) {
		if(areaId == null) return 0;
		Map<String,Object> params = new HashMap<>();
		params.put("level", level);
		params.put("areaId", areaId);
		List<Company> list = dao.getExpireDeclareCompList(params);
		if(list != null && list.size() > 0){
			return list.size();
		}else{
			return 0;
		}
	}

	public List<Company> getExpireDeclareCompList(Long areaId, Byte level) {
		if(areaId == null) return null;
		Map<String,Object> params = new HashMap<>();
		params.put("level", level);
		params.put("areaId", areaId);
		return dao.getExpireDeclareCompList(params);
	}

	/**
	 * This works the same way as the expired count above, but uses the mapper's thirty-day query.
	 */
	public int getWillExpireThirtDayDeclareCompNum(Long areaId, Byte level) {
		if(areaId == null) return 0;
		Map<String,Object> params = new HashMap<>();
		params.put("level", level);
		params.put("areaId", areaId);
		List<Company> list = dao.getWillExpireThirtDayDeclareCompList(params);
		if(list != null && list.size() >0){
			return list.size();
		}else{
			return 0;
		}
	}

	public List<Company> getWillExpireThirtDayDeclareCompList(Long areaId, Byte level) {
		if(areaId == null) return null;
		Map<String,Object> params = new HashMap<>();
		params.put("level", level);
		params.put("areaId", areaId);
		return dao.getWillExpireThirtDayDeclareCompList(params);
	}

	/**
	 * getComNumByScale and getDecComNumBySacle return the mapper's per-scale rows unchanged, and a
	 * null area gives null.
	 */
	public List<CountDataModel> getComNumByScale(Long areaId, Byte level) {
		if(areaId == null) return null;
		Map<String,Object> params = new HashMap<>();
		params.put("level", level);
		params.put("areaId", areaId);
		return dao.getComNumByScale(params);
	}

	public List<CountDataModel> getDecComNumBySacle(Long areaId, Byte level) {
		if(areaId == null) return null;
		Map<String,Object> params = new HashMap<>();
		params.put("level", level);
		params.put("areaId", areaId);
		return dao.getDecComNumBySacle(params);
	}

}
