package cn.belrilia.modules.health.compliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyExitItem;
import cn.belrilia.modules.health.compliance.model.ComplianceNeedRefreshModel;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyExitItemVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 *  Mapper 接口
 * </p>
 *
 */
public interface ComplianceCompanyExitItemMapper extends HSEMapper<ComplianceCompanyExitItem> {
    /**
     * 根据不同的类型获取对应的数据
     * @return
     */
    List<ComplianceCompanyExitItemVo> getItemByCidAndType(@Param("complianceId") Long complianceId, @Param("type") Byte type);


    /**
     * 判断是否有退出事项存在
     * @param complianceId
     * @return
     */
    Boolean whetherExitItemsExist(@Param("complianceId") Long complianceId);

    /**
     * A Boolean from a single-row statement is null when no row comes back, so unboxing it
     * directly can throw. whetherExitItemsExist takes the same id but binds it by Param name.
     */
    Boolean hasExitItems(Long complianceId);

    /**
     * The mapped SQL reads the list as cids.
     */
    List<ComplianceNeedRefreshModel> queryIsExistExitItems(@Param("cids") List<Long> cids);

    List<ComplianceCompanyExitItem> queryHasExititems(Long complianceId);
}
