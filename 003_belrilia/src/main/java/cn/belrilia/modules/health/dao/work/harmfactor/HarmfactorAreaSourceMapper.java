package cn.belrilia.modules.health.dao.work.harmfactor;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorAreaSource;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWorkSource;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkAreaSourceVo;
import cn.belrilia.modules.health.vo.base.company.AreaHarmFactorVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface HarmfactorAreaSourceMapper extends HSEMapper<HarmfactorAreaSource> {


	/**
	 * The SQL sees id as hcId and ignoreFinishStatus as isFinish. The Java names are invisible to
	 * it.
	 */
	List<HarmfactorWorkAreaSourceVo> listHarmfactorAreaSourceByHcId(@Param("hcId") Long id, @Param("isFinish") Boolean ignoreFinishStatus);

    List<AreaHarmFactorVo> getHarmFactorAndCheckId(@Param("areaIds") List<Long> areaIds, @Param("cid") Long cid);

	/**
	 * Here id is bound as hcId.
	 */
	List<HarmfactorAreaSource> getHarmSourceByHcId(@Param("hcId") Long id, @Param("harmId") Long harmId);

    void delAreaRelationByWork(@Param("metaList") List<HarmfactorWorkSource> metaList, @Param("loginStaffId") Long loginStaffId);

    /**
     * Takes the same metaList and loginStaffId bindings as delAreaRelationByWork.
     */
    List<Long> getDelIdInfo(@Param("metaList") List<HarmfactorWorkSource> metaList, @Param("loginStaffId") Long loginStaffId);
}
