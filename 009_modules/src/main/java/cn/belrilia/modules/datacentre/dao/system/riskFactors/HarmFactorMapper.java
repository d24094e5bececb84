/*
 * Reads and inserts harm_factor rows through annotation SQL, and also reads occupational_risk_attr
 * and occupational_risk_factors. Most reads keep only is_valid = 1 and scope by cid. A row with
 * null cid is shared, and a row with a cid belongs to that cid. In the (cid IS NULL OR cid = ...)
 * form, a null cid argument leaves only the shared rows. Optional filters sit in <if> tags, so a
 * null or empty argument drops its condition. ORDER BY cid, id lists shared rows first, because
 * MySQL sorts NULL lowest.
 */
package cn.belrilia.modules.datacentre.dao.system.riskFactors;

import cn.belrilia.modules.datacentre.model.harmfactor.DcHarmFactorQueryModel;
import cn.belrilia.modules.datacentre.model.platform.riskFactors.HarmModel;
import cn.belrilia.modules.datacentre.model.system.riskFactors.FactorAttr;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Result;
import org.apache.ibatis.annotations.ResultMap;
import org.apache.ibatis.annotations.Results;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Insert;

public interface HarmFactorMapper extends ZYJMapper<HarmFactor> {

    /**
     * Returns shared and cid rows whose name_ch or blend_name contains keyword. For example, cid 5
     * with keyword "acid" matches shared and cid-5 rows with "acid" in either name. The
     * containsKey test runs first because the two-argument call's parameter map has no
     * harmTypesList entry, and MyBatis throws when asked for a missing parameter.
     */
    @Select("<script>SELECT * FROM harm_factor WHERE is_valid = 1 AND (cid IS NULL<if test='cid != null'> OR cid = #{cid}</if>)<if test='keyword != null and keyword != \"\"'> AND (name_ch LIKE CONCAT('%', #{keyword}, '%') OR blend_name LIKE CONCAT('%', #{keyword}, '%'))</if>"
            + "<if test=\"_parameter.containsKey('harmTypesList') and harmTypesList != null and harmTypesList.size > 0\"> AND type IN <foreach collection='harmTypesList' item='t' open='(' separator=',' close=')'>#{t}</foreach></if> ORDER BY cid, id</script>")
    List<HarmFactor> selectList(@Param("cid") Long cid, @Param("keyword") String keyword);

    /**
     * Inserts one row and returns the affected-row count. A null isValid becomes 1 and a null
     * createDate becomes NOW(). The update fields are stored as given.
     */
    @Insert("INSERT INTO harm_factor (id, cid, type, paramcode, name_ch, blend_name, blend_remark, belong_gbz188, belong_gbz22007, belong_gbz22019, gbz22007_name, gbz22019_name, hazard_nature, exposure_hazards, is_show, is_valid, create_by, create_date, update_by, update_date)"
            + " VALUES (#{factors.id}, #{factors.cid}, #{factors.type}, #{factors.paramcode}, #{factors.nameCh}, #{factors.blendName}, #{factors.blendRemark}, #{factors.belongGbz188}, #{factors.belongGbz22007}, #{factors.belongGbz22019}, #{factors.gbz22007Name}, #{factors.gbz22019Name},"
            + " #{factors.hazardNature}, #{factors.exposureHazards}, #{factors.isShow}, IFNULL(#{factors.isValid}, 1), #{factors.createBy}, IFNULL(#{factors.createDate}, NOW()), #{factors.updateBy}, #{factors.updateDate})")
    int insertOtherOccuptionalRiskFactors(@Param("factors") HarmFactor factors);

    /**
     * Unlike getOccupationalRiskFactors, cid must match exactly, so shared rows never appear. A
     * null cid becomes cid = NULL, which matches nothing and yields an empty list.
     */
    @Select("<script>SELECT * FROM harm_factor WHERE is_valid = 1 AND cid = #{cid}<if test='type != null and type != \"\"'> AND type = #{type}</if><if test='searchKey != null and searchKey != \"\"'> AND name_ch LIKE CONCAT('%', #{searchKey}, '%')</if> ORDER BY id</script>")
    List<HarmFactor> getOccupationalRiskFactorsByTypeAndSearch(@Param("type") String type,
                                                               @Param("searchKey") String searchKey,
                                                               @Param("cid") Long cid);

    /**
     * ORDER BY cid IS NULL sorts false (0) before true (1). With cid 5, a cid-5 row named X
     * therefore precedes a shared row named X, and reading the first element gives the company's
     * own entry.
     */
    @Select("<script>SELECT * FROM harm_factor WHERE is_valid = 1 AND name_ch = #{name} AND (cid IS NULL<if test='cid != null'> OR cid = #{cid}</if>)<if test='type != null and type != \"\"'> AND type = #{type}</if> ORDER BY cid IS NULL, id</script>")
    List<HarmFactor> getOccupationalRiskFactorsAutoCompleteByNameCh(@Param("type") String type,
                                                                    @Param("name") String name,
                                                                    @Param("cid") Long cid);

    /**
     * Same lookup and ordering as the name_ch variant, matching blend_name exactly.
     */
    @Select("<script>SELECT * FROM harm_factor WHERE is_valid = 1 AND blend_name = #{name} AND (cid IS NULL<if test='cid != null'> OR cid = #{cid}</if>)<if test='type != null and type != \"\"'> AND type = #{type}</if> ORDER BY cid IS NULL, id</script>")
    List<HarmFactor> getOccupationalRiskFactorsAutoCompleteByBlendName(@Param("type") String type,
                                                                       @Param("name") String name,
                                                                       @Param("cid") Long cid);

    /**
     * The searchKey matches name_ch only; blend_name is not searched here, unlike getByHarm.
     */
    @Select("<script>SELECT * FROM harm_factor WHERE is_valid = 1 AND (cid IS NULL<if test='cid != null'> OR cid = #{cid}</if>)<if test='type != null and type != \"\"'> AND type = #{type}</if><if test='searchKey != null and searchKey != \"\"'> AND name_ch LIKE CONCAT('%', #{searchKey}, '%')</if> ORDER BY cid, id</script>")
    List<HarmFactor> getOccupationalRiskFactors(@Param("type") String type,
                                                @Param("searchKey") String searchKey,
                                                @Param("cid") Long cid);

    /**
     * Joins the ids of shared valid rows with those names, in id order. For example, matches with
     * ids 12 and 4 give "4,12". No match yields null. The list must be non-empty for the IN
     * clause.
     */
    @Select("<script>SELECT GROUP_CONCAT(id ORDER BY id) FROM harm_factor WHERE is_valid = 1 AND cid IS NULL AND name_ch IN <foreach collection='nameCHs' item='n' open='(' separator=',' close=')'>#{n}</foreach></script>")
    String getHarmIdsByNames(@Param("nameCHs") List<String> nameCHs);

    /**
     * The cid test wraps the whole scope clause. A null cid therefore returns valid rows of every
     * cid, not just the shared ones.
     */
    @Select("<script>SELECT * FROM harm_factor WHERE is_valid = 1<if test='cid != null'> AND (cid IS NULL OR cid = #{cid})</if> ORDER BY cid, id</script>")
    List<HarmFactor> getAllList(@Param("cid") Long cid);

    /**
     * Every valid row of every cid.
     */
    @Select("SELECT * FROM harm_factor WHERE is_valid = 1 ORDER BY cid, id")
    List<HarmFactor> getAllFactorList();

    /**
     * Adds an exact belong_gbz22007 match; as a primitive int, this filter always applies.
     */
    @Select("<script>SELECT * FROM harm_factor WHERE is_valid = 1 AND belong_gbz22007 = #{gbz22007} AND (cid IS NULL<if test='cid != null'> OR cid = #{cid}</if>)<if test='type != null and type != \"\"'> AND type = #{type}</if><if test='searchKey != null and searchKey != \"\"'> AND name_ch LIKE CONCAT('%', #{searchKey}, '%')</if> ORDER BY cid, id</script>")
    List<HarmFactor> getOccupationalRiskFactorsByGbz22007(@Param("type") String type,
                                                          @Param("searchKey") String searchKey,
                                                          @Param("cid") Long cid,
                                                          @Param("gbz22007") int gbz22007);

    /**
     * The HarmFactor bean is the only parameter, so the tags read its cid, type, isShow and
     * searchKey by property name. A null isShow skips that filter.
     */
    @Select("<script>SELECT * FROM harm_factor WHERE is_valid = 1 AND (cid IS NULL<if test='cid != null'> OR cid = #{cid}</if>)<if test='type != null and type != \"\"'> AND type = #{type}</if><if test='isShow != null'> AND is_show = #{isShow}</if>"
            + "<if test='searchKey != null and searchKey != \"\"'> AND (name_ch LIKE CONCAT('%', #{searchKey}, '%') OR blend_name LIKE CONCAT('%', #{searchKey}, '%'))</if> ORDER BY cid, id</script>")
    List<HarmFactor> getByHarm(HarmFactor harmFactor);

    /**
     * Excludes types containing 放射 (radiation). IFNULL keeps rows with a null type, since NULL NOT
     * LIKE yields NULL and WHERE drops it.
     */
    @Select("<script>SELECT * FROM harm_factor WHERE is_valid = 1 AND IFNULL(type, '') NOT LIKE '%放射%' AND (cid IS NULL<if test='cid != null'> OR cid = #{cid}</if>)<if test='type != null and type != \"\"'> AND type = #{type}</if>"
            + "<if test='searchKey != null and searchKey != \"\"'> AND (name_ch LIKE CONCAT('%', #{searchKey}, '%') OR blend_name LIKE CONCAT('%', #{searchKey}, '%'))</if> ORDER BY cid, id</script>")
    List<HarmFactor> getCheckFactorByHarm(HarmFactor harmFactor);

    /**
     * Ordering by hazard_id keeps each factor's attributes adjacent. Needs a non-empty id list.
     */
    @Select("<script>SELECT hazard_id, attr_name, attr_value FROM occupational_risk_attr WHERE is_valid = 1 AND hazard_id IN <foreach collection='factorIds' item='i' open='(' separator=',' close=')'>#{i}</foreach> ORDER BY hazard_id, ID</script>")
    List<FactorAttr> getFactorAttrByFactorIds(@Param("factorIds") List<Long> factorIds);

    /**
     * Names come in id order, not list order: ids [9, 3] give name 3 then name 9. There is no
     * is_valid filter.
     */
    @Select("<script>SELECT GROUP_CONCAT(name_ch ORDER BY id) FROM harm_factor WHERE id IN <foreach collection='ids' item='i' open='(' separator=',' close=')'>#{i}</foreach></script>")
    String getHarmNames(@Param("ids") List<Long> ids);

    /**
     * Includes rows of any is_valid value.
     */
    @Select("SELECT * FROM harm_factor ORDER BY cid, id")
    List<HarmFactor> getAllListIncludeInvalid();

    @Select("SELECT * FROM harm_factor WHERE is_valid = 1 AND hazard_nature = #{hazardRating} ORDER BY id")
    List<HarmFactor> getByHazardRating(@Param("hazardRating") String hazardRating);

    /**
     * Distinct non-null types of shared valid rows only, sorted.
     */
    @Select("SELECT DISTINCT type FROM harm_factor WHERE is_valid = 1 AND type IS NOT NULL AND cid IS NULL ORDER BY type")
    List<String> getTypes();

    /**
     * Only shared rows. Here status replaces is_valid = 1: null returns rows of every validity.
     */
    @Select("<script>SELECT * FROM harm_factor WHERE cid IS NULL<if test='status != null'> AND is_valid = #{status}</if><if test='type != null and type != \"\"'> AND type = #{type}</if><if test='searchKey != null and searchKey != \"\"'> AND name_ch LIKE CONCAT('%', #{searchKey}, '%')</if> ORDER BY id</script>")
    List<HarmFactor> getHarmFactorListBySearch(@Param("type") String type, @Param("status") Integer status,
                                               @Param("searchKey") String searchKey);

    /**
     * This overload has no annotation. MyBatis names a statement by interface and method, so it
     * runs the selectList SQL above, where harmTypesList filters when non-empty.
     */
    List<HarmFactor> selectList(@Param("cid") Long cid, @Param("keyword") String keyword, @Param("harmTypesList") List<String> harmTypesList);

    /**
     * Reads cid, keyword, exposureHazards and harmTypesList from the model's properties. A null
     * exposureHazards skips that filter.
     */
    @Select("<script>SELECT * FROM harm_factor WHERE is_valid = 1 AND (cid IS NULL<if test='cid != null'> OR cid = #{cid}</if>)<if test='keyword != null and keyword != \"\"'> AND (name_ch LIKE CONCAT('%', #{keyword}, '%') OR blend_name LIKE CONCAT('%', #{keyword}, '%'))</if>"
            + "<if test='exposureHazards != null'> AND exposure_hazards = #{exposureHazards}</if><if test='harmTypesList != null and harmTypesList.size > 0'> AND type IN <foreach collection='harmTypesList' item='t' open='(' separator=',' close=')'>#{t}</foreach></if> ORDER BY cid, id</script>")
    List<HarmFactor> selectListByQueryModel(DcHarmFactorQueryModel queryModel);

    /**
     * Same SQL as the two-argument selectList, but the arguments come keyword first.
     */
    @Select("<script>SELECT * FROM harm_factor WHERE is_valid = 1 AND (cid IS NULL<if test='cid != null'> OR cid = #{cid}</if>)<if test='keyword != null and keyword != \"\"'> AND (name_ch LIKE CONCAT('%', #{keyword}, '%') OR blend_name LIKE CONCAT('%', #{keyword}, '%'))</if> ORDER BY cid, id</script>")
    List<HarmFactor> getHarmFactorsForInvestigation(@Param("keyword") String keyword, @Param("cid")Long cid);

    /**
     * Only types containing 放射 (radiation); searchKey matches name_ch only.
     */
    @Select("<script>SELECT * FROM harm_factor WHERE is_valid = 1 AND type LIKE '%放射%' AND (cid IS NULL<if test='cid != null'> OR cid = #{cid}</if>)<if test='searchKey != null and searchKey != \"\"'> AND name_ch LIKE CONCAT('%', #{searchKey}, '%')</if> ORDER BY cid, id</script>")
    List<HarmFactor> getFangShe(HarmFactor harmFactor);

    /**
     * Reads occupational_risk_factors. initials is a prefix of py, and keyword searches name_ch,
     * alias and casno but, unlike BY_INI, not py.
     */
    @Select("<script>SELECT id, type, name_ch, blend_name, blend_remark, casno, full_py, py FROM occupational_risk_factors WHERE is_valid = 1<if test='initials != null and initials != \"\"'> AND py LIKE CONCAT(#{initials}, '%')</if><if test='type != null and type != \"\"'> AND type = #{type}</if>"
            + "<if test='keyword != null and keyword != \"\"'> AND (name_ch LIKE CONCAT('%', #{keyword}, '%') OR alias LIKE CONCAT('%', #{keyword}, '%') OR casno LIKE CONCAT('%', #{keyword}, '%'))</if> ORDER BY py, id</script>")
    // HarmModel names its full pinyin full_py, which the camel-case mapping of the column misses
    @Results(id = "harmModel", value = @Result(column = "full_py", property = "full_py"))
    List<HarmModel> selectListByInitials(@Param("initials") String initials, @Param("type") String type, @Param("keyword") String keyword);
}
