/*
 * Exposes, as a Spring bean and a Dubbo service, one lookup that returns the log area strings read
 * by the system log mapper, passing the mapper's list back unchanged.
 */
package cn.belrilia.modules.health.thirdOrganization.service.sys.impl;

import cn.belrilia.modules.datacentre.provider.log.IThirdOrgLogAreaService;
import cn.belrilia.modules.health.thirdOrganization.dao.sys.SysLogMapper;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@DubboService
public class ThirdOrgLogAreaServiceImpl implements IThirdOrgLogAreaService {

	@Autowired
	private SysLogMapper mapper;

	public List<String> getLogAreaList() {
		return mapper.getLogAreaList();
	}
}
