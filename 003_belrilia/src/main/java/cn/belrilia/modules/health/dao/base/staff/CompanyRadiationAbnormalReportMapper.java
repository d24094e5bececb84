package cn.belrilia.modules.health.dao.base.staff;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.entity.base.staff.CompanyRadiationAbnormalReport;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyRadiationAbnormalReportMapper extends HSEMapper<CompanyRadiationAbnormalReport> {
    List<Long> selectAllCidList(@Param("cids") List<Long> cids);

    /**
     * Returns void, so callers cannot tell how many rows were updated.
     */
    void updateBatch(@Param("list") List<CompanyRadiationAbnormalReport> companyRadiationAbnormalReportList);

    void delNotUpdateList(@Param("list") List<Long> cidList);

    List<CompanyRadiationAbnormalReport> selectAbnormalReportByCidList(@Param("cids") List<Long> cids);

    /**
     * 修改用同单位放射人员 和 放射工作人数
     * @param cidList
     */
    void updateCompanyRadioByStaff(List<Long> cidList);

    List<Company> selectCompanyInfoByCidList(@Param("cids") List<Long> cids);
}
