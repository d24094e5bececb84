/*
 * Reads sys_log for login statistics by organization.
 */
package cn.belrilia.modules.health.thirdOrganization.dao.sys;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.SysLog;
import cn.belrilia.modules.health.thirdOrganization.model.sys.OrgLoginNum;
import cn.belrilia.modules.health.thirdOrganization.model.sys.OrgLoginNumQueryParam;

import java.util.List;

/**
 * 系统日志管理DAO接口
 *
 */
public interface SysLogMapper extends HSEMapper<SysLog> {
	/** Each row is "<cid>and<areaId>", the form that 004's log-area sync splits. */
	@Select("SELECT DISTINCT CONCAT(cid, 'and', area_id) FROM sys_log WHERE is_valid = 1 AND cid IS NOT NULL AND area_id IS NOT NULL")
	List<String> getLogAreaList();

	/**
	 * Counts valid log rows per cid, largest count first, mapped to org_id and login_num. A null
	 * orgIds counts every cid; otherwise only the listed ones are counted. Rows with a null cid
	 * are never counted.
	 */
	@Select("<script>SELECT cid org_id, COUNT(*) login_num FROM sys_log WHERE is_valid = 1 AND cid IS NOT NULL<if test='orgIds != null'> AND cid IN <foreach collection='orgIds' item='i' open='(' separator=',' close=')'>#{i}</foreach></if> GROUP BY cid ORDER BY login_num DESC</script>")
	List<OrgLoginNum> queryLoginNum(OrgLoginNumQueryParam param);
}
