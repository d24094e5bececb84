package cn.belrilia.modules.health.service.work.shield;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.shield.L09WorkType;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>
 * 作业类型表 服务类
 * </p>
 *
 */
@Transactional
public interface IL09WorkTypeService extends IBaseService<L09WorkType> {

	/**
	 * 查询
	 * @param example
	 * @return
	 */
	List<L09WorkType> selectByExample(Example example);
	
	/**
	 * <p>
	 * 主键查询
	 * </p>
	 * 
	 * @param id
	 * @return
	 */
	L09WorkType selectByPrimaryKey(Integer id);
	
}
