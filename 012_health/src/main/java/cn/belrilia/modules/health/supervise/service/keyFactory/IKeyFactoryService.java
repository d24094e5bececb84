package cn.belrilia.modules.health.supervise.service.keyFactory;

import cn.belrilia.common.framework.database.persistence.LayUiResponseResult;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.entity.base.wmbase.WarnSignManageDetail;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideTodoListVo;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactory;
import cn.belrilia.modules.health.supervise.enums.keyFactory.KeyFactoryTypeEnum;
import cn.belrilia.modules.health.supervise.model.home.v3223.homeIndex.HomeEnergyEfficiencyVo;
import cn.belrilia.modules.health.supervise.model.keyFactory.KeyFactoryGradeInfo;
import cn.belrilia.modules.health.supervise.model.keyFactory.KeyFactoryInfo;
import cn.belrilia.modules.health.supervise.vo.keyfactory.KeyFactoryAuditNumVo;
import cn.belrilia.modules.health.vo.work.HomeIndexSearchVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

import javax.cn.belrilia.modules.health.exception.BusinessException;

/**
 * <p>
 * 关键个企主表 服务类
 * </p>
 */
public interface IKeyFactoryService extends IBaseService<KeyFactory> {

    /**
     * 列表数据
     * @param param 查询参数
     * @return      返回数据
     */
    List<KeyFactory> listData(SearchParam param);

    /**
     * 列表数据
     * @param param 查询参数
     */
    LayUiResponseResult<List<KeyFactory>> listPage(SearchParam param);

    /**
     * 提交关键个企信息
     * @param company           公司信息
     * @param loginCompanyId    登录的公司
     * @param operatorUser      操作用户
     * @param type              申报 还是 取消所属行业
     * @return
     */
    Long submitKeyFactory(Company company, Long loginCompanyId, Long operatorUser, KeyFactoryTypeEnum type);

    /**
     * 提交行业信息 -- 不需要审核
     * @param company           企业信息
     * @param operatorUser      操作人员
     * @return                  关键个企主表ID
     */
    Long submitNotNeedAudit(Company company, Long loginCompanyId, Long operatorUser, KeyFactoryTypeEnum type);

    /**
     * 获取关键个企信息
     * @param companyId
     * @return
     */
    KeyFactoryInfo getKeyFactoryInfo(Long companyId);

    /**
     * 审批数据信息
     * @param approvalId    对应的审批ID
     * @param currentReviewResult       当前步骤-审核结果
     * @param remark        备注信息
     * @param operatorUser  操作用户
     * @param currentStep   当前步骤
     * @param reason        理由
     * @return             是否处理完成
     */
    boolean approval(Long approvalId, String currentReviewResult, String remark, Long operatorUser, Byte currentStep, String reason) throws BusinessException;

    /**
     * <p>已完成数量</p>
     * @return
     */
    int countFinishNum();
    
    /**
     * <p>功能描述：获取关键个企数量统计</p>
     * @param searchParam
     * @return
     */
    KeyFactoryAuditNumVo countAuditNum(SearchParam searchParam);

    /**
     * <p>获取预警单</p>
     * @param pageNum
     * @param pageSize
     * @return
     */
    PageInfo<WarnSignManageDetail> warnSignDetails(Long companyId, int pageNum, int pageSize);

    /**
     * 使用businessId 关键个企信息
     * @param businessId    业务ID
     * @return KeyFactory 数据信息
     */
    KeyFactory getByBusinessId(Long businessId);

    /**
     * 获取单位信息
     * @param companyId     单位ID
     * @return              返回数据
     */
    KeyFactoryGradeInfo getCompletionByCid(Long companyId);

    /**
     * 删除行业信息
     * @param businessId    行业信息
     */
    void delByBusinessId(Long businessId);

    /**
     * 修改 公司预警单的 总数
     * @param searchVo          查询参数
     * @param energyEfficiencyVo
     */
    HomeEnergyEfficiencyVo getData6(HomeIndexSearchVo searchVo, HomeEnergyEfficiencyVo energyEfficiencyVo);

    /**
     * 批量更新
     * @param keyFactories
     * @return
     */
	int batchUpdate(List<KeyFactory> keyFactories);

    /**
     * Takes the same SearchParam as listData, listPage and countAuditNum, so any change to that
     * parameter class reaches all four.
     */
    NewCompanyGuideTodoListVo newCompanyVisualization(SearchParam searchParam);

}
