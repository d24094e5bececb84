package cn.belrilia.modules.health.supervise.service.sys.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.sys.CompanyChangeMessageUserMapper;
import cn.belrilia.modules.health.supervise.entity.sys.CompanyChangeMessageUser;
import cn.belrilia.modules.health.supervise.service.sys.ICompanyChangeMessageUserService;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 企业变更提醒用户关系表 Service.
 *
 */
@Service
@DubboService
@Transactional(readOnly = true)
public class CompanyChangeMessageUserServiceImpl extends BaseServiceImpl<CompanyChangeMessageUserMapper, CompanyChangeMessageUser>
        implements ICompanyChangeMessageUserService {
}
