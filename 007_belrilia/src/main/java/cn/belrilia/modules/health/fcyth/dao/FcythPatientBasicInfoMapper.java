package cn.belrilia.modules.health.fcyth.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.bx.entity.BxJd;
import cn.belrilia.modules.health.bx.entity.BxZyb;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.fcyth.entity.FcythPatientBasicInfo;
import cn.belrilia.modules.health.fcyth.model.ConvertModel;
import cn.belrilia.modules.health.fcyth.vo.PatientCategoryVo;
import cn.belrilia.modules.health.fcyth.vo.PatientVo;
import cn.belrilia.modules.health.fcyth.vo.PneumoconiosisPatientCountVo;
import cn.belrilia.modules.health.fcyth.vo.PneumoconiosisPatientVo;
import cn.belrilia.modules.health.param.FcythSearchParam;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring.PneumocoPieChartData;

import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface FcythPatientBasicInfoMapper extends HSEMapper<FcythPatientBasicInfo> {



    /**
     * Rows to convert are chosen by unified social credit code.
     */
    List<ConvertModel> getConvertList(@Param("unifiedSocialCc") String unifiedSocialCc);

    /**
     * The whole list is passed in one call under the name logList.
     */
    void insertLog(@Param("logList") List<ConvertModel> logList);

    List<PneumoconiosisPatientVo> pneumoconiosisPatientList(@Param("param") FcythSearchParam param);

    PneumoconiosisPatientCountVo countPneumoconiosisPatientNum(@Param("param") FcythSearchParam param);

    List<PatientVo> patientList(@Param("param") FcythSearchParam param);

    /**
     * Reads every column of occupational_disease_tree and maps them onto PatientCategoryVo by
     * column name.
     */
    @Select("select * from occupational_disease_tree")
    List<PatientCategoryVo> getPatientCategoryList();

    List<String> getOccNameList(@Param("ids") List<Long> ids);

    List<OccupationalRiskFactors> factorList(@Param("factorNameList") List<String> factorNameList);

   /**
    * Returns each cid once, only for valid patients (is_valid = 1), and skips null cids.
    */
   @Select("select  distinct cid from fcyth_patient_basic_info where is_valid = 1 and cid is not null")
    List<Long> getPatientCidList();


    /**
     * The single unannotated argument is referenced by the mapper XML directly.
     */
    PatientVo getPatientDetail(Long patientId);

    List<PhcPhysicalStaffCheckInfo> archivePhcListData(@Param("cids") List<Long> cids, @Param("idCardSet") Set<String> idCardSet);

    /**
     * isApply is a primitive int, so callers cannot pass null.
     */
    void updateApplyState(@Param("patientId") Long patientId, @Param("isApply") int isApply, @Param("userId") Long userId);

    void delBasicInfoBySourceIds(@Param("sourceIds") List<String> sourceIds);

    //软删除
    void delPatientArchive(@Param("id") Long id, @Param("orgName") String orgName, @Param("checkTime") Date checkTime);

    //软删除
    void delPatientFactor(@Param("id") Long id, @Param("orgName") String orgName, @Param("checkTime") Date checkTime);

    /**
     * 档案查询职业病鉴定数据
     * @param searchParam
     * @return
     */
    List<BxJd> archiveJDDataPage(FcythSearchParam searchParam);

    /**
     * 档案查询职业病诊(报)断证明书数据
     * @param searchParam
     * @return
     */
    List<BxZyb> archiveZYBDataPage(FcythSearchParam searchParam);

    /**
     * Takes a set of id cards and a list of credit codes, both bound by name for the XML.
     */
    List<FcythPatientBasicInfo>  selectByIdCardAndCreditCode(@Param("idCardSet") Set<String> idCardSet,
                                               @Param("creditCodeList") List<String> creditCodeList);

    /**
     * 根据主键更新数据
     * @param patientBasicInfo
     */
    void updateById(FcythPatientBasicInfo patientBasicInfo);

    /**
     * 根据身份证号和信用代码查询
     * @param idCard
     * @param creditCode
     * @return
     */
    List<FcythPatientBasicInfo> selectByIdCardCreditCode(@Param("idCard") String idCard,
                                                    @Param("creditCode") String creditCode);

    /**
     * 按危害因素分组的饼图数据
     * @param searchParam
     * @return
     */
    List<PneumocoPieChartData> listByGroupFactor(@Param("param") SearchParam searchParam);
}
