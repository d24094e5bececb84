package cn.belrilia.modules.health.compliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanyVictimsInfo;
import cn.belrilia.modules.health.compliance.entity.RegisterToChuangde;
import cn.belrilia.modules.health.dataservice.entity.ChuangdeSystemAreaInfo;
import cn.belrilia.modules.health.entity.base.company.CompanyReportInfo;
import cn.belrilia.modules.health.entity.sys.SysArea;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * RegisterTo创德 Dao
 */
@Mapper
public interface RegisterToChuangdeMapper extends HSEMapper<RegisterToChuangde> {
    //查询所有省市区数据
    List<SysArea> getAllArea();
    //查询所有创德区域
    List<ChuangdeSystemAreaInfo> getAllChuangdeArea();
    //批量修改账号区域
    void batchUpdate(List<RegisterToChuangde> list);
    //区域同步创德
    void AreaToChuangde(List<RegisterToChuangde> list);
    //查询所有注册到创德的企业
    List<Company> selectAllCompanyByRegister();
    //修改注册到创德的企业
    void updateCompanyRegister(Company company);
    
    List<CompanySuperviseModel> selectCompanyByCids(List<Long> list);
    //单独修改企业员工人数
    Integer updateStaffCount(List<CompanySuperviseModel> list);
    
    /**
     * The Integer results are the counts MyBatis reports for each update statement.
     */
    Integer updateIdentifyRealNum(List<CompanyVictimsInfo> list);

    Integer updateLegalCard(List<CompanyReportInfo> list);
    Integer updateLegalCardId(List<CompanyReportInfo> list);
    List<CompanyReportInfo> getCompanyReportInfoByCids(List<Long> cidList);
    Integer updateLegalList(List<CompanySuperviseModel> list);
}
