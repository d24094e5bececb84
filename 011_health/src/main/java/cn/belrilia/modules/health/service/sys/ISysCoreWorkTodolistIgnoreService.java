package cn.belrilia.modules.health.service.sys;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.SysCoreWorkTodolistIgnore;
import cn.belrilia.modules.health.enums.sys.coreWork.TodlistInfoTypeEnum;

import org.springframework.transaction.annotation.Transactional;

/**
 * 档案中心-待办忽略,月/年/跨年
 */
@Transactional
public interface ISysCoreWorkTodolistIgnoreService extends IBaseService<SysCoreWorkTodolistIgnore> {
    /**
     * 忽略相应单条消息
     * @param typeEnum
     * @param cid
     * @return
     */
    SysCoreWorkTodolistIgnore getByInfoTypeAndCid(TodlistInfoTypeEnum typeEnum, Long cid);
}
