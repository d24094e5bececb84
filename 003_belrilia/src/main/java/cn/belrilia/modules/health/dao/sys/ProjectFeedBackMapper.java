package cn.belrilia.modules.health.dao.sys;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.ProjectFeedBack;
import cn.belrilia.modules.health.pojo.FeedBackSearchVo;
import cn.belrilia.modules.health.pojo.FeedBackVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ProjectFeedBackMapper extends HSEMapper<ProjectFeedBack> {
	/***
	 * 根据cid和type查询反馈列表
	 * @param searchVo
	 * @return
	 */
	List<FeedBackVo> queryByCompanyAndType(@Param("searchVo") FeedBackSearchVo searchVo);

	/**
	 * Takes the acting user id alongside the new status. All three are bound by name in the mapped
	 * SQL.
	 */
	void updateStatus(@Param("id") Long id,@Param("status") Integer status,@Param("userId") Long userId);
}
