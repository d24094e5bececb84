/*
 * Declares the contract for policy and regulation recommendations, adding lookup by legal item id.
 */
package cn.belrilia.modules.health.service.sys.legal;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.legal.SysLegalRecomm;

/**
 * 政策法规推荐Service
 */
public interface ISysLegalRecommService extends IBaseService<SysLegalRecomm>{

	/**
	 * Returns the recommendation tied to this legal item id.
	 */
	SysLegalRecomm getSysLegalRecommByLegalId(Long legalId);




}
