package cn.belrilia.modules.health.supervise.service.keyFactory;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactoryApprovalHistory;
import cn.belrilia.modules.health.supervise.enums.keyFactory.KeyFactoryTypeEnum;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * <p>
 * 关键个企审批记录 服务类
 * </p>
 */
public interface IKeyFactoryApprovalHistoryService extends IBaseService<KeyFactoryApprovalHistory> {


    /**
     * <p>功能描述：获取审批记录信息</p>
     *
     * @param keyFactoryApprovalHistory
     * @return
     */
    PageInfo<KeyFactoryApprovalHistory> getKeyFactoryOperatorHistories(KeyFactoryApprovalHistory keyFactoryApprovalHistory, int pageNum, int pageSize);

    /**
     * <p>获取关键个企操作记录</p>
     *
     * @param operatorHistory
     * @return
     */
    List<KeyFactoryApprovalHistory> getOperatorHistory(KeyFactoryApprovalHistory operatorHistory);

    /**
     * <p>分页获取关键个企操作记录</p>
     *
     * @param searchParam
     * @return
     */
    PageInfo<KeyFactoryApprovalHistory> getPageOperatorHistory(JqGridParam jqGridParam, KeyFactoryApprovalHistory searchParam);

    /**
     * 新增修改记录信息
     * @param company       公司信息
     * @param staffInfo     操作人信息
     * @param businessId    对应的业务ID
     * @param firstType     第一层类型
     */
    void addNewRecord(Company company, StaffInfo staffInfo, Long businessId, KeyFactoryTypeEnum firstType);

    /**
     * 专为删除操作保留的记录
     * @param company
     * @param staffInfo
     * @param businessId
     * @param firstType
     */
    void addCloseRecord(Company company, StaffInfo staffInfo, Long businessId, KeyFactoryTypeEnum firstType);

    /**
     * 批量写入数据
     * @param keyFactoryApprovalHistories   写入数据
     * @return                              写入个数
     */
    Integer addRecord(List<KeyFactoryApprovalHistory> keyFactoryApprovalHistories);

    /**
     * 获取关键个企审批记录信息
     * @param businessId
     * @param searchParam
     * @return
     */
    PageInfo<KeyFactoryApprovalHistory> listData(Long businessId, SearchParam searchParam);

    /**
     * 删除信息
     * @param businessId    业务ID
     */
    void delByBusinessId(Long businessId);

    /**
     * 获取审批记录原因
     * @param businessId    业务ID
     * @return
     */
    String getReasonByBusinessId(Long businessId);
}
