package cn.belrilia.modules.health.newcompliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItem;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceItemCollectInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 安全诚信每个检查项信息 Mapper 接口
 * </p>
 *
 */
public interface NewComplianceCompanyItemMapper extends HSEMapper<NewComplianceCompanyItem> {

    List<NewComplianceItemCollectInfo> judgeComplianceItemHasObjectionOrAppeal(@Param("complianceId") Long complianceId);

    /**
     * Returns affected rows. The item is passed whole, so the SQL reads its fields by property
     * name.
     */
    int updateComplianceItemByCaclScore(NewComplianceCompanyItem item);

    /**
     * Null, not false, when the query yields no row.
     */
    Boolean hasPromisedataclash(Long complianceId);

    void delInvalid(@Param("delitemList") List<NewComplianceCompanyItem> delitemList);
}
