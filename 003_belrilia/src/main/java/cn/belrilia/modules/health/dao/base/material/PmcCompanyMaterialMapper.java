package cn.belrilia.modules.health.dao.base.material;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.material.PmcCompanyMaterial;
import cn.belrilia.modules.health.entity.base.material.vo.MatterItemVO;
import cn.belrilia.modules.health.entity.base.material.vo.PmcMaterialHarmVO;
import cn.belrilia.modules.health.entity.base.material.vo.QueryMatterParam;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @className: PmcCompanyMaterialMapper
 * @description:物料信息
 */
public interface PmcCompanyMaterialMapper extends HSEMapper<PmcCompanyMaterial> {

    List<MatterItemVO> selectMatterItemList(QueryMatterParam queryParam);

    List<MatterItemVO> selectMatterItemListIsZjProj(QueryMatterParam queryParam);

    /**
     * The list is bound under the name meterialTypes exactly; the statement must use that
     * spelling.
     */
    List<PmcMaterialHarmVO> getHighHarms(@Param("cid") Long cid, @Param("meterialTypes") List<Integer> meterialTypes, @Param("harmType") Integer harmType);

    MatterItemVO selectMatterItemById(Long matterId);

    List<MatterItemVO> selectYearList(QueryMatterParam queryParam);

    /**
     * Paged by pageStart and pageSize; selectCounts takes the same lastDate filter.
     */
    List<PmcCompanyMaterial> synMatterLastDate(@Param("lastDate")Integer lastDate, @Param("pageStart")Integer pageStart, @Param("pageSize")Integer pageSize);

    void insertBatch(List<PmcCompanyMaterial> pmcCompanyMaterialList);

    Integer selectCounts(@Param("lastDate")Integer lastDate);

    void deleteMaterialByYear( @Param("cid") Long cid, @Param("year") String year, @Param("staffId") Long staffId );

}
