/*
 * Service contract that assembles company document data. It has one method per Doc5 table, each
 * returning a list of row objects. It also has getDoc5Data, which takes a company id and a year
 * and returns a Map, and generatorLiteArchive, which also returns a Map. The table methods take
 * either a company id or a PhcPhysicalQueryCheck query, and several of them also take a paramsMap
 * of loose values.
 */
package cn.belrilia.modules.health.service.work.check.doc;

import cn.belrilia.modules.health.entity.base.staff.vo.StaffhealthDocVo;
import cn.belrilia.modules.health.entity.litearchive.LiteArchive;
import cn.belrilia.modules.health.entity.work.accident.EmeAccident;
import cn.belrilia.modules.health.entity.work.check.PhcDiseaserReport;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalQueryCheck;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalQueryCheckInfo;
import cn.belrilia.modules.health.entity.work.check.vo.doc.CompanyInfo;
import cn.belrilia.modules.health.entity.work.check.vo.doc.Doc5Table1;
import cn.belrilia.modules.health.entity.work.check.vo.doc.Doc5Table3;
import cn.belrilia.modules.health.entity.work.check.vo.doc.Doc5Table3_2;
import cn.belrilia.modules.health.entity.work.check.vo.doc.Doc5Table4Staff;
import cn.belrilia.modules.health.entity.work.check.vo.doc.Doc5Table4_1;
import cn.belrilia.modules.health.entity.work.check.vo.doc.Doc5Table4_2;

import java.util.List;
import java.util.Map;

public interface IPhcPhysicalCompanyService {
	
	/**
	 * Builds a CompanyInfo for one company id.
	 */
	public CompanyInfo setCompanyPhcInfo (Long companyId);

	/**
	 * Unlike most of the table methods, this one takes the company id directly instead of a query
	 * object, plus a Map of extra parameters.
	 */
	public List<Doc5Table1> doc5Table1 (Long companyId,Map<String,Object> paramsMap);
	
	public List<PhcPhysicalQueryCheckInfo> doc5Table2 (PhcPhysicalQueryCheck query);
	
	public List<Doc5Table3> doc5Table3 (PhcPhysicalQueryCheck query);
	
	public List<Doc5Table3_2> doc5Table3_2 (PhcPhysicalQueryCheck query);
	
	public List<Doc5Table4_1> doc5Table4_1 (PhcPhysicalQueryCheck query);
	
	/**
	 * Shares the Doc5Table4Staff row type with doc5Table4_2Staffs; only this variant takes a
	 * paramsMap.
	 */
	public List<Doc5Table4Staff> doc5Table4_1Staffs(PhcPhysicalQueryCheck query,Map<String,Object> paramsMap);
	
	public List<Doc5Table4_2> doc5Table4_2 (PhcPhysicalQueryCheck query);
	
	public List<Doc5Table4Staff> doc5Table4_2Staffs(PhcPhysicalQueryCheck query);
	
	public List<PhcDiseaserReport> doc5Table5 (PhcPhysicalQueryCheck query,Map<String,Object> paramsMap);
	
	public List<EmeAccident> doc5Table6 (PhcPhysicalQueryCheck query,Map<String,Object> paramsMap);
	
	/**
	 * Takes only a company id and returns StaffhealthDocVo rows.
	 */
	public List<StaffhealthDocVo> doc5Table7 (Long companyId);
	
	/**
	 * The year arrives as a String here, while the statistics methods in the check services take
	 * Integer years.
	 */
	public Map<String,Object> getDoc5Data (Long companyId,String year);

	/**
	 * Takes a LiteArchive and a name string, and returns a Map keyed by String.
	 */
	Map<String, Object> generatorLiteArchive(LiteArchive liteArchive, String name);
}
