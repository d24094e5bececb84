/*
 * Declares the service for ProtectListClass entities and adds one getList with no parameters to
 * IBaseService.
 */
package cn.belrilia.modules.health.service.work.shield;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.shield.ProtectListClass;

import java.util.List;

/**
 * <p>
 * 防护用品分类Service接口
 * </p>
 */
public interface IProtectListClassService extends IBaseService<ProtectListClass> {

    List<ProtectListClass> getList();

}
