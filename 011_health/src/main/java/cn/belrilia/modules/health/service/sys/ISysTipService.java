/*
 * Declares the contract for SysTip records: base-service operations plus lookup by code, run in
 * Spring transactions.
 */
package cn.belrilia.modules.health.service.sys;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.SysTip;

import org.springframework.transaction.annotation.Transactional;

/**
 * 标签Service
 */
@Transactional
public interface ISysTipService extends IBaseService<SysTip>{

	/**
	 * Returns the SysTip matching this code.
	 */
	SysTip getTipByCode(String code);

}
