/*
 * Service contract for SecRoleGroup records, with only the inherited IBaseService operations, run
 * under Spring transactions.
 */
package cn.belrilia.modules.health.service.sys;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.SecRoleGroup;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface ISecRoleGroupService extends IBaseService<SecRoleGroup> {

}
