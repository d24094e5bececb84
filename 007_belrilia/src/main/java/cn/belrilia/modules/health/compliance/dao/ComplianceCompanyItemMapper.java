package cn.belrilia.modules.health.compliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItem;
import cn.belrilia.modules.health.compliance.vo.ComplianceItemCollectInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 *  Mapper 接口
 * </p>
 *
 */
public interface ComplianceCompanyItemMapper extends HSEMapper<ComplianceCompanyItem> {


    /**
     * 判断详情里面是否有异议或者申请
     * @param complianceId
     * @return
     */
    List<ComplianceItemCollectInfo> judgeComplianceItemHasObjectionOrAppeal(@Param("complianceId") Long complianceId);

    /**
     * Without a Param annotation, the item's properties bind by bare name in the SQL. For an
     * update statement, the int is the number of rows affected.
     */
    int updateComplianceItemByCaclScore(ComplianceCompanyItem item);

    /**
     * Single unannotated argument; a Boolean result is null when the statement yields no row.
     */
    Boolean hasPromisedataclash(Long complianceId);

    /**
     * The mapped SQL reads this list as delitemList.
     */
    void delInvalid(@Param("delitemList") List<ComplianceCompanyItem> delitemList);
}
