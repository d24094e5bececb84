/*
 * Read queries on the disease table: its distinct type ids, a filtered disease list, and lookup by
 * exact name.
 */
package cn.belrilia.modules.health.supervise.dao.base;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.disease.Disease;
import cn.belrilia.modules.health.entity.base.disease.DiseaseType;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DiseaseThirdMapper extends HSEMapper<Disease> {
    /**
     * Each non-null type_id appears once, in ascending order, mapped onto DiseaseType.
     */
    @Select("<script>SELECT DISTINCT type_id FROM disease WHERE type_id IS NOT NULL ORDER BY type_id</script>")
    List<DiseaseType> listTypes();

    /**
     * Both filters are optional. A null tid drops the type test, and a null or empty searchKey
     * drops the name test, which otherwise matches any name containing the key.
     */
    @Select("<script>SELECT * FROM disease WHERE 1 = 1<if test='tid != null'> AND type_id = #{tid}</if><if test='searchKey != null and searchKey != \"\"'> AND disease_name LIKE CONCAT('%', #{searchKey}, '%')</if> ORDER BY id</script>")
    List<Disease> listDiseases(@Param("tid") Integer tid,
                               @Param("searchKey") String searchKey,
                               @Param("isNotNeed") String isNotNeed);

    /**
     * Exact name match; several rows can come back, ordered by id.
     */
    @Select("<script>SELECT * FROM disease WHERE disease_name = #{name} ORDER BY id</script>")
    List<Disease> getByName(String name);
}
