/*
 * Exposes the plan-template list query as both a Spring bean and a Dubbo service, passing the
 * parameter straight to the template mapper.
 */
package cn.belrilia.modules.health.micro.service;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.micro.dao.MicrocomPreSmartTemplateMapper;
import cn.belrilia.modules.health.micro.entity.MicrocomPreSmartTemplate;
import cn.belrilia.modules.health.micro.param.MicrocomPreSmartTemplateParam;
import cn.belrilia.modules.health.micro.vo.MicrocomPreSmartTemplateVo;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;

@Slf4j
@Service
@DubboService
public class MicrocomPreSmartTemplateServiceImpl extends BaseServiceImpl<MicrocomPreSmartTemplateMapper, MicrocomPreSmartTemplate>
	implements IMicrocomPreSmartTemplateService {
	/**
	 * No filtering or defaults are applied here; whatever the mapper returns, an empty list
	 * included, is passed through unchanged.
	 */
	@Override
	public List<MicrocomPreSmartTemplateVo> getMicrocomPreSmartTemplateList(MicrocomPreSmartTemplateParam tmpParam) {
		return dao.getMicrocomPreSmartTemplateList(tmpParam);
	}
}
