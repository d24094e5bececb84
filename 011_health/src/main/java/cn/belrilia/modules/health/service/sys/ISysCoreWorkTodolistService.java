package cn.belrilia.modules.health.service.sys;

import org.springframework.transaction.annotation.Transactional;

/**
 * initTodoList returns a Boolean wrapper, so callers must null-check before unboxing it.
 */
@Transactional
public interface ISysCoreWorkTodolistService {
    /**
     * 初始化
     * @param cid
     * @param userId
     * @return
     */
    Boolean initTodoList(Long cid, Long userId);
}
