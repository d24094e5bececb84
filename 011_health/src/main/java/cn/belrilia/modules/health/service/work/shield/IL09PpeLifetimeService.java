package cn.belrilia.modules.health.service.work.shield;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.shield.L09PpeLifetime;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>
 * 防护装备寿命判定表 服务类
 * </p>
 *
 */
@Transactional
public interface IL09PpeLifetimeService extends IBaseService<L09PpeLifetime> {

	/**
	 * <p>
	 * 查询
	 * </p>
	 * 
	 * @param example
	 * @return
	 */
	List<L09PpeLifetime> selectByExample(Example example);
}
