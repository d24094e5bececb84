/*
 * Declares the main service contract for harm factors attached to work posts (HarmfactorWork),
 * their survey points (HarmfactorWorkSource) and HarmfactorHccheckplanunderway records. Writes
 * such as save, delete, clone, import and check-plan linking mostly declare throws Exception.
 * Reads come as PageInfo pages built from a JqGridParam, as plain lists, or as counts. Several
 * reads come in pairs: an archive form filtered by a Date and an actualize form that, per its
 * comment, returns the latest data. Two error codes are exposed as shared constants.
 */
package cn.belrilia.modules.health.service.work.harmfactor;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.staff.vo.HarmWorkStaffInfoVo;
import cn.belrilia.modules.health.entity.base.staff.vo.HealthCheckStaffInfoVo;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorHccheckplanunderway;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWork;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWorkSource;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkAreaSourceVo;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkDiseaseVo;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceVo;
import cn.belrilia.modules.health.vo.work.harmFactorDeclare.DeclareHarmWorkNewVo;
import cn.belrilia.modules.health.vo.work.harmfactor.HarmRiskDataVo;
import cn.belrilia.modules.health.vo.work.harmfactor.HarmfactorItemVO;

import com.github.pagehelper.PageInfo;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface IHarmfactorWorkService extends IBaseService<HarmfactorWork> {

    /**
     * Interface fields are implicitly public static final. Because these are boxed Integer,
     * compare them with equals; == only matches through the boxing cache.
     */
    Integer BUSINESS_VALID_EXCEPTION_CODE = 1;
    /**
     * Holds 2, distinct from the value 1 above, so the two codes stay distinguishable.
     */
    Integer DATA_VALID_EXCEPTION_CODE = 2;
	//保存或更新
	public HarmfactorWork saveOrUpdateHarmfactorWork(HarmfactorWork harmfactorWork,Long cid,Long plid) throws Exception;
	//列出岗位因素
	public   PageInfo<HarmfactorWorkSourceVo> pageHarmfactorWork(JqGridParam param,Boolean isCurVersion);
	//分页列出岗位调查点
	public   PageInfo<HarmfactorWorkSourceInfoVo> pageHarmfactorWorkSourceInfoList(JqGridParam param,Long cid,Long hcid);
	//分页列出最新一次岗位调查点
    PageInfo<HarmfactorWorkSourceInfoVo> pageActualizeHarmfactorWorkSourceInfoList(JqGridParam param,Long cid,Long hcid);

	//获取危害风险信息
	public List<HarmRiskDataVo> listHarmRiskData(Long cid);
	//删除岗位危害因素信息
	public void delHarmfactorWork(HarmfactorWork harmfactorWork,Long cid)throws Exception;
	//修改危害因素调查点
	public void updateHarmfactorWorkSourceInfo(HarmfactorWorkSource harmfactorWorkSource,String[] deleteIds,Long cid)throws Exception;
	//删除岗位危害因素调查点
	public void delHarmfactorWorkSourceInfo(HarmfactorWorkSource harmfactorWorkSource,Long cid,Long plid)throws Exception;
	//校验添加调查点
	public int checkHarmfactorWorkSourceInfo(HarmfactorWorkSource harmfactorWorkSource);
	//根据岗位id获取调查点
	List<HarmfactorWorkSourceInfoVo> getHarmfactorListByWork(Long workId,Long cid);
	//获取岗位下的所有危害因素发现的调查点
	public List<HarmfactorWorkSourceInfoVo> getHarmfactorListByWorkAndTime(Long workId,Long cid,Date min);
	/**
	 * Overload of getHarmfactorListByWork that adds a year passed as a String, rather than the
	 * Date filter used by getHarmfactorListByWorkAndTime.
	 */
	public List<HarmfactorWorkSourceInfoVo> getHarmfactorListByWork(Long workId,Long cid,String harmWorkExistsEndYear);
	//统计岗位危害因素关联危害因素个数
	public Integer countSourceNumByWork(Long workId,Long cid,Long harmfactorId);
	//列出岗位对应的调查点
	public PageInfo<HarmfactorWorkSourceVo> getHarmfactorListGroupByWork(JqGridParam param);
	//获取岗位下的所有危害因素名称
	public String getHarmNamesByWork(Long workId,Long cid,String year);     //检索状态下岗位下默认为所有
	//获取岗位下的所有危害因素
    public Set<Long> getHarmIdsByWorkId(Long workId, Long cid);
    //获取国标中岗位的所有危害因素
    public Set<Long> getHarmIdByGBZ();
	/**
	 * Batch overload of updateHarmfactorWorkSourceInfo. It takes only the list, with no cid and no
	 * delete ids, and declares no checked exception.
	 */
	public void updateHarmfactorWorkSourceInfo( List<HarmfactorWorkSource> sources);

	//统计企业危害因素数 调查点数量
	public Integer countHarmfactorByCid(Long cid);
	//统计企业危害因素数量
	public Integer countHarmNumByCid(Long cid);
	/**
	 * Like countHarmfactorByCid, but narrowed to a single workId.
	 */
	public Integer countHarmfactorByCidAndWork(Long cid,Long workId);
	//根据岗位id获取所有危害因素和疾病
	public List<HarmfactorWorkDiseaseVo> getHarmfactorAndDieaseListByWork( Long workId,Long cid);
	//获取岗位危害因素起因
	public String getSourceByWorkIdAndHarmId(Long workid, Long harmid,Long cid);
	//根据岗位id获取包含的危害因素
	@Deprecated
	public List<HarmfactorWork> getArchiveHarmfactor(Long cid);

	public List<HarmfactorWork> getArchiveHarmfactor(Long cid,Date year);

	//获取最新的岗位危害因素记录
    public List<HarmfactorWork> getActualizeArchiveHarmfactor(Long cid, Date date);

    //获取岗位危害因素信息（危害因素、调查点）
	List<HarmfactorWorkSource> getArchiveHarmfactorByWork(Long workid,Long cid,Date min);
	//获取岗位危害因素信息（危害因素、调查点）返回最新数据
	List<HarmfactorWorkSource> getActualizeArchiveHarmfactorByWork(Long workid, Long cid, Date createDate);
	//获取包含id岗位的列表
	List<HarmfactorWork> getArchiveHarmfactor(JqGridParam param,Long cid);

	//新增或更新职业危害岗位
	public HarmfactorWork saveHarmfactorWork(HarmfactorWork harmfactorWork,boolean isClone,Long cid,Long plid)throws Exception;

	//根据企业id统计岗位数量
	public Integer getOccupationalStaffNumByCid(long cid);
	//根据cid获取所有岗位
	public List<HarmfactorWork> getHarmfactorWorkListByCid(long cid);


	//获取岗位以及发现的危害因素
	public PageInfo<HarmfactorWork> getHarmFactorWithWork(JqGridParam param);
	
	/**
	 * Takes one list of sources to save and a second list to delete for the same workId, and
	 * returns the HarmfactorWork. type is a Byte, and isNew is a boxed Boolean, so the signature
	 * admits null for it.
	 */
	public HarmfactorWork saveHarmfactorWorkSource(List<HarmfactorWorkSource> harmfactorWorkSourceList,List<HarmfactorWorkSource> delharmfactorWorkSourceList,Long workId,Byte type,Long checkPlanId,Boolean isNew,Long cid,Long plid,Long harmId)throws Exception;
	
	//根据企业id获取所有岗位id
	public List<Long> listWorkIdByCid(Long cid);

	//根据复查id 和 危害因素id  和cid获取调查点记录
	List<HarmfactorWorkSource> getHarmfactorWsInfoByCheckplanIdHarmId(Long checkId,Long harmFactorId,Long cid);
	
	//收集岗位的危害因素信息
	HarmfactorItemVO collectWorkCompHarmfactor(Long cid);
	
	//分页显示复查工种记录
	PageInfo<HarmfactorHccheckplanunderway> pageHarmfactorHccheckplanUnderway(JqGridParam param,Boolean isNew);
	
	//新增复查工种记录
	int insertHarmfactorWorkHccheckplan(HarmfactorHccheckplanunderway harmfactorHccheckplanunderway);
	
	//获取岗位复查重点职业病危害
	List<HarmfactorWorkSourceVo> getHarmLinkHccheckplan(Long workId,Long cid,Boolean isNew,String year,boolean isManager);
	//获取在检复查人数
	int countHccplanUnderWay(Long cid,Boolean isNew);
	
	//岗位关联复查列表
	void saveHarmLinkHccheckplan(List<HarmfactorWorkSource> harmWokrSourceArr,boolean isClone,Long cid,Boolean isNew,Long plid,Long hcid)throws Exception;
	
	//根据id获取复查工种危害因素关联记录
	public HarmfactorHccheckplanunderway getHarmfactorHccheckplanunderwayById(Long id);
	
	//岗位体检区域 体检人员时间   岗位离时间查询
	PageInfo<HarmfactorWorkSourceVo> getHisDataByWork(JqGridParam param,Long workId,Long cid);
	
	//克隆岗位已有的危害因素数据
	void cloneHarmfactorWork(Long id,Long cid,Long plid,Long hcid)throws Exception;
	
	//获取推荐体检项目
	String getRecommedCheck(Long workid,Long harmid,String age,String sex,String startYear);
	
	/**
	 * List form of getRecommedCheck, keyed by workid, cid and year instead of by harmid, age and
	 * sex.
	 */
	List<String> getRecommedCheckList(Long workid,Long cid,String year);

	/**
	 * type is a boxed Integer, so the signature admits null. year is a String, as in the other
	 * year filters of this interface.
	 */
	public List<String> getOccRiskFactorsNameList(Long cid,Integer type,String year);
	
	/**
	 * Multi-post form of getHarmNamesByWork: it takes a list of workIds and still returns a single
	 * String.
	 */
	public  String getHarmNamesByWorks(Long cid,List<Long> workIds,String year);
	
	//批量导入企业的岗位调查点
	public List<HarmfactorWorkSourceVo> ImportHarmsource(List<String> lines, Long cid, Long hcid)throws IOException,Exception;
	
	/**
	 * Uses a HarmfactorWorkSource instance as the query object instead of separate id arguments.
	 */
	List<HarmfactorWorkSource> getHarmfactorWorkSourceListByWorkHarmHccId(HarmfactorWorkSource hws);

    /**
     * isNew is a primitive boolean here, unlike the boxed Boolean used elsewhere, so null cannot
     * be passed.
     */
    PageInfo<HarmWorkStaffInfoVo> listHarmfactorStaffInfo(JqGridParam param,boolean isNew);

    /**
     * Takes only cid and returns a primitive int, so the result is never null.
     */
    int harmfactorHccheckplanunderwayCount(Long cid);
    
    /**
     * 导入全量职业病危害因素  返回错误信息，错误数量，成功数量
     * fileid 文件id cid 企业id  checkPlanId  复查计划id（可为null)
     */
    public Map<String,Object> importWorkHarm(String fileId,Long cid,Long checkPlanId,Long plid)throws Exception;
    /**
     * 导入职业病危害因素
     * 精简版
     * @param fileId
     * @param cid
     * @param checkPlanId
     * @param plid
     * @throws Exception
     */
    public Map<String,Object> importWorkHarmLite(String fileId,Long cid,Long checkPlanId,Long plid)throws Exception;
    //根据复查id删除工种的危害因素信息记录
    public void deleteHarmHccheckplanRelationById(Long harmId,Long cid);
    
    //更新岗位人数
    public void updateHarmHccheckplanRelation(HarmfactorHccheckplanunderway hhu);
    
    //获取规则推荐岗位
    HealthCheckStaffInfoVo getRecommendChecks(String[] age,String[] sex,String years,String ranges,String startYear) ;
   
    //根据岗位推荐体检项目
    /**
     *
     * @param workId   岗位id
     * @param staffType   档案中体检人员分类
     * @param sex         档案中体检人员性别
     * @param age         年龄
     * @param year        年份
     * @return
     */
    public HealthCheckStaffInfoVo getRecommedCheckInfo(Long workId,Long staffType,String sex,String age,String year);

    /**
     * 分页显示岗位在各个区域的关系
     * @param companyId         关联的企业
     * @param isCurrVersion     是否是当前版本
     * @param checkPlanId       关联的体检计划
     * @param havefactor        是否可以被编辑
     */
    List<HarmfactorWorkAreaSourceVo> workAreaDetailList(JqGridParam jqGridParam, Long companyId,Long checkPlanId, Boolean isCurrVersion, Boolean havefactor);

    /**
     * 导出职业病危害因素导入模板。
     * @param cid       企业id
     * @param userId
     * @return 导入模板
     */
    String exportImportTemp(Long cid,Long userId);
    /**
     * 首页 危害因素（工种）待申报
     */
	public DeclareHarmWorkNewVo collectDeclareHarmWorkNum(Long cid);
}
