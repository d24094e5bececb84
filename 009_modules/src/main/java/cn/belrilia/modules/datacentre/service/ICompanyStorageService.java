package cn.belrilia.modules.datacentre.service;

import cn.belrilia.modules.datacentre.entity.CompanyStorage;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

/**
 * <p>
 *  冗余存储服务类
 * </p>
 *
 */
public interface ICompanyStorageService extends IBaseService<CompanyStorage> {



}
