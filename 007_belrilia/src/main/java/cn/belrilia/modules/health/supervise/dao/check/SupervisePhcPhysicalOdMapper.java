package cn.belrilia.modules.health.supervise.dao.check;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.entity.work.check.vo.PhcThirdOccupationalDiseaserParamVo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcThirdOccupationalDiseaserVo;
import cn.belrilia.modules.health.supervise.entity.check.CompanyCountInfo;
import cn.belrilia.modules.health.supervise.entity.check.SupervisePhcPhysicalCheckCompanyInfo;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 职业健康台账-职业体检结果-用人单位信息表
 */
public interface SupervisePhcPhysicalOdMapper extends HSEMapper<SupervisePhcPhysicalCheckCompanyInfo> {

    List<PhcThirdOccupationalDiseaserVo> checkOdInfoList(PhcThirdOccupationalDiseaserParamVo paramVo);

    List<PhcThirdOccupationalDiseaserVo> checkJdInfoList(PhcThirdOccupationalDiseaserParamVo paramVo);

    Integer getCheckJdNum(PhcThirdOccupationalDiseaserParamVo paramVo);

    /**
     * Single-row lookup by id: null when absent, TooManyResultsException if several rows match.
     */
    PhcThirdOccupationalDiseaserVo checkOdInfo(Long id);

    /**
     * The head row and the detail row are written by separate statements. Callers need both calls
     * in one transaction for the pair to succeed or fail together.
     */
    void addOdInfo(PhcThirdOccupationalDiseaserVo diaserVo);

    void addOdDetailInfo(PhcThirdOccupationalDiseaserVo diaserVo);

    void updateOdInfo(PhcThirdOccupationalDiseaserVo diaserVo);

    void updateOdDetailInfo(PhcThirdOccupationalDiseaserVo diaserVo);

    /**
     * Both values are bound under the keys "id" and "userId".
     */
    void deleteOd(@Param("id") Long id, @Param("userId") Long userId);

    List<CompanyCountInfo> countCompanyDiseasers(@Param("beginTime") Date beginTime, @Param("endTime") Date endTime);

    List<CompanyCountInfo> reportCount(@Param("year") Integer year, @Param("diagnosedType") Byte diagnosedType);

    List<Company> getAllCompanies();

    void addDiseaserBatch(@Param("vos") List<PhcThirdOccupationalDiseaserVo> vos);

    /**
     * The SQL iterates over the key "vos", even though the Java parameter is named vo.
     */
    void addDiseaserDetailBatch(@Param("vos") List<PhcThirdOccupationalDiseaserVo> vo);

    /**
     * 驳回到第三方
     */
    void jdBackToThirOrg(@Param("detailId") Long detailId,@Param("userId")Long userId);

    List<PhcThirdOccupationalDiseaserVo> checkStaffListData(PhcThirdOccupationalDiseaserParamVo paramVo);

    List<PhcThirdOccupationalDiseaserVo> checkAllOdInfoList(@Param("year") Integer year);

    List<PhcThirdOccupationalDiseaserVo> checkOdListByAreaAndThirdId(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel, @Param("thirdOrgIdList") List<Long> thirdOrgIdList
        , @Param("diagnosedType") Byte diagnosedType);

    /**
     * Integer wrapper: no value gives null, not 0.
     */
    Integer checkOdListByAreaTotal(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel,@Param("diagnosedType") Byte diagnosedType);

    List<Long> getChckOdOrgListByArea(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel);


}
