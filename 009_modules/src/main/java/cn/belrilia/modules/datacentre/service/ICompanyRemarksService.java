package cn.belrilia.modules.datacentre.service;

import cn.belrilia.modules.datacentre.entity.CompanyRemarks;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

/**
 * 企业备注(CompanyRemarks)表服务接口
 */
public interface ICompanyRemarksService extends IBaseService<CompanyRemarks> {

	/**
	 * 修改备注(告知书保存也更新备注)
	 */
	void updateRemark(CompanySuperviseSearchModel searchVo,Long loginStaffId, Integer remarkLevel);

}
