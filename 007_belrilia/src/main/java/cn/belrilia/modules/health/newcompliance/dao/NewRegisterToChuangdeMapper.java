package cn.belrilia.modules.health.newcompliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanyVictimsInfo;
import cn.belrilia.modules.health.dataservice.entity.ChuangdeSystemAreaInfo;
import cn.belrilia.modules.health.entity.base.company.CompanyReportInfo;
import cn.belrilia.modules.health.entity.sys.SysArea;
import cn.belrilia.modules.health.newcompliance.entity.NewRegisterToChuangde;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * Area and company sync. The numbered steps build on each other and must run in order: areas are
 * loaded, renamed, then remapped before companies are updated.
 */
@Mapper
public interface NewRegisterToChuangdeMapper extends HSEMapper<NewRegisterToChuangde> {
    //第一步      查询出来合规的所有注册地区id
    List<SysArea> getAllArea();
    //第一步      查询出来省量数据的所有注册地区id
    List<ChuangdeSystemAreaInfo> getAllChuangdeArea();
    //第二步      更新合规的注册地区id的名字- 名称
    void batchUpdate(List<NewRegisterToChuangde> list);
    //第三步      依据量数据的注册地区id的名字来更新合规的注册地区id
    void  AreaToChuangde(List<NewRegisterToChuangde> list);

    //第四步      更新合规企业注册使用的
    //在这里找到合规中所有的企业
    List<Company> selectAllCompanyByRegister();
    //更新合规企业注册使用的
    void updateCompanyRegister(Company list);

    //第五步 总人数数据更新
    //根据cid集合查询企业
    List<CompanySuperviseModel> selectCompanyByCids(List<Long> cid);
    //更新员工总数
    Integer   updateStaffCount(List<CompanySuperviseModel> list);

    //更新   实际人数
    Integer   updateIdentifyRealNum(List<CompanyVictimsInfo> list);

    //更新  法人证件
    Integer   updateLegalCard(List<CompanyReportInfo> CompanyReportInfo);

    //更新  法人证件id
    Integer   updateLegalCardId(List<CompanyReportInfo> CompanyReportInfo);

    //找到法人证件id
    List<CompanyReportInfo>   getCompanyReportInfoByCids(List<Long> cid);

    //更新  法人代表
    Integer   updateLegalList(List<CompanySuperviseModel> list);


}
