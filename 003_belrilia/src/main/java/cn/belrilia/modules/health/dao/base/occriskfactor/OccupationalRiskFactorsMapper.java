package cn.belrilia.modules.health.dao.base.occriskfactor;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkDiseaseVo;
import cn.belrilia.modules.health.entity.work.shield.vo.HarmfactorWorkInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 常见三级危险有害因素-职业病危害因素MAPPER
 */
public interface OccupationalRiskFactorsMapper extends HSEMapper<OccupationalRiskFactors> {

    /**
     * 根据公司id和危害类别获取常见危害因素
     *
     * @param cid        公司id
     * @param keyword    关键词
     * @param harmTypesList :
     * @return :
     */
    @Select("<script>SELECT * FROM occupational_risk_factors WHERE is_valid = 1 AND (cid IS NULL<if test='cid != null'> OR cid = #{cid}</if>)<if test='keyword != null and keyword != \"\"'> AND name_ch LIKE CONCAT('%', #{keyword}, '%')</if><if test='harmTypesList != null and harmTypesList.size > 0'> AND type IN <foreach collection='harmTypesList' item='t' open='(' separator=',' close=')'>#{t}</foreach></if> ORDER BY cid, id</script>")
    List<OccupationalRiskFactors> selectList(@Param("cid") Long cid,
                                             @Param("keyword") String keyword,
                                             @Param("harmTypesList") List<String> harmTypesList);

    /**
     * 新增岗位其他职业病危害因素
     *
     * @param occupationalRiskFactors :
     * @return :
     */
    int insertOtherOccuptionalRiskFactors(
            @Param("factors") OccupationalRiskFactors occupationalRiskFactors);

    /**
     * 根据类型以及搜索条文获取对象化学毒物、危害因素及接害方式的列表
     *
     * @param type      化学毒物、放射性因素、粉尘因素
     * @param searchKey 搜索关键字
     * @param cid       公司id
     * @return 化学毒物、危害因素及接害方式的列表
     */
    @Select("<script>SELECT * FROM occupational_risk_factors WHERE is_valid = 1 AND (cid IS NULL<if test='cid != null'> OR cid = #{cid}</if>)<if test='type != null and type != \"\"'> AND type = #{type}</if><if test='searchKey != null and searchKey != \"\"'> AND name_ch LIKE CONCAT('%', #{searchKey}, '%')</if> ORDER BY cid, id</script>")
    List<OccupationalRiskFactors> getOccupationalRiskFactorsByTypeAndSearch(
            @Param("type") String type, @Param("searchKey") String searchKey, @Param("cid") Long cid);



    /**
     * 根据分类和公司id查询存在的职业病危害因素(用于新增合适岗位时自动填充查询结果)
     *
     * @param type :
     * @param name :
     * @param cid  :
     * @return :
     */
    @Select("<script>SELECT * FROM occupational_risk_factors WHERE is_valid = 1 AND name_ch = #{name} AND (cid IS NULL<if test='cid != null'> OR cid = #{cid}</if>)<if test='type != null and type != \"\"'> AND type = #{type}</if> ORDER BY cid IS NULL, id</script>")
    List<OccupationalRiskFactors> getOccupationalRiskFactorsAutoCompleteByNameCh(
            @Param("type") String type
            , @Param("name") String name
            , @Param("cid") Long cid);

    /**
     * 根据id获取苛刻致因素的详细信息及接触方式
     *
     * @param search :
     * @return :
     */
    @Select("SELECT f.id harm_id, f.cid, f.name_ch harm_name, f.type, f.paramcode param_code, #{mac} / h.MAC mac, #{stel} / h.PC_STEL stel, #{twa} / h.PC_TWA twa, #{twaTotal} / c.PC_TWA_Total_dust twa_total, #{twaRespirable} / c.PC_TWA_Respirable_dust twa_respirable FROM occupational_risk_factors f LEFT JOIN l_08_2_occupational_risk_factors_hx_sw h ON h.paramCode = f.paramcode LEFT JOIN l_08_3_occupational_risk_factors_fc c ON c.paramCode = f.paramcode WHERE f.id = #{harmId} LIMIT 1")
    HarmfactorWorkInfo getHarmInfoById(HarmfactorWorkInfo search);

    /**
     * 根据公司id和关键词获取三级危害因素信息
     *
     * @param cid    :
     * @param keyword :
     * @return :
     */
    @Select("<script>SELECT id harm_id, cid, name_ch harm_name, type, paramcode param_code FROM occupational_risk_factors WHERE is_valid = 1 AND (cid IS NULL<if test='cid != null'> OR cid = #{cid}</if>)<if test='keyword != null and keyword != \"\"'> AND name_ch LIKE CONCAT('%', #{keyword}, '%')</if> ORDER BY cid, id</script>")
    List<HarmfactorWorkInfo> selectShieldHarmList(@Param("cid") Long cid,
                                                  @Param("keyword") String keyword);

    /**
     * 根据职业病危害因素id获取危害因素和慢性病的对应关系
     *
     * @param harmIds 职业病危害因素id
     * @return :
     */
    @Select("<script>SELECT f.id harm_id, f.paramcode param_code, f.name_ch, l.Occupational_disease occupational_disease FROM occupational_risk_factors f LEFT JOIN l_08_1_occupational_risk_factors_list l ON l.paramCode = f.paramcode WHERE f.id IN <foreach collection='harmIds' item='i' open='(' separator=',' close=')'>#{i}</foreach> ORDER BY f.id</script>")
    List<HarmfactorWorkDiseaseVo> getHarmfactorAndDieaseListByHarmIds(@Param("harmIds") List<Long> harmIds);

    /**
     * 根据公司id和危害因素名称获取危害因素相关信息
     *
     * @param cid     公司id
     * @param nameCh 危害因素名称
     * @return :
     */
    @Select("SELECT * FROM occupational_risk_factors WHERE is_valid = 1 AND name_ch = #{nameCh} AND (cid IS NULL OR cid = #{cid}) ORDER BY cid IS NULL, id")
    List<OccupationalRiskFactors> getHarmfactorByNameCid(@Param("cid") Long cid,
                                                         @Param("nameCh") String nameCh);
    /**
     * 获取所有公用功能数据
    *
    * @return List<OccupationalRiskFactors>
    */
    @Select("SELECT * FROM occupational_risk_factors WHERE is_valid = 1 ORDER BY cid, id")
    List<OccupationalRiskFactors> getAll();
}
