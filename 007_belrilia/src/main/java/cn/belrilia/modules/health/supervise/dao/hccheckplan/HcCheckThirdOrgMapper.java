/*
 * Toggles the is_valid flag of hc_check_third_org rows by third_org_id, soft-deleting and
 * restoring them without removing rows.
 */
package cn.belrilia.modules.health.supervise.dao.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckThirdOrg;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;

/**
 * Both updates touch every row with a matching third_org_id. deleteThisByOrgIds needs a non-empty
 * list, because an empty one renders IN (), which MySQL rejects.
 */
public interface HcCheckThirdOrgMapper extends HSEMapper<HcCheckThirdOrg> {
	/**
	 * 根据机构id恢复删除标记。
	 * @param  orgId
	 */
	@Update("UPDATE hc_check_third_org SET is_valid = 1 WHERE third_org_id = #{orgId}")
	void recoverByOrgId(@Param("orgId") Long orgId);
	/**
	 * 根据机构id集合逻辑删除。
	 * @param  orgIds
	 */
	@Update("<script>UPDATE hc_check_third_org SET is_valid = 0 WHERE third_org_id IN <foreach collection='orgIds' item='i' open='(' separator=',' close=')'>#{i}</foreach></script>")
	void deleteThisByOrgIds(@Param("orgIds") List<Long> orgIds);
}
