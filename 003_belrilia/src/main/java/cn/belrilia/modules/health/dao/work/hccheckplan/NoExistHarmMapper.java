/*
 * Lists and counts valid no_exist_harm rows for one hc_id and optionally one cid, and looks up a
 * harm name by row_flag.
 */
package cn.belrilia.modules.health.dao.work.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.NoExistHarm;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * The list and count use the same filter, so the count equals the list size. A null cid drops the
 * company filter, while a null hcId matches nothing. The row_flag lookup returns the harm_name of
 * the lowest-id match, or null when none matches.
 */
public interface NoExistHarmMapper extends HSEMapper<NoExistHarm> {

	/**
	 * 根据登录用户cid和体检单位id查询职业病危害因素分页数据集合
	 * @param cid
	 * @param hcId
	 * @return
	 */
	@Select("<script>SELECT * FROM no_exist_harm WHERE is_valid = 1 AND hc_id = #{hcId}<if test='cid != null'> AND cid = #{cid}</if> ORDER BY create_date, id</script>")
	public List<NoExistHarm> getNoExistHarmDataPageByCidAndHcId(@Param("cid")Long cid,@Param("hcId")Long hcId);
	
	/**
	 * 根据登录用户cid和体检单位id查询NoExistHarm的总条数
	 * @param cid
	 * @param hcId
	 * @return
	 */
	@Select("<script>SELECT COUNT(*) FROM no_exist_harm WHERE is_valid = 1 AND hc_id = #{hcId}<if test='cid != null'> AND cid = #{cid}</if></script>")
	public Integer getNoExistHarmListDataCountByHcId(@Param("cid")Long cid,@Param("hcId")Long hcId);
	
	/**
	 * 根据NoExistHarm的rowFlag查询对应的名称
	 * @param rowFlag
	 * @return
	 */
	@Select("SELECT harm_name FROM no_exist_harm WHERE row_flag = #{rowFlag} ORDER BY id LIMIT 1")
	public String getNoHarmNameByRowFlag(@Param("rowFlag")String rowFlag);
}
