package cn.belrilia.modules.health.supervise.dao.company.grade;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3Rec;
import cn.belrilia.modules.health.entity.base.company.grade.vo.CompanyHarmNumVo;
import cn.belrilia.modules.health.entity.work.statistics.CompanyClassCCount;
import cn.belrilia.modules.health.supervise.model.grade.GradeV3CollectModel;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * Recommended-grade mapper. Batch insert and batch update both bind their list as "gradeList", and
 * the lookups bind ID lists as "cids".
 */
public interface CompanyGradeV3RecMapper extends HSEMapper<CompanyGradeV3Rec> {

    /**
     * 批量插入
     *
     * @param gradeList
     * @return
     */
    int insertGrades(@Param("gradeList") List<CompanyGradeV3Rec> gradeList);

    /**
     * 批量更新
     *
     * @param gradeList
     * @return
     */
    int updateGrades(@Param("gradeList") List<CompanyGradeV3Rec> gradeList);


    /**
     * 查询所有推荐等级的的企业分级信息
     *
     * @return
     */
    List<CompanyGradeV3Rec> listAllCompanyGradeRec(@Param("cids") List<Long> cids);

    /**
     * 查询所有企业推荐分级  基本情况信息
     *
     * @return
     */
    @Select("<script>SELECT r.cid, r.add_occ_num AS harm_num, 2 AS source, r.update_date FROM company_grade_v3_rec r JOIN (SELECT cid, MAX(id) AS max_id FROM company_grade_v3_rec WHERE is_valid = 1 AND cid IS NOT NULL<if test='cids != null and cids.size() > 0 and cids[0] != null'> AND cid IN <foreach collection='cids' item='c' open='(' separator=',' close=')'>#{c}</foreach></if> GROUP BY cid) m ON m.max_id = r.id</script>")
    List<CompanyHarmNumVo> listAllCompanyReportInfo(@Param("cids") List<Long> cids);


    /**
     * 查询所有企业推荐分级  申报数据信息
     *
     * @return
     */
    @Select("<script>SELECT b.cid, b.victims_num AS harm_num, 1 AS source, b.update_date FROM declare_base b JOIN (SELECT cid, MAX(ID) AS max_id FROM declare_base WHERE is_valid = 1 AND cid IS NOT NULL<if test='cids != null and cids.size() > 0 and cids[0] != null'> AND cid IN <foreach collection='cids' item='c' open='(' separator=',' close=')'>#{c}</foreach></if> GROUP BY cid) m ON m.max_id = b.ID</script>")
    List<CompanyHarmNumVo> listAllCompanyDeclareInfo(@Param("cids") List<Long> cids);

    /**
     * 应分类企业中的A B C D待处置建议数量
     *
     * @param searchParam
     */
    List<GradeV3CollectModel> collectGradeRec(GradeV3CollectModel searchParam);

    /**
     * Takes the same argument as collectGradeRec, but rows come back as untyped maps keyed by
     * column label. Renaming a column in the statement therefore changes the keys that callers
     * read.
     */
    List<Map<String, Object>> collectGradeRec2(GradeV3CollectModel searchParam);

    /**
     * Takes no arguments, so the statement alone decides which companies' counts are returned.
     */
    @Select("SELECT g.cid, g.grade, g.grade_time, IF(g.indu_grade = 3, 1, 0) AS by_indu, g.is_govern, g.check_state, 1 AS is_valid FROM company_grade_v3 g JOIN company c ON c.id = g.cid AND c.is_valid = 1 WHERE g.is_valid = 1 AND g.grade = 3")
    List<CompanyClassCCount> getAllComClassCCountData();

    /**
     * 批量更新去年的 ClassC 统计信息
     * @param result
     * @return
     */
    Integer batchUpdateLastYearPickupCount(@Param("result") List<CompanySuperviseModel> result);
}
