package cn.belrilia.modules.health.dao.work.check.checkv3222;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.entity.work.check.checkV3222.PhcPhysicalCheckStaffV3222;
import cn.belrilia.modules.health.entity.work.check.newcheck20241015.PhcPhysicalCheckSearchParam;
import cn.belrilia.modules.health.vo.work.check.CheckStaffInfo;
import cn.belrilia.services.wanda.api.entity.WandaHcRItems;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
* <p> 个检项目: -报告-（人员在单位的信息）</p>
*/

public interface PhcPhysicalCheckStaffV3222Mapper extends HSEMapper<PhcPhysicalCheckStaffV3222> {
    public List<CheckStaffInfo> queryListBySearchVo(@Param("param") PhcPhysicalCheckSearchParam paramVo);

	public List<WandaHcRItems> getXfcItem(@Param("cardId") String cardId, @Param("diagnosisId") String diagnosisId);

	public List<PhcPhysicalStaffCheckInfo> getOldDataModelListByCid(@Param("cidList")List<Long> cidList);

	/**
	 * Takes company ids, a year and conclusion values. The names cids, year and conclusions must
	 * match the mapped statement.
	 */
	public List<PhcPhysicalCheckV3221> countAbnormalNum(@Param("cids") List<Long> cids,@Param("year")  Integer year,@Param("conclusions") List<String> conclusions);
}
