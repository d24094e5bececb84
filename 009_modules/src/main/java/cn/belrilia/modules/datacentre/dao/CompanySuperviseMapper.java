package cn.belrilia.modules.datacentre.dao;

import cn.belrilia.modules.datacentre.entity.CompanySupervise;
import cn.belrilia.modules.datacentre.model.companyoutpack.CompanyAndOutpackModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseVerifyVo;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

/**
 * @desc 监管版安全生产企业文件mapper
 **/
public interface CompanySuperviseMapper extends ZYJMapper<CompanySupervise> {
    List<CompanySuperviseModel> getAllOptionalEnterprisesBySystemDeploymentSourceEnum(CompanySuperviseSearchModel param);

    List<CompanySuperviseModel> listCompanyInfo(@Param("param") CompanySuperviseSearchModel param, @Param("isOwnLevel")Boolean isOwnLevel);

    List<Long> selectCidsByAreaId(@Param("param") CompanySuperviseSearchModel param);

    List<CompanySuperviseModel> listSuperviseCompanyData();

    Integer countSuperviseCompanyData();

    /**
     * The Java argument size binds as pageSize; pageStart keeps its own name.
     */
    List<CompanySuperviseModel> listSuperviseCompanyDataPage(@Param("pageStart") int pageStart, @Param("pageSize") int size);

    List<CompanyAndOutpackModel> listCompanyAndOutpack(@Param("param") CompanySuperviseSearchModel param);

    void batchUpdateOccType(@Param("superviseModelList") List<CompanySuperviseModel> superviseModelList);

    void batchUpdatePickupCount(@Param("superviseModelList") List<CompanySuperviseModel> superviseModelList);

    /**
     * Takes a Set, so each cid arrives once; it binds as cidList.
     */
    void batchUpdateSupervise(@Param("cidList") Set<Long> cidList);

    List<CompanySuperviseModel> allCompanyId(@Param("param") CompanySuperviseSearchModel param);

    List<CompanySuperviseModel> getNameCodeByCodes(@Param("codes") List<String> codes);

    /**
     * Same name and binding as CompanyMapper.deleteCompanyCompletely, but a separate statement in
     * this mapper.
     */
    void deleteCompanyCompletely(@Param("cidList") List<Long> cidList);

    /**
     * Single-value lookup: null when no row matches.
     */
    String getCompanySupervisionUnitNameById(@Param("supervisionUnit") Long supervisionUnit);

    List<CompanySuperviseVerifyVo> getVerify2025Company(@Param("param") CompanySuperviseSearchModel param);

    void updateCompanyGradeReason(@Param("cid") Long cid, @Param("gradeReason")Integer gradeReason, @Param("gradeCreateDate")Date gradeCreateDate, @Param("userId")Long userId);

    void updateCompanyDec(@Param("cid") Long cid, @Param("isDec")Integer isDec, @Param("isDecOld")Integer isDecOld, @Param("isDecCurrentYear")Integer isDecCurrentYear, @Param("userId")Long userId);
}
