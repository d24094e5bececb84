package cn.belrilia.modules.health.dao.work.planyear;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.planyear.PreventionExpend;
import cn.belrilia.modules.health.entity.work.planyear.vo.PlanExpendStaticVo;

import java.util.List;
import java.util.Map;

public interface PreventionExpendMapper extends HSEMapper<PreventionExpend> {

    /**
     * The entity itself serves as the filter, and its properties are read by name in the SQL.
     */
    List<PreventionExpend> getListByParam(PreventionExpend preventionExpend);

    PlanExpendStaticVo getStaticVoByOrg(Map<String, Object> map);
}
