package cn.belrilia.modules.health.newcompliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyExitItem;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceNeedRefreshModel;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyExitItemVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 主动退出检查项 Mapper 接口
 * </p>
 *
 */
public interface NewComplianceCompanyExitItemMapper extends HSEMapper<NewComplianceCompanyExitItem> {
    List<NewComplianceCompanyExitItemVo> getItemByCidAndType(@Param("complianceId") Long complianceId, @Param("type") Byte type);

    /**
     * A Boolean wrapper is null when the query yields no row, so unboxing it straight into a
     * boolean can throw.
     */
    Boolean whetherExitItemsExist(@Param("complianceId") Long complianceId);

    Boolean hasExitItems(Long complianceId);

    List<NewComplianceNeedRefreshModel> queryIsExistExitItems(@Param("cids") List<Long> cids);

    List<NewComplianceCompanyExitItem> queryHasExititems(Long complianceId);
}
