package cn.belrilia.modules.health.dao.work.check.newcheck20241015;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.entity.work.check.newcheck20241015.PhcPhysicalCheckSearchParam;
import cn.belrilia.modules.health.entity.work.check.newcheck20241015.PhcPhysicalCheckStaffBasicInfo;
import cn.belrilia.modules.health.vo.work.check.CheckStaffInfo;
import cn.belrilia.services.wanda.api.entity.WandaHcRItems;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
* <p> 个检项目: -报告-（人员在单位的信息）</p>
*/

public interface PhcPhysicalCheckStaffBasicInfoMapper extends HSEMapper<PhcPhysicalCheckStaffBasicInfo> {
    /**
     * Same signatures and parameter names as PhcPhysicalCheckStaffV3222Mapper, but this mapper's
     * entity is PhcPhysicalCheckStaffBasicInfo.
     */
    public List<CheckStaffInfo> queryListBySearchVo(@Param("param") PhcPhysicalCheckSearchParam paramVo);

	public List<WandaHcRItems> getXfcItem(@Param("cardId") String cardId, @Param("diagnosisId") String diagnosisId);

	public List<PhcPhysicalStaffCheckInfo> getOldDataModelListByCid(@Param("cidList")List<Long> cidList);

	/**
	 * Returns PhcPhysicalCheckV3221 rows, not this mapper's own entity type.
	 */
	public List<PhcPhysicalCheckV3221> countAbnormalNum(@Param("cids") List<Long> cids,@Param("year")  Integer year,@Param("conclusions") List<String> conclusions);
}
