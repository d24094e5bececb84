package cn.belrilia.modules.health.dao.work.accident;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.accident.EmeAccident;

import java.util.List;

public interface EmeAccidentMapper extends HSEMapper<EmeAccident> {
    List<EmeAccident> listDetails(EmeAccident emeAccident);
    /**
     * Single-row result, so several rows with this id make MyBatis throw.
     */
    EmeAccident getDetailById(Long id);
    void updateById(EmeAccident emeAccident);
}
