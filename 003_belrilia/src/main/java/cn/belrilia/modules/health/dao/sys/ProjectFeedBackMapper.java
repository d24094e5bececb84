/*
 * Reads valid project feedback by optional company and type, and updates a feedback's status.
 */
package cn.belrilia.modules.health.dao.sys;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.ProjectFeedBack;
import cn.belrilia.modules.health.pojo.FeedBackSearchVo;
import cn.belrilia.modules.health.pojo.FeedBackVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * queryByCompanyAndType drops each filter whose value, or the whole searchVo, is null, so a null
 * argument lists all valid feedback as FeedBackVo rows, newest id first.
 */
public interface ProjectFeedBackMapper extends HSEMapper<ProjectFeedBack> {
	/***
	 * 根据cid和type查询反馈列表
	 * @param searchVo
	 * @return
	 */
	@Select("<script>SELECT * FROM project_feed_back WHERE is_valid = 1<if test='searchVo != null and searchVo.cid != null'> AND cid = #{searchVo.cid}</if><if test='searchVo != null and searchVo.type != null'> AND type = #{searchVo.type}</if> ORDER BY id DESC</script>")
	List<FeedBackVo> queryByCompanyAndType(@Param("searchVo") FeedBackSearchVo searchVo);

	/**
	 * Stamps the updater and the database time; an unknown id updates nothing and raises no error.
	 */
	@Update("UPDATE project_feed_back SET status = #{status}, update_by = #{userId}, update_date = NOW() WHERE id = #{id}")
	void updateStatus(@Param("id") Long id,@Param("status") Integer status,@Param("userId") Long userId);
}
