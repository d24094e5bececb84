/*
 * Two per-company lookups: ids of valid applies with status 1, and how many valid rows with state
 * 1 include clue type 3.
 */
package cn.belrilia.modules.health.fcyth.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.fcyth.entity.FcythTbcCompany;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface FcythTbcCompanyMapper extends HSEMapper<FcythTbcCompany> {
    @Select("SELECT a.id FROM fcyth_patient_suspected_apply a WHERE a.is_valid = 1 AND a.cid = #{cid} AND a.status = 1 ORDER BY a.id")
    List<Long> selectTYPE3Company(@Param("cid") Long cid);

    /**
     * FIND_IN_SET matches whole items only, so '3' does not match '13'. COUNT(*) gives 0, never
     * null.
     */
    @Select("SELECT COUNT(*) FROM fcyth_tbc_company t WHERE t.is_valid = 1 AND t.cid = #{cid} AND t.state = 1 AND FIND_IN_SET('3', t.clue_type_str)")
    Integer selectTYPE3FcCompany(Long cid);
}
