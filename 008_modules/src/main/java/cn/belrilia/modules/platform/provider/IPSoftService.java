/*
 * Declares a single lookup of a software record by its id.
 */
package cn.belrilia.modules.platform.provider;

import cn.belrilia.modules.platform.model.SoftModel;

public interface IPSoftService {

    SoftModel getSoftModelById(Long softId);
}
