package cn.belrilia.modules.health.supervise.dao.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckThirdOrg;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Logical delete and restore keyed by organisation id rather than row id. deleteThisByOrgIds marks
 * the whole list, bound as "orgIds", in one statement. What an empty list does depends on that
 * statement, so check before passing one.
 */
public interface HcCheckThirdOrgMapper extends HSEMapper<HcCheckThirdOrg> {
	/**
	 * 根据机构id恢复删除标记。
	 * @param  orgId
	 */
	void recoverByOrgId(@Param("orgId") Long orgId);
	/**
	 * 根据机构id集合逻辑删除。
	 * @param  orgIds
	 */
	void deleteThisByOrgIds(@Param("orgIds") List<Long> orgIds);
}
