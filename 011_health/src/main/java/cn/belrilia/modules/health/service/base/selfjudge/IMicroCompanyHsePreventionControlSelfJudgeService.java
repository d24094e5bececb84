package cn.belrilia.modules.health.service.base.selfjudge;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroCompanyHsePreventionControlSelfJudge;
import cn.belrilia.modules.health.entity.base.selfjudge.dto.MicroKeyFactoryParam;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.MicroCompanyHsePreventionControlSelfJudgeForm;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.MicroCompanyHsePreventionControlSelfJudgeVo;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * [政府大屏-抽象化版本]用人微型单位自检自查 Service
 */
public interface IMicroCompanyHsePreventionControlSelfJudgeService extends IBaseService<MicroCompanyHsePreventionControlSelfJudge> {

    /**
     * 分页grid查询
     * @param param
     * @return
     */
    public PageInfo<MicroCompanyHsePreventionControlSelfJudgeVo> listPageData(JqGridParam param);

    /**
     * 添加本年度自检自查信息(用人单位、监督单位精确唯一)
     * @param cid
     * @param userId
     * @return
     */
	public MicroCompanyHsePreventionControlSelfJudge addThisYearSelfJudge(Long cid, Long userId);

    /**
     * 退回自检自查信息
     * @param cid 企业id
     */
    void addReturnData(Long cid);

    /**
     * 将数据库中存储的自制表中获取数据
     * @param companyHsePreventionControlSelfJudge 自检自查
     */
    void copyThisData2Db(MicroCompanyHsePreventionControlSelfJudge companyHsePreventionControlSelfJudge);

    /**
     * 根据id查询自检自查Vo
     * @param id
     * @return
     */
    public MicroCompanyHsePreventionControlSelfJudgeVo getVoById(Long id);

    /**
     * 根据日期范围及企业id获取最后一条有效自检自查
     * @param cid 企业id
     * @param startDate 起始时间
     * @param endDate 截至时间
     * @return 自检自查
     */
    MicroCompanyHsePreventionControlSelfJudge getLatestSelfJudgeByDateRange(Long cid, Date startDate, Date endDate);

    /**
     * 删除用人单位自检自查信息
     * @param id
     * @param userId
     */
    public void deleteSelfJudge(Long id, Long userId);

    /**
     * 根据企业查找用人单位有效自检自查最新的一条
     * @param cid 企业id
     * @return 自检自查
     */
    public MicroCompanyHsePreventionControlSelfJudge getLatestEntityNoStatusByCid(Long cid);

    /**
    *  根据企业查找用人单位有效自检自查最新一条数据
    */
    public List<MicroCompanyHsePreventionControlSelfJudge> getLatestEntityNoStatusByCids(List<Long> cids);

    /**
     * 保存微型企业职业病防治自检自查内容
     * @param microCompanyHsePreventionControlSelfJudgeForm 微型企业自检自查表单
     * @param cid 企业id
     * @param userId 用户id
     * @return cid
     */
    int savePreventionControlSelfJudgeSubmit(MicroCompanyHsePreventionControlSelfJudgeForm microCompanyHsePreventionControlSelfJudgeForm, Long cid, Long userId);

    /**
     * 根据新自评id返回老自评id，失败返回-1
     * @return 老自评id
     */
    public Long getSourceDataId(Long selfId, Long objectId);

    /**
     * v314获取vo
     * @param id 自检自查id
     * @return 自检自查信息
     */
    MicroCompanyHsePreventionControlSelfJudgeVo getV314VoById(Long id);

    /**
     * Flag and recheck result are passed as strings, so a mistyped value is not caught at compile
     * time. The non-micro self-judge service's method of the same shape documents flag 1 as
     * publish, 2 as audit and 3 as recheck. It documents recheck result 0 as failed, 1 as usable
     * and 2 as excellent, and returns 1, 2 or 3 for the step done. Here the acting user id is a
     * String while the other id is a Long, so the two cannot be swapped without a compile error.
     */
    int examineAndVerifySelfJudgeById(MicroCompanyHsePreventionControlSelfJudge selfJudgeEntity, Long objectId, String userId, String flag, String recheckResult);

    /**
     * Shares its signature with the non-micro service's method documented as returning each
     * company's latest self-judge within the date range for a supervising unit. Here the cids list
     * alone selects which companies are covered; startDate and endDate bound the range.
     */
    List<MicroCompanyHsePreventionControlSelfJudge> listDataV314EveryCidLatestForSuperviseByDateRange(Date startDate, Date endDate, List<Long> cids);

    /**
     * 批量查询
     * @param selfJudgeIds
     * @return
     */
    public Map<Long, MicroCompanyHsePreventionControlSelfJudge> queryByIds(List<Long> selfJudgeIds);

    /**
     * 新增一条企业当年的自检自查，使用“分级标准”
     * @param param 微型企业自评查询实体
     * @param operator 操作人
     */
    ResponseData doOperation(MicroKeyFactoryParam param, Long operator);

    /**
	 * 判断是否已自检自查
	 * @param cid 企业id
     * @return true:完成自检自查;false:未完成自检自查
	 */
	 public Boolean isFinishSelf(Long cid);

    /**
     * 用人单位添加变动型的自检自查
     * @param microCompanyHsePreventionControlSelfJudge 变动型自检自查
     * @param cid 企业ID
     * @param userId 新建人的cid
     * @param objectId 监督单位的ID或监督员的ID
     */
    public MicroCompanyHsePreventionControlSelfJudge addChangeTypeSelfJudge(MicroCompanyHsePreventionControlSelfJudge microCompanyHsePreventionControlSelfJudge, Long cid, Long userId, Long objectId);


    /**
     * 微型企业自检自查数据同步api
     * @param tableName 表名
     * @throws Exception
     */
    public Integer microCompanySelfJudgeGenerated(String tableName) throws Exception;

    /**
     * 检验该自检自查是否为该企业最佳（新规则）
     * @param id 自检自查id
     * @return true 最佳 false 不是最佳
     */
    boolean isBest(Long id);


}
