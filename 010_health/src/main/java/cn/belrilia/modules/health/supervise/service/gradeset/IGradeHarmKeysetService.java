/*
 * Adds nothing to the base service beyond fixing its entity type to GradeHarmKeyset.
 */
package cn.belrilia.modules.health.supervise.service.gradeset;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.gradeset.GradeHarmKeyset;

public interface IGradeHarmKeysetService extends IBaseService<GradeHarmKeyset> {

}
