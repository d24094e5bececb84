/*
 * Serves as a Dubbo provider that returns the list of log area strings straight from SysLogMapper,
 * with no filtering, caching or transaction settings of its own.
 */
package cn.belrilia.modules.health.service.sys.impl;

import cn.belrilia.modules.datacentre.provider.log.ICompanyLogAreaService;
import cn.belrilia.modules.health.dao.sys.SysLogMapper;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 企业日志区域服务提供者实现
 */
@DubboService
public class CompanyLogAreaServiceImpl implements ICompanyLogAreaService {

    @Autowired
    private SysLogMapper mapper;

    @Override
    public List<String> getLogAreaList() {
        return mapper.getLogAreaList();
    }

}
