package cn.belrilia.modules.health.supervise.dao.sys;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.sys.Param;

import java.util.List;

public interface ParamMapper extends HSEMapper<Param> {
    /**
     * 根据类型获取列表
     * @param param：keyName参数名，areaId所在地区，keyText参数文本备注
     * @return 返回地区参数列表
     */
    List<Param> getListByParam(Param param);

    /**
     * The annotation is fully qualified because the entity imported here is also named Param. Both
     * lists are bound under the names keys and areaIds.
     */
    void deleteSmsAreaNotIn(@org.apache.ibatis.annotations.Param("keys") List<String> keys, @org.apache.ibatis.annotations.Param("areaIds") List<Long> areaIds);

    /**
     * The list is bound as keys, matching the name used by deleteSmsAreaNotIn.
     */
    List<Long> getSmsAreaIds(@org.apache.ibatis.annotations.Param("keys") List<String> keys);
}
