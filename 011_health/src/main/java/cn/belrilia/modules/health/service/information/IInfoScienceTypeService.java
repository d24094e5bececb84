/*
 * Adds one method to the generic InfoScienceType service that returns the whole list and takes no
 * filter arguments.
 */
package cn.belrilia.modules.health.service.information;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.information.InfoScienceType;

import java.util.List;

public interface IInfoScienceTypeService extends IBaseService<InfoScienceType> {

    List<InfoScienceType> getAll();
}
