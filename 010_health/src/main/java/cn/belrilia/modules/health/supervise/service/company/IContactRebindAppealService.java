/*
 * Declares the service contract for contact rebind appeals, extending the generic base service
 * with paged grid queries, audit status changes that take update parameters and return a response,
 * applying an appeal's bind information, and listing appeals by company id.
 */
package cn.belrilia.modules.health.supervise.service.company;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.contactRebindAppeal.ContactRebindAppeal;
import cn.belrilia.modules.health.supervise.entity.contactRebindAppeal.ContactRebindAppealParam;
import cn.belrilia.modules.health.supervise.entity.contactRebindAppeal.UpdateBindInfoParam;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface IContactRebindAppealService extends IBaseService<ContactRebindAppeal> {

    /**
     * Returns one page of appeals, with paging taken from the grid parameter.
     */
    PageInfo<ContactRebindAppeal> selectContactRebindAppealVo(JqGridParam jqGridParam, ContactRebindAppealParam param);

	ResponseData<Object> changeAuditStatus(Long id, UpdateBindInfoParam param);

	void changeBindInfo(ContactRebindAppeal contactRebindAppeal);

	/**
	 * Returns a list, so one company can have several appeals.
	 */
	List<ContactRebindAppeal> getByCid(Long companyId);
}
