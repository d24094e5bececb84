package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.modules.health.compliance.enums.ComplianceCodeEnum;

import java.util.List;
import java.util.Map;

/**
 * Unlike the other services, this one does not extend IBaseService. realTimeAsyncRefresh takes
 * plain String codes, while the other two update methods take ComplianceCodeEnum varargs; a call
 * with no codes is legal.
 */
public interface IBusinessDataUpdateRefreshService {

	/**
	 * 用于实时刷新合规信息和清单状态
	 * @param cid
	 * @param codes
	 */
	void realTimeAsyncRefresh(Long cid, Map<String, Object> params, String ... codes);

	/**
	 * @param cids 批量待办保存
	 * @param params
	 * @param codeEnums
	 */
	void batchBusinessDataUpdateMsg(List<Long> cids, Map<String, Object> params, ComplianceCodeEnum... codeEnums);

	/**
	 * 待办保存数据
	 *
	 * @param cid
	 * @param params
	 * @param codeEnums
	 */
	void addBusinessDataUpdateMsg(Long cid,Map<String, Object> params, ComplianceCodeEnum... codeEnums);

	/**
	 * 待办消息事件处理-合规信息刷新
	 */
	void exeBussinessDataUpdateTask();

	/**
	 * 按企业执行待办消息事件处理
	 */
	void exeBussinessDataUpdateTaskByCid(Long cid);

	/**
	 * 刷新不合规企业的人员体检信息
	 *
	 * @param cids
	 */
	void refreshNotComplianceCompanyStaffCheckInfo(List<Long> cids);

}
