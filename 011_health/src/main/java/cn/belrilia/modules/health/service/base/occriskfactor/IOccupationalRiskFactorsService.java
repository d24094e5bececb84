package cn.belrilia.modules.health.service.base.occriskfactor;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkDiseaseVo;
import cn.belrilia.modules.health.entity.work.shield.vo.HarmfactorWorkInfo;

import java.util.List;
import java.util.Map;

/**
 * HSE 职业危害因素表 Service
 */
public interface IOccupationalRiskFactorsService extends IBaseService<OccupationalRiskFactors> {

	/**
	 * 增加企业手动输入的危害因素
	 * @param harmfactor 需要保存的职业病危害因素实体
	 * @param cid 企业ID
	 * @param userId 添加时用户ID
	 * @return
	 * @throws Exception
	 */
	public OccupationalRiskFactors saveOrUpdateOccupationalRiskFactors(OccupationalRiskFactors harmfactor, Long cid, Long userId) throws Exception;

	/**
	 * 根据企业ID，实体名称，危害因素代码查找表中存在的危害因素（精确匹配）
	 * @param cid 企业ID
	 * @param searchKey 危害因素名称 或 工种名称
	 * @param searchKeyCode 危害因素代码
	 * @return 表中存在的危害因素
	 */
	public List<OccupationalRiskFactors> selectList(Long cid,String searchKey,String searchKeyCode);

	/**
	 * 根据危害因素代码查找危害因素
	 * @param searchKeyCode 危害因素代码
	 * @return 危害因素
	 */
	public OccupationalRiskFactors getOneOccupationalRiskFactorsByParamCode(String searchKeyCode);

	/**
	 * 查找指定企业的其它危害因素
	 * @param searchKey 危害因素名称
	 * @param searchKeyCode 危害因素代码
	 * @param cid 企业ID
	 * @return 危害因素信息列表对象
	 */
	public List<OccupationalRiskFactors> getOccupationalRiskFactorsListByCid(String searchKey,String searchKeyCode, Long cid);

	/**
	 * 根据危害因素名称获取危害因素
	 * @param harmfactorName 危害因素名称
	 * @return 危害因素
	 */
	public OccupationalRiskFactors getOccupationalRiskFactorsByNameCh(String harmfactorName);

	/**
	 * Submits an enterprise's own "other" risk factor under the given company id and user id. The
	 * result is a map keyed by Boolean, so it holds at most one factor per key value. Callers must
	 * look up the key they need rather than rely on iteration order, since the Map contract gives
	 * none.
	 */
	public Map<Boolean,OccupationalRiskFactors> addOtherOccupationalRiskFactorsSubmit( OccupationalRiskFactors occRiskFactors, Long cid, Long userId);

	/**
	 * Takes the same inputs as addOtherOccupationalRiskFactorsSubmit but returns the factor
	 * itself, without the Boolean key. A caller switching from the map form loses whatever that
	 * key carried and must obtain it another way.
	 */
	public OccupationalRiskFactors addOtherOccupationalRiskFactorsSubmit2( OccupationalRiskFactors occRiskFactors, Long cid, Long userId);

	/**
	 * 根据危害因素Id删除危害因素（其它）
	 * @param occRiskFactorsId 危害因素元素
	 */
	public void deleteOtherOccupationalRiskFactorsById(Long occRiskFactorsId);


	/**
	 * 根据企业的危害因素id生成提醒
	 * @param cid
	 * @return
	 */
	public String getWarnings(Long cid);

	/**
	 * 根据名称、代码和企业ID查找危害因素
	 * @param nameCh
	 * @param paramCode
	 * @param cid
	 * @return
	 */
	public OccupationalRiskFactors getOccupationalRiskFactorsAutoCompleteByNameCh(String nameCh,String paramCode,Long cid);

	/**
	 * 根据职业病危害财屏ID获取职业病危害财屏信息
	 * @param harmId 职业病危害财屏ID
	 * @return
	 */
	public HarmfactorWorkInfo getHarmInfoById(HarmfactorWorkInfo harmId);

	/**
	 * 职业病危害财屏查询
	 * @param cid
	 * @param nameCh
	 * @return
	 */
	public List<HarmfactorWorkInfo> selectShieldHarmList(Long cid, String nameCh);

	/**
	 * 根据危害因素IDListh获取职业病危害因素的危害信息
	 * @param harmIds
	 * @return
	 */
	public List<HarmfactorWorkDiseaseVo> getHarmfactorAndDieaseListByHarmIds(List<Long> harmIds);

	/**
	 * 根据企业ID和危害因素名称获取危害因素集合
	 * @param cid
	 * @param nameCh
	 * @return
	 */
	public List<OccupationalRiskFactors> getHarmfactorByNameCid(Long cid, String nameCh);

   /**
	* 解析文件中的危害因素名称，没有合适的就新建
	* @param harmName
	* @param cid
	* @return 危害因素id
	*/
	public Long parseHarmName(String harmName, Long cid);

	/**
	* 获取所有的危害因素
	* @return
	*/
	public List<OccupationalRiskFactors> getAll();

	/**
	* 根据危害因素Ids获取危害因素
	* @param harmIds
	* @return
	*/
	public List<OccupationalRiskFactors> getByIds(String harmIds);

	/**
	* 根据危害因素Ids获取危害因素名称
	* @param harmIds
	* @return
	*/
	public String getHarmNamesByIds(String harmIds);

	/**
	* 根据危害因素名称获取危害因素Ids（左匹配）
	* @param harmNames
	* @return
	*/
	public String getIdsByNames(String harmNames);
}
