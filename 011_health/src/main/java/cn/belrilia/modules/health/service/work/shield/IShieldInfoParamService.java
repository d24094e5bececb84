package cn.belrilia.modules.health.service.work.shield;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.shield.ShieldInfoParam;

/**
 * <p>
 * 防护用品信息-参数Service接口
 * </p>
 */
public interface IShieldInfoParamService extends IBaseService<ShieldInfoParam> {
}
