package cn.belrilia.modules.health.service.base.selfjudge;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHsePreventionControlSelfJudge;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.CompanyHsePreventionControlSelfJudgeForm;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.CompanyHsePreventionControlSelfJudgeVo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.CompanyInvestigationAndSelfJudgeStatVo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.CompanyRiskJudgeV313Vo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.SelfjudgeSearchVo;
import cn.belrilia.modules.health.vo.base.company.gradev3.SelfReportCollectVo;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 用人单位职业病防治自检自查 Service
 */
public interface ICompanyHsePreventionControlSelfJudgeService extends IBaseService<CompanyHsePreventionControlSelfJudge> {

    /**
     * 分页grid查询
     * @param param
     * @return
     */
    public PageInfo<CompanyHsePreventionControlSelfJudgeVo> listPageData(JqGridParam param);

    /**
     * 根据id查询自检自查Vo
     * @param id
     * @return
     */
    public CompanyHsePreventionControlSelfJudgeVo getVoById(Long id);

    /**
     * 保存企业职业病防治自检自查内容
     * @param form
     * @param cid
     * @param userId
     * @return
     */
    public int savePreventionControlSelfJudgeSubmit(CompanyHsePreventionControlSelfJudgeForm form, Long cid, Long userId);
    /**
     * 删除用人单位自检自查信息
     * @param id
     * @param userId
     */
    public void deleteSelfJudge(Long id, Long userId);
    /**
     * 根据企业ID和日期段查找自检自查信息
     * @param cid 企业ID
     * @param startDate 起始日期
     * @param endDate 终止日期
     * @return 单条自检自查对象
     */
    public CompanyHsePreventionControlSelfJudge getLatestSelfJudgeByDateRange(Long cid, Date startDate, Date endDate);

    /**
     * 新增未提交数据
     * @param companyHsePreventionControlSelfJudge 自检自查信息
     * @param cid 企业ID
     * @param userId 用户ID
     * @return
     */
    public CompanyHsePreventionControlSelfJudge addNotIsValid(CompanyHsePreventionControlSelfJudge companyHsePreventionControlSelfJudge, Long cid, Long userId);

    /**
     * 保存职业病防治项
     * @param form
     * @param cid
     * @param userId
     * @return
     */
    public int saveTermSituationsSubmit(CompanyHsePreventionControlSelfJudgeForm form, Long cid, Long userId);
    /**
     * 根据企业Id获取最后一次的备案信息(v3.1.3)
     * @param cid
     * @return 备案信息
     */
    public CompanyRiskJudgeV313Vo getLastCompanyRiskJudgeV313VoByCid(Long cid);
    /**
     * 根据企业查找最后一条
     * @param cid 企业id
     * @return 最近一条数据
     */
    public CompanyHsePreventionControlSelfJudge getLatestEntityByCid(Long cid);

    /**
     * 监督单位获取用人单位自检自查信息(v3.1.3)
     * @param param 分页查询参数对象
     * @param search 查询条件对象
     * @return 用人单位自检自查信息列表
     */
    public PageInfo<CompanyHsePreventionControlSelfJudge> getSelfjudgeListV313(JqGridParam param, SelfjudgeSearchVo search);

	/**
	 * 查找指定日期范围内，每个企业最新的一条风险评估自检自查信息
	 * @param startDate 起始日期
	 * @param endDate 终止日期
	 * @return 风险评估自检自查统计视图对象集合
	 */
	public List<CompanyInvestigationAndSelfJudgeStatVo> getStatEveryCidLatestByDateRange(Date startDate, Date endDate);

	/**
	 * 查找日期范围内，每个企业最新的一条
	 * @param startDate 起始日期
	 * @param endDate 终止日期
	 * @return 对象集合
	 */
	public List<CompanyHsePreventionControlSelfJudge> listDataEveryCidLatestByDateRange(Date startDate, Date endDate);
	/**
	 * 查找日期范围内每个企业最新的自检自查信息
	 * @param startDate 起始日期
	 * @param endDate 终止日期
	 * @param userId 企业或用人单位ID
	 * @return 对象集合
	 */
	public List<CompanyHsePreventionControlSelfJudge> listDataV314EveryCidLatestByDateRange(Date startDate, Date endDate, Long userId);

    /**
     * (V314)查找监督单位下所有用人单位日期范围内每个企业最新的自检自查信息
     * @param startDate
     * @param endDate
     * @param cids
     * @return
     */
    public List<CompanyHsePreventionControlSelfJudge> listDataV314EveryCidLatestForSuperviseByDateRange(Date startDate, Date endDate,List<Long> cids);

    /**
     * 将自评表的数据添加到正式表里（封禁的）
     * @param companyHsePreventionControlSelfJudgeList 自检自查
     */
    public void importCompanyHsePreventionControlSelfJudgeDatas(List<CompanyHsePreventionControlSelfJudge> companyHsePreventionControlSelfJudgeList);
    /**
     * 创建或修改企业自评任务
     * new.p_org_id == null && cid == null:创建；
     * new.p_org_id != null && cid == null:编辑；
     * cid != null:更新->新建只能创建cid为空，否则更新数据
     *
     * @param entity 企业自评任务实体
     */
    public void saveOrgSelfJudge(CompanyHsePreventionControlSelfJudge entity);

    /**
     * 添加本年度自检自查信息(用人单位新建自检自查)
     * @param cid
     * @param userId
     * @return
     */
	public CompanyHsePreventionControlSelfJudge addThisYearSelfJudge(Long cid, Long userId);

    /**
     * 获取本年度最新自检自查信息
     * 如果没有就创建
     * @param cid
     * @param type
     * @return
     */
    public CompanyHsePreventionControlSelfJudge getThisYearLatestSelfJudge(Long cid, Integer type);
    /**
     * 根据日期范围获取自评信息收集统计器对象集合
     * @param startDate 起始日期
     * @param endDate 终止日期
     * @return 自评信息收集统计器对象集合
     */
    public List<SelfReportCollectVo> getSelfJudgeCollectVosByRangTime(Date startDate,Date endDate);

    /**
     * 根据日期范围及企业id获取自评信息收集统计器对象
     * @param startDate 起始日期
     * @param endDate 终止日期
     * @param cid 企业id
     * @return 自评信息收集统计器对象
     */
    public SelfReportCollectVo getSelfJudgeCollectVosByRangTimeAndCid(Date startDate,Date endDate,Long cid);

    /**
     * 获取企业最新的自检自查
     * @param cid 企业id
     * @return 自检自查
     */
    public CompanyHsePreventionControlSelfJudge getLatestEntityNoStatusByCid(Long cid);
    /**
     * 获取v314Vo
     * @param id
     * @return
     */
    CompanyHsePreventionControlSelfJudgeVo getV314VoById(Long id);

    /**
     * 发布、审核、复核
     * @param entity
     * @param selfJudgeId
     * @param toUserId
     * @param flag:1发布，2审核，3复核
     * @param recheckResult:复核结果 0复核不通过 1可用 2优秀
     * @return 1 发布成功，2审核成功，3复核成功
     */
    public int examineAndVerifySelfJudgeById(CompanyHsePreventionControlSelfJudge entity, Long selfJudgeId, String toUserId, String flag, String recheckResult);

    /**
     * 用人单位添加变动型的自检自查
     * @param entity 变动型自检自查
     * @param cid 企业ID
     * @param userId 新建人的cid
     * @param objectId 监督单位的ID或监督员的ID
     */
    public CompanyHsePreventionControlSelfJudge addChangeTypeSelfJudge(CompanyHsePreventionControlSelfJudge entity, Long cid, Long userId, Long objectId);
    /**
     * 批量查询
     * @param selfJudgeIds
     * @return
     */
    Map<Long, CompanyHsePreventionControlSelfJudge> queryByIds(List<Long> selfJudgeIds);

    /**
     * 审核不通过，有审核意见的准备加到首页
     * @param cid 企业id
     * @param objectId selfId
     */
    public void unreliableCompanyJudge(Long cid, Long objectId);
    /**
     * 该企业不可靠检查自检自查
     * @param cid 企业id
     */
    public int getCountForSettingCheckResult(Long cid) ;
    /**
     * 用户可在"待修改信息"中对未通过信息进行修改
     */
    String editToBeReviewedInfo();

    /**
     * 监察员操作时用，告诉监察员向(至)本年度的自检自查是否是新规则（true 新规则 false老规则）
     * @param date 截止日期
     * @return 本年度的自检自查规则
     */
    boolean isNewRule(Date date);
    /**
     * 检验该自检自查是否为该企业最佳（新规则）
     * @param id 自检自查id
     * @return true 最佳 false 不是最佳
     */
    boolean isBest(Long id);

    /**
     * 如果改变了本次分级结果，继续分级
     * @param selfJudgeId 新自检自查id
     * @param isSelf true 自查 false 审核
     */
    void checkAndChangeSelfLevel(String selfJudgeId, Boolean isSelf);

    /**
     * 将数据库中存储的自制表中获取数据
     * @param companyHsePreventionControlSelfJudge 自检自查
     */
    void copyThisData2Db(CompanyHsePreventionControlSelfJudge companyHsePreventionControlSelfJudge);
    /**
     * 根据新自评id返回老自评id，失败返回-1
     * @return 老自评id
     */
    public Long getSourceDataId(Long selfId, Long objectId);
    /**
	 * 判断是否已自检自查
	 * @param cid 企业id
	 * true:完成自检自查;false:未完成自检自查
	 */
	public Boolean isFinishSelf(Long cid);
	 /**
     * 退回自检自查信息
     * @param cid 企业id
     */
	void addReturnData(Long cid);

	/**
     * 重置该自检自查
     * @param id
     */
    public void resetSelfJudge(Long id);
}
