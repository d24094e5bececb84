/*
 * Lists the check types visible to one company: its own, plus shared ones whose cid is NULL.
 */
package cn.belrilia.modules.health.supervise.dao.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCheckType;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * A NULL is_valid counts as valid. MySQL sorts NULL cids first, so shared types come before the
 * company's own, each group ordered by check_type_name.
 */
public interface ThirdOrgHcCheckTypeMapper extends HSEMapper<ThirdOrgHcCheckType> {

	/**
	 * 根据单位id，获取单位配置的化学类型以及体检类型
	 * @param cid 单位id
	 * @return 化学类型以及体检类型
	 */
	@Select("SELECT id, check_type_name, cid, is_valid FROM third_org_hc_check_type WHERE IFNULL(is_valid, 1) = 1 AND (cid IS NULL OR cid = #{cid}) ORDER BY cid, check_type_name")
	List<ThirdOrgHcCheckType> getHcCheckTypeListByCid(@Param("cid") Long cid);
}
