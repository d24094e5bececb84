package cn.belrilia.modules.health.supervise.dao.base;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.disease.Disease;
import cn.belrilia.modules.health.entity.base.disease.DiseaseType;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DiseaseThirdMapper extends HSEMapper<Disease> {
    List<DiseaseType> listTypes();

    /**
     * All three arguments are bound by name, so the mapped SQL refers to tid, searchKey and
     * isNotNeed.
     */
    List<Disease> listDiseases(@Param("tid") Integer tid,
                               @Param("searchKey") String searchKey,
                               @Param("isNotNeed") String isNotNeed);

    /**
     * Returns a list, so one name may match several rows.
     */
    List<Disease> getByName(String name);
}
