package cn.belrilia.modules.health.service.work.shield;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.shield.L09PpeSelection;

import org.springframework.transaction.annotation.Transactional;

/**
 * 防护用品选配衣物配置 服务类
 */
@Transactional
public interface IL09PpeSelectionService extends IBaseService<L09PpeSelection> {
}
