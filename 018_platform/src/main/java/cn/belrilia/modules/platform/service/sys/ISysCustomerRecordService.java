/*
 * Declares SysCustomerRecord service operations, adding only getAll, which takes no filter and
 * returns a List, to those inherited from IBaseService.
 */
package cn.belrilia.modules.platform.service.sys;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.entity.sys.SysCustomerRecord;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface ISysCustomerRecordService  extends IBaseService<SysCustomerRecord> {

	List<SysCustomerRecord> getAll();

}
