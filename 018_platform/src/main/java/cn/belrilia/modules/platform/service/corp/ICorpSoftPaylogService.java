package cn.belrilia.modules.platform.service.corp;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.entity.corp.CorpSoftPaylog;

import com.github.pagehelper.PageInfo;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * 描述: 企业支付记录service
 */
@Transactional
public interface ICorpSoftPaylogService extends IBaseService<CorpSoftPaylog> {

    /**
     * 功能描述： 获取企业软件支付记录分页
     * @param jqGridParam jqGrid数据结构对象
     * @return 返回企业软件支付记录
     */
    PageInfo<CorpSoftPaylog> getCorpSoftPaylogListByGridParam(JqGridParam jqGridParam);

    /**
     * 功能描述：获取企业软件支付信息
     * @param cid 企业id
     * @return 返回获取最新企业软件支付信息
     */
    CorpSoftPaylog getCorpSoftPaylogByCid(Long cid);



    /**
     * 功能描述：更新corpSoftPaylog并处理购买的与接入的
     * @param entity  实体
     * @param cid 变更用户，不能为空
     */
    void updateCorpSoftPaylog(CorpSoftPaylog entity, Long cid);

    /**
     * 功能描述：根据订单编号获取企业支付信息
     * @param outTradeNo 订单编号
     * @return 返回企业支付信息实体
     */
    CorpSoftPaylog getByOutTradeNo(String outTradeNo);

    /**
     * 功能描述：根据企业编号软件编号获取企业支付信息实体
     * @param cid 企业编号
     * @param softId 软件编号
     * @return 返回企业支付信息实体
     */
    CorpSoftPaylog getCorpSoftPaylogByCidAndSoftId(Long cid, Long softId);

    /**
     * 功能描述：获取未审核企业支付企业软件信息
     * @return 返回未审核企业支付企业软件信息数量
     */
    Integer countUnCheckCorpSoftPaylog();

    /**
     * 功能描述： 获取后台管理系统企业付款管理列表
     * @param jqGridParam jqGrid数据结构对象
     * @return 返回后台管理系统企业付款管理列表
     */
     PageInfo<CorpSoftPaylog> getCorpSoftPaylogByGridParam(JqGridParam jqGridParam);

    /**
     * 功能描述：根据企业分页获取支付记录
     * @param jqGridParam jqGrid数据结构对象
     * @return corpSoftPaylog企业支付记录分页集合
     */
    PageInfo<CorpSoftPaylog> getCorpSoftPaylogByGridParamAndCid(JqGridParam jqGridParam);


    /**
     * 导出功能
     * @param keyword
     * @return
     */
    List<CorpSoftPaylog> companyexport(String keyword);

    /**
     * 功能描述：
     * @param jqGridParam jqGrid数据结构对象
     * @return 返回分页集合
     */
    PageInfo<CorpSoftPaylog> getCorpSoftPaylogByGridParamAndPromocode(JqGridParam jqGridParam);



    /**
     * Like companyexport, this takes only a keyword and returns a plain List instead of a
     * PageInfo. No page index or size is passed, so every match comes back in one call.
     */
    List<CorpSoftPaylog> userexport(String keyword);

    /**
     * 功能描述：  根据企业id获取支付记录集合
     * @param cid  企业id
     * @return 返回企业支付记录
     */
	List<CorpSoftPaylog>  getCorpSoftPaylogList(Long cid);

	/**
	 * 功能描述：  获取代理商未审核订单
	 * @param jqGridParam jqGrid数据结构对象
	 * @return 返回代理商未审核列表
	 */
    PageInfo<CorpSoftPaylog> getAgentOrderByGridParam(JqGridParam jqGridParam);

    CorpSoftPaylog addPay(CorpSoftPaylog corpSoftPaylog);
}
