package cn.belrilia.modules.health.supervise.service.sys.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.sys.CompanyChangeMessageMapper;
import cn.belrilia.modules.health.supervise.entity.sys.CompanyChangeMessage;
import cn.belrilia.modules.health.supervise.service.sys.ICompanyChangeMessageService;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 企业变更提醒表 Service.
 *
 */
@Service
@DubboService
@Transactional(readOnly = true)
public class CompanyChangeMessageServiceImpl extends BaseServiceImpl<CompanyChangeMessageMapper, CompanyChangeMessage>
        implements ICompanyChangeMessageService {
}
