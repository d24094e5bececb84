package cn.belrilia.modules.datacentre.dao.system.riskFactors;

import cn.belrilia.modules.datacentre.model.harmfactor.DcHarmFactorQueryModel;
import cn.belrilia.modules.datacentre.model.platform.riskFactors.HarmModel;
import cn.belrilia.modules.datacentre.model.system.riskFactors.FactorAttr;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface HarmFactorMapper extends ZYJMapper<HarmFactor> {

    /**
     * MyBatis keys mapped statements by method name. This selectList and the three-argument
     * selectList below therefore share one statement id, and its SQL must serve both calls.
     */
    List<HarmFactor> selectList(@Param("cid") Long cid, @Param("keyword") String keyword);

    int insertOtherOccuptionalRiskFactors(@Param("factors") HarmFactor factors);

    List<HarmFactor> getOccupationalRiskFactorsByTypeAndSearch(@Param("type") String type,
                                                               @Param("searchKey") String searchKey,
                                                               @Param("cid") Long cid);

    List<HarmFactor> getOccupationalRiskFactorsAutoCompleteByNameCh(@Param("type") String type,
                                                                    @Param("name") String name,
                                                                    @Param("cid") Long cid);

    List<HarmFactor> getOccupationalRiskFactorsAutoCompleteByBlendName(@Param("type") String type,
                                                                       @Param("name") String name,
                                                                       @Param("cid") Long cid);

    List<HarmFactor> getOccupationalRiskFactors(@Param("type") String type,
                                                @Param("searchKey") String searchKey,
                                                @Param("cid") Long cid);

    /**
     * Returns a single String, so the query must yield at most one row. MyBatis throws
     * TooManyResultsException on more, and the result is null when there is no row.
     */
    String getHarmIdsByNames(@Param("nameCHs") List<String> nameCHs);

    List<HarmFactor> getAllList(@Param("cid") Long cid);

    List<HarmFactor> getAllFactorList();

    /**
     * gbz22007 is a primitive int, so callers cannot pass null for it.
     */
    List<HarmFactor> getOccupationalRiskFactorsByGbz22007(@Param("type") String type,
                                                          @Param("searchKey") String searchKey,
                                                          @Param("cid") Long cid,
                                                          @Param("gbz22007") int gbz22007);

    List<HarmFactor> getByHarm(HarmFactor harmFactor);

    List<HarmFactor> getCheckFactorByHarm(HarmFactor harmFactor);

    List<FactorAttr> getFactorAttrByFactorIds(@Param("factorIds") List<Long> factorIds);

    String getHarmNames(@Param("ids") List<Long> ids);

    List<HarmFactor> getAllListIncludeInvalid();

    List<HarmFactor> getByHazardRating(@Param("hazardRating") String hazardRating);

    List<String> getTypes();

    List<HarmFactor> getHarmFactorListBySearch(@Param("type") String type, @Param("status") Integer status,
                                               @Param("searchKey") String searchKey);

    List<HarmFactor> selectList(@Param("cid") Long cid, @Param("keyword") String keyword, @Param("harmTypesList") List<String> harmTypesList);

    List<HarmFactor> selectListByQueryModel(DcHarmFactorQueryModel queryModel);

    /**
     * The Java parameter id reaches the SQL under the name cid.
     */
    List<HarmFactor> getHarmFactorsForInvestigation(@Param("keyword") String keyword, @Param("cid")Long id);

    List<HarmFactor> getFangShe(HarmFactor harmFactor);

    List<HarmModel> selectListByInitials(@Param("initials") String initials, @Param("type") String type, @Param("keyword") String keyword);
}
