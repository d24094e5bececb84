package cn.belrilia.modules.health.micro.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.micro.entity.MicrocomPreSmartTemplate;
import cn.belrilia.modules.health.micro.param.MicrocomPreSmartTemplateParam;
import cn.belrilia.modules.health.micro.vo.MicrocomPreSmartTemplateVo;

import java.util.List;

/**
 * <p>
 * 智能预审-模板 服务类
 * </p>
 *
 */
public interface IMicrocomPreSmartTemplateService extends IBaseService<MicrocomPreSmartTemplate> {

    /**
     * 获取智能预审模板列表
     * @param param
     * @return
     */
    List<MicrocomPreSmartTemplateVo> getMicrocomPreSmartTemplateList(MicrocomPreSmartTemplateParam param);
}
