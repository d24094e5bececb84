package cn.belrilia.modules.health.supervise.dao.base;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.disease.Disease;
import cn.belrilia.modules.health.entity.base.disease.DiseaseType;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface DiseaseThirdMapper extends HSEMapper<Disease> {
    @Select("SELECT t.* FROM disease_type t ORDER BY t.id")
    List<DiseaseType> listTypes();

    /**
     * All three arguments are bound by name, so the mapped SQL refers to tid, searchKey and
     * isNotNeed.
     */
    @Select("<script>SELECT d.* FROM disease d WHERE 1 = 1<if test='tid != null'> AND d.tid = #{tid}</if><if test='searchKey != null and searchKey != \"\"'> AND d.disease_name LIKE CONCAT('%', #{searchKey}, '%')</if> ORDER BY d.id</script>")
    List<Disease> listDiseases(@Param("tid") Integer tid,
                               @Param("searchKey") String searchKey,
                               @Param("isNotNeed") String isNotNeed);

    /**
     * Returns a list, so one name may match several rows.
     */
    @Select("SELECT d.* FROM disease d WHERE d.disease_name = #{name} ORDER BY d.id")
    List<Disease> getByName(String name);
}
