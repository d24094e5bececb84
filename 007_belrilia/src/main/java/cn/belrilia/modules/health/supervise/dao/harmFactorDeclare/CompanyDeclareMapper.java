/*
 * MyBatis mapper for CompanyDeclare records that adds one lookup: it reads a whole sys_area row by
 * its id into a SysArea, and returns null when no row matches.
 */
package cn.belrilia.modules.health.supervise.dao.harmFactorDeclare;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.SysArea;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.CompanyDeclare;

public interface CompanyDeclareMapper extends HSEMapper<CompanyDeclare> {

    /*****
     * 获取存在行政区code和行政区名称
     * @param areaId
     * @return
     */
    @Select("<script>SELECT * FROM sys_area WHERE id = #{areaId}</script>")
    SysArea getCompanyDetailAdd(Long areaId);
}
