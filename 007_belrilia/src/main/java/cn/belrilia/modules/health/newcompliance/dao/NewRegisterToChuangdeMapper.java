/*
 * Holds the SQL for a staged job that maps company registration areas onto the area names and
 * codes kept in register_to_chuangde. The job then writes corrected values back to the company and
 * report tables. The first stage reads all valid sys_area rows and the distinct mapped codes.
 * batchUpdate rewrites the mapped name, code and matching flag of existing rows, and
 * AreaToChuangde inserts new rows, storing is_valid as 1 when it is null. Later stages load
 * companies and report info and write back register addresses, staff counts, identified real
 * numbers, legal card types and ids, and legal names.
 */
package cn.belrilia.modules.health.newcompliance.dao;

import org.apache.ibatis.annotations.Update;

import org.apache.ibatis.annotations.Select;

import org.apache.ibatis.annotations.Insert;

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
 * Each batch update builds CASE id WHEN … THEN … END with one WHEN per element and a matching IN
 * list. For example, elements with ids 7 and 9 give CASE id WHEN 7 THEN a WHEN 9 THEN b END WHERE
 * id IN (7, 9). Every such list must be non-empty. A single unannotated List argument is exposed
 * to MyBatis as "list", which is why collection='list' works. updateStaffCount and updateLegalList
 * match on cid when it is set and on id otherwise. That lets them take the rows from
 * selectCompanyByCids, which alias c.id AS cid. The report-info updates touch only valid rows. The
 * Integer results are the affected row counts.
 */
@Mapper
public interface NewRegisterToChuangdeMapper extends HSEMapper<NewRegisterToChuangde> {
    //第一步      查询出来合规的所有注册地区id
    @Select("SELECT a.* FROM sys_area a WHERE a.is_valid = 1 ORDER BY a.level, a.id")
    List<SysArea> getAllArea();
    //第一步      查询出来省量数据的所有注册地区id
    @Select("SELECT DISTINCT r.chuangde_address_code, r.chuangde_register_address FROM register_to_chuangde r WHERE r.is_valid = 1 AND r.chuangde_address_code IS NOT NULL")
    List<ChuangdeSystemAreaInfo> getAllChuangdeArea();
    //第二步      更新合规的注册地区id的名字- 名称
    @Update("<script>UPDATE register_to_chuangde SET chuangde_register_address = CASE id <foreach collection='list' item='r'>WHEN #{r.id} THEN #{r.chuangdeRegisterAddress} </foreach>END, chuangde_address_code = CASE id <foreach collection='list' item='r'>WHEN #{r.id} THEN #{r.chuangdeAddressCode} </foreach>END, is_matching = CASE id <foreach collection='list' item='r'>WHEN #{r.id} THEN #{r.isMatching} </foreach>END WHERE id IN <foreach collection='list' item='r' open='(' separator=',' close=')'>#{r.id}</foreach></script>")
    void batchUpdate(List<NewRegisterToChuangde> list);
    //第三步      依据量数据的注册地区id的名字来更新合规的注册地区id
    @Insert("<script>INSERT INTO register_to_chuangde (id, name, register_address_region_id, register_address, chuangde_register_address, chuangde_address_code, is_matching, is_valid) VALUES <foreach collection='list' item='r' separator=','>(#{r.id}, #{r.name}, #{r.registerAddressRegionId}, #{r.registerAddress}, #{r.chuangdeRegisterAddress}, #{r.chuangdeAddressCode}, #{r.isMatching}, IFNULL(#{r.isValid}, 1))</foreach></script>")
    void  AreaToChuangde(List<NewRegisterToChuangde> list);

    //第四步      更新合规企业注册使用的
    //在这里找到合规中所有的企业
    @Select("SELECT c.* FROM company c WHERE c.is_valid = 1 AND c.register_address IS NOT NULL AND c.register_address != '' AND c.register_address_region_id IS NOT NULL")
    List<Company> selectAllCompanyByRegister();
    //更新合规企业注册使用的
    @Update("UPDATE company SET register_address = #{registerAddress}, update_date = NOW() WHERE id = #{id}")
    void updateCompanyRegister(Company list);

    //第五步 总人数数据更新
    //根据cid集合查询企业
    @Select("<script>SELECT c.*, c.id AS cid, r.legal_card_type, r.legal_card_id, r.manage_org, r.manage_org_files, r.manage_major_staff_count, r.manage_plurality_staff_count FROM company c LEFT JOIN company_report_info r ON r.cid = c.id AND r.is_valid = 1 WHERE c.id IN <foreach collection='list' item='x' open='(' separator=',' close=')'>#{x}</foreach></script>")
    List<CompanySuperviseModel> selectCompanyByCids(List<Long> cid);
    //更新员工总数
    @Update("<script>UPDATE company SET staff_count = CASE id <foreach collection='list' item='c'>WHEN IFNULL(#{c.cid}, #{c.id}) THEN #{c.staffCount} </foreach>END, update_date = NOW() WHERE id IN <foreach collection='list' item='c' open='(' separator=',' close=')'>IFNULL(#{c.cid}, #{c.id})</foreach></script>")
    Integer   updateStaffCount(List<CompanySuperviseModel> list);

    //更新   实际人数
    @Update("<script>UPDATE ${dcschema}company_victims_info SET identify_real_num = CASE cid <foreach collection='list' item='v'>WHEN #{v.cid} THEN #{v.identifyRealNum} </foreach>END, update_date = NOW() WHERE is_valid = 1 AND cid IN <foreach collection='list' item='v' open='(' separator=',' close=')'>#{v.cid}</foreach></script>")
    Integer   updateIdentifyRealNum(List<CompanyVictimsInfo> list);

    //更新  法人证件
    @Update("<script>UPDATE company_report_info SET legal_card_type = CASE cid <foreach collection='list' item='r'>WHEN #{r.cid} THEN #{r.legalCardType} </foreach>END, update_date = NOW() WHERE is_valid = 1 AND cid IN <foreach collection='list' item='r' open='(' separator=',' close=')'>#{r.cid}</foreach></script>")
    Integer   updateLegalCard(List<CompanyReportInfo> CompanyReportInfo);

    //更新  法人证件id
    @Update("<script>UPDATE company_report_info SET legal_card_id = CASE cid <foreach collection='list' item='r'>WHEN #{r.cid} THEN #{r.legalCardId} </foreach>END, update_date = NOW() WHERE is_valid = 1 AND cid IN <foreach collection='list' item='r' open='(' separator=',' close=')'>#{r.cid}</foreach></script>")
    Integer   updateLegalCardId(List<CompanyReportInfo> CompanyReportInfo);

    //找到法人证件id
    @Select("<script>SELECT r.* FROM company_report_info r WHERE r.is_valid = 1 AND r.cid IN <foreach collection='list' item='x' open='(' separator=',' close=')'>#{x}</foreach></script>")
    List<CompanyReportInfo>   getCompanyReportInfoByCids(List<Long> cid);

    //更新  法人代表
    @Update("<script>UPDATE company SET legal_name = CASE id <foreach collection='list' item='c'>WHEN IFNULL(#{c.cid}, #{c.id}) THEN #{c.legalName} </foreach>END, update_date = NOW() WHERE id IN <foreach collection='list' item='c' open='(' separator=',' close=')'>IFNULL(#{c.cid}, #{c.id})</foreach></script>")
    Integer   updateLegalList(List<CompanySuperviseModel> list);


}
