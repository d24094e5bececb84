/*
 * Declares one count of a company's year plans; having no SQL annotation, its statement must reach
 * MyBatis as mapped XML under this method's name.
 */
package cn.belrilia.modules.health.dao.work.planyear;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.planyear.PlanYear;

import org.apache.ibatis.annotations.Param;

public interface PlanYearMapper extends HSEMapper<PlanYear> {
    /**
     * 获取企业一年内已完成的年度计划数量
     *
     * @param companyId 企业id
     * @return 数量
     */
    Integer getOneYearCompletedCountByCid(@Param("cid") Long companyId);
}
