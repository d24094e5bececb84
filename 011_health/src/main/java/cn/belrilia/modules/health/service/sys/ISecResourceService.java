/*
 * Service contract for SecResource records, with only the inherited IBaseService operations, run
 * under Spring transactions.
 */
package cn.belrilia.modules.health.service.sys;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.SecResource;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface ISecResourceService extends IBaseService<SecResource> {

}
