/*
 * Declares selectInitByExample, which takes an InitStep as its search probe, alongside the
 * inherited base mapper.
 */
package cn.belrilia.modules.health.dao.base.init;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.init.InitStep;

import java.util.List;

public interface InitStepMapper extends HSEMapper<InitStep> {

    List<InitStep> selectInitByExample(InitStep init);


}
