package cn.belrilia.modules.platform.service.corp;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.entity.corp.CorpSoft;
import cn.belrilia.modules.platform.entity.corp.CorpSoftLog;
import cn.belrilia.modules.platform.entity.corp.CorpSoftPaylog;
import cn.belrilia.modules.platform.entity.corp.CorpSoftSpace;
import cn.belrilia.modules.platform.enums.CorpSoftLogTypeEnum;
import cn.belrilia.modules.platform.model.corp.CorpSoftLogModel;

import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * 描述: 企业软件操作记录
 */
@Transactional
public interface ICorpSoftLogService extends IBaseService<CorpSoftLog> {

    /**
     * 功能描述： 添加软件操作记录
     * @param cid 企业id
     * @param corpSoftLogTypeEnum 操作CorpSoftLogTypeEnum枚举
     * @param context 事情介绍
     * @param changeAmount 变化值
     * @param source 软件实体
     * @param target 软件实体
     * @param sourceSpace 空间时
     * @param targetSpace 空间时
     * @return 返回软件操作实体 废弃
     */
    @Deprecated
    CorpSoftLog addCorpSoftLog(Long cid, CorpSoftLogTypeEnum corpSoftLogTypeEnum, String context,
                               BigDecimal changeAmount, CorpSoft source, CorpSoft target, CorpSoftSpace sourceSpace, CorpSoftSpace targetSpace);

    /**
     * 功能描述：&nbsp;&nbsp;根据企业id获取记录
     * @param cid 企业id
     * @return
     */
    List<CorpSoftLog> getListByCid(Long cid);

    /**
     *  功能描述：&nbsp;&nbsp;根据sourceId获取记录
     * @param paylogId 支付记录id
     * @return
     */
    CorpSoftLog getCorpSoftLogBySourceId(Long paylogId);

    /**
     * 功能描述： 添加软件操作记录
     * @param paylog 交易支付日志实体
     * @param userId 操作用户id
     * @param type 购买软件CorpSoftLogTypeEnum枚举
     * @param lastEndTime
     * @param startTime 开始时间
     * @param remark 备注
     * @return 返回软件操作记录实体
     */
    CorpSoftLog addCorpSoftLogByCorpSoftPaylog(CorpSoftPaylog paylog, Long userId, Byte type, Long lastEndTime, Date startTime, String remark);

    /**
     * 功能描述：&nbsp;&nbsp;更新软件操作记录
     * @param paylog 支付日志
     * @param newCorpSoft 更新后的实体
     * @param newCorpSoftSpace 更新后的实体
     * @param oldCorpSoftType 软件操作种类枚举
     * @param cid 企业id
     * @return 返回软件操作实体
     */
    CorpSoftLog updateCorpSoftLogByCorpSoftPaylog(CorpSoftPaylog paylog, CorpSoft newCorpSoft, CorpSoftSpace newCorpSoftSpace, Byte oldCorpSoftType, Long cid);

    /**
     * 功能描述：
     * 获取在线支付软件操作记录
     * @param jqGridParam jqGrid数据结构对象
     * @return 返回softlog对象分页
     */
    PageInfo<CorpSoftLog> getCorpSoftLogListByGridParam(JqGridParam jqGridParam);

	/**
	 * 功能描述：&nbsp;&nbsp;V3分页获取
	 * @param cid 企业id
	 * @param corpSoftId 企业软件id
	 * @param jqGridParam jqGrid数据结构对象
	 * @return 返回分页集合
	 */
	PageInfo<CorpSoftLog> getCorpSoftLogListByGridParamV3(Long cid, Long corpSoftId, JqGridParam jqGridParam);

	/**
     * 根据CID分页获取企业软件变更记录
     * @param cid
     * @param pageIndex
     * @param pageSize
     * @return
     */
    PageInfo<CorpSoftLogModel> getCorpSoftLogListByPage(Long cid, Integer pageIndex, Integer pageSize);

    /**
     * Returns the CorpSoftLogModel view, the same element type as getCorpSoftLogListByPage, not
     * the CorpSoftLog entity that the inherited IBaseService<CorpSoftLog> methods work on. Like
     * every method here, it runs inside the interface-level transaction.
     */
    CorpSoftLogModel getCorpSoftLogById(Long id);

}
