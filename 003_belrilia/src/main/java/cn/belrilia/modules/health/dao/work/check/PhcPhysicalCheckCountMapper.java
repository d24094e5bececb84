package cn.belrilia.modules.health.dao.work.check;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckCount;
import cn.belrilia.modules.health.entity.work.check.vo.count.CompanyCountInfo;
import cn.belrilia.modules.health.entity.work.check.vo.count.PhysicalExaminationCountInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PhcPhysicalCheckCountMapper extends HSEMapper<PhcPhysicalCheckCount> {

    /**
     * Boxed Integer: it may be null when no row is returned.
     */
    Integer countPhysicalCheckData();

    /**
     * pageStart and pageSize are primitive ints, so they are never null.
     */
    List<PhcPhysicalCheckCount> getCompanyCheckInfo(@Param("pageStart") int pageStart,
                                                    @Param("pageSize") int pageSize);

    List<CompanyCountInfo> companyHarmCount();

    /**
     * result is boxed; passing null binds null into the SQL.
     */
    List<CompanyCountInfo> checkResultCount(@Param("result") Integer result);

    List<CompanyCountInfo> checkTotalCount();

    List<PhysicalExaminationCountInfo> companyphysicalCount();

    /**
     * The list is bound explicitly as "list"; the void return gives no insert count.
     */
    void insertBatch(@Param("list") List<PhcPhysicalCheckCount> count);
}
