package cn.belrilia.modules.health.dao.base.occriskfactor;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkDiseaseVo;
import cn.belrilia.modules.health.entity.work.shield.vo.HarmfactorWorkInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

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
    HarmfactorWorkInfo getHarmInfoById(HarmfactorWorkInfo search);

    /**
     * 根据公司id和关键词获取三级危害因素信息
     *
     * @param cid    :
     * @param keyword :
     * @return :
     */
    List<HarmfactorWorkInfo> selectShieldHarmList(@Param("cid") Long cid,
                                                  @Param("keyword") String keyword);

    /**
     * 根据职业病危害因素id获取危害因素和慢性病的对应关系
     *
     * @param harmIds 职业病危害因素id
     * @return :
     */
    List<HarmfactorWorkDiseaseVo> getHarmfactorAndDieaseListByHarmIds(@Param("harmIds") List<Long> harmIds);

    /**
     * 根据公司id和危害因素名称获取危害因素相关信息
     *
     * @param cid     公司id
     * @param nameCh 危害因素名称
     * @return :
     */
    List<OccupationalRiskFactors> getHarmfactorByNameCid(@Param("cid") Long cid,
                                                         @Param("nameCh") String nameCh);
    /**
     * 获取所有公用功能数据
    *
    * @return List<OccupationalRiskFactors>
    */
    List<OccupationalRiskFactors> getAll();
}
