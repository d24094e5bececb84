package cn.belrilia.modules.health.dao.work.harmfactor;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorArea;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorAreaSourceHisVo;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorAreaVo;
import cn.belrilia.modules.health.vo.base.company.AreaHarmFactorCheckVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface HarmfactorAreaMapper extends HSEMapper<HarmfactorArea> {

    /**
     * 获取区域下存在的有害因素
     * @param cid    企业ID
     * @param areaId 区域ID
     * @param searchKw 生产设备关键字
     * @return
     */
    List<HarmfactorAreaVo> getHarmfactorAreaList(@Param("cid") Long cid, @Param("areaId") Long areaId, @Param("searchKw") String searchKw, @Param("hcIdNULL") Boolean hcIdNULL);

    /**
     * 查询所有 去重的 因素/来源
     * @param cid
     * @param keyword
     * @param ids
     * @return
     */
    List<HarmfactorAreaVo> listDistinctFactorAreas(@Param("cid") Long cid, @Param("keyword") String keyword, @Param("harmTypesList") List<String> ids);

    List<HarmfactorAreaSourceHisVo> listAreaHisData(@Param("cid") Long cid, @Param("areaId") Long areaId);

    /**
     * This list is bound as harmTypeList, not harmTypesList as in listDistinctFactorAreas. Each
     * name must match its own statement.
     */
    List<AreaHarmFactorCheckVo> listHarmFactorArea2(@Param("cid") Long cid, @Param("areaIds") List<Long> areaIds, @Param("harmTypeList") List<String> harmTypeList);
}
