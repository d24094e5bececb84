/*
 * Deletes three-whilst rows in bulk for a set of companies; other access goes through the base
 * mapper.
 */
package cn.belrilia.modules.health.newcompanyguide.dao;

import org.apache.ibatis.annotations.Delete;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideThreeWhilstInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * -三同时信息- Mapper 接口
 */
public interface NewCompanyGuideThreeWhilstInfoMapper extends HSEMapper<NewCompanyGuideThreeWhilstInfo> {

    /**
     * Rows are physically deleted, not flagged invalid, for every cid in idList. The list must be
     * non-empty.
     */
    @Delete("<script>DELETE FROM new_company_guide_three_whilst_info WHERE cid IN <foreach collection='idList' item='i' open='(' separator=',' close=')'>#{i}</foreach></script>")
    void rollbackCompanyGuideThreeWhilstInfo(@Param("idList") List<Long> idList);
}
