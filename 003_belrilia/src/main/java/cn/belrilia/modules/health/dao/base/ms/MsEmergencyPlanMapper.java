package cn.belrilia.modules.health.dao.base.ms;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.ms.MsEmergencyPlan;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MsEmergencyPlanMapper extends HSEMapper<MsEmergencyPlan> {

    /**
     * 根据companyId查询
     *
     * @param cid 公司id
     * @return :
     */
    List<MsEmergencyPlan> selectMsEmergencyPlanListByCid(Long cid);

    /**
     * 根据companyId查询,且规划是指定更新年份
     *
     * @param cid        公司id
     * @param updataYear 更新年份
     * @return :
     */
    List<MsEmergencyPlan> selectMsEmergencyPlanListByCidAndUpdataYear(@Param("cid") Long cid, @Param("year") Integer updataYear);

    /**
     * 根据companyId和keyWord查询
     *
     * @param cid     公司id
     * @param keyword 搜索关键词
     * @return :
     */
    List<MsEmergencyPlan> selectMsEmergencyPlanListByCidAndKeyWord(@Param("cid") Long cid, @Param("keyword") String keyword);

    /**
     * 根据cid List查询
     *
     * @param cids 企业ids
     * @return :
     */
    List<MsEmergencyPlan> selectMsEmergencyPlanListByCids(List<Long> cids);
}
