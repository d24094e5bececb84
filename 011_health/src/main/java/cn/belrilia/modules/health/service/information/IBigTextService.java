/*
 * Binds the generic base service to BigText and adds no operations of its own.
 */
package cn.belrilia.modules.health.service.information;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.information.BigText;

public interface IBigTextService extends IBaseService<BigText> {
}
