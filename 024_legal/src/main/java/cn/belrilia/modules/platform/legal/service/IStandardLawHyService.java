/*
 * Service contract for StandardLawHy records, adding a getAll query to the IBaseService
 * operations, with Spring transactions applied through the interface annotation.
 */
package cn.belrilia.modules.platform.legal.service;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.legal.entity.StandardLawHy;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 法规行业对照表 服务类
 * </p>
 *
 */
@Transactional
public interface IStandardLawHyService extends IBaseService<StandardLawHy> {
	
	
	public List<StandardLawHy> getAll();
}
