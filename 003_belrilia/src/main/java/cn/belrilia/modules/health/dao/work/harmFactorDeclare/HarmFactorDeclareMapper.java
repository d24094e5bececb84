package cn.belrilia.modules.health.dao.work.harmFactorDeclare;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.harmFactorDeclare.HarmFactorDeclare;
import cn.belrilia.modules.health.entity.work.harmFactorDeclare.HarmFactorDeclareVO;

import java.util.List;
import java.util.Map;

/**
 * Methods bind by name to statements with the same id in this interface's namespace, so renaming
 * one breaks the binding.
 */
public interface HarmFactorDeclareMapper extends HSEMapper<HarmFactorDeclare> {

    List<HarmFactorDeclare> getListDetail(HarmFactorDeclareVO harmFactorDeclare);

    /**
     * The map keys become the SQL parameter names, so callers must use the keys the statement
     * expects.
     */
    List<HarmFactorDeclare> getListByYear(Map<String, Object> map);
}
