package cn.belrilia.modules.health.dao.base;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.busilog.RecordOperationLogVo;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.supervise.CompanyNoteSearchParam;
import cn.belrilia.modules.health.bind.entity.SysUserBind;
import cn.belrilia.modules.health.bind.model.ConfirmAccountParam;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.entity.statistics.CompanyGradeAreaModel;
import cn.belrilia.modules.health.vo.note.CompanyRiskListVo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.MapKey;
import org.apache.ibatis.annotations.Param;

/**
 * mapper
 */
public interface CompanyMapper extends HSEMapper<Company> {

    /**
     * The search text is bound as "unifiedSocialCcs", the same name the map-returning variant
     * below uses, so the two statements can share the filter.
     */
    List<String> getByUnifiedSocialCcsList(@Param("pageNum") int pageNum, @Param("pageSize") int pageSize, @Param("unifiedSocialCcs") String search);

    /**
     * 按统一社会信用代码返回单位映射
     * @param pageNum
     * @param pageSize
     * @param search
     * @return
     */
    @MapKey(value = "unifiedSocialCc")
    @Select("<script>SELECT * FROM company WHERE is_valid = 1 AND unified_social_cc IS NOT NULL AND unified_social_cc != '' <if test=\"unifiedSocialCcs != null and unifiedSocialCcs != ''\">AND FIND_IN_SET(unified_social_cc, #{unifiedSocialCcs})</if> ORDER BY id LIMIT #{pageNum}, #{pageSize}</script>")
    Map<String, Company> getUnifiedSocialCcsAndCidMap(@Param("pageNum") int pageNum, @Param("pageSize") int pageSize, @Param("unifiedSocialCcs") String search);

    /**
     * Takes a cid list bound as "cidList" and returns Long ids, in the same shape as the three
     * judge queries below.
     */
    List<Long> judgeIsJcAndJK(@Param("cidList")List<Long> cidList);

    /**
     * 判断是否为企业培训基地
     */
    List<Long> judgeIsCompanyTrainingBase(@Param("cidList")List<Long> cidList);

    /**
     * 判断当年是否使用直通车
     */
    List<Long> judgeIsCurrentYearUseThroughTrain(@Param("cidList")List<Long> cidList);

    /**
     * 判断是否为当年积极开展助理工作
     */
    List<Long> judgeIsCurrentYearActivelyDoAssistantWork(@Param("cidList")List<Long> cidList);

    List<RecordOperationLogVo> getIndustryHisList(@Param("cid")Long cid);

    /**
     * 根据用人单位信用编码搜索用人单位列表
     *
     * @param againCodeList
     * @return
     */
    List<Company> selectListByUnifiedSocialCc(@Param("againCodeList") List<String> againCodeList);

    /**
     * The search parameters are bound as "param", so the statement reads each field as
     * param.field; the head-data query below uses the same binding.
     */
    List<CompanyGradeAreaModel> statisticCompanyGradeListData(@Param("param") SearchParam searchParams);

    CompanyGradeAreaModel statisticCompanyGradeHeadData(@Param("param") SearchParam searchParams);

    @Select("SELECT id FROM company WHERE is_valid = 1 ORDER BY id")
    List<Long> getCids();

    int insertCompanyCase(Company company);

    /**
     * With a primitive int return, MyBatis throws when the statement yields no value instead of
     * returning null.
     */
    int selectCompanyCase(Long cid);

    void deleteComapnyCase(Company company);

    Company selectBycid(Long cid);

    /**
     * The argument named tag reaches the statement as "cid", not as "tag".
     */
    void processCompanyCreditSuperviseFlag(@Param("cid") Long tag,@Param("companyCase") Boolean companyCase);

    @Select("SELECT id FROM company WHERE is_valid = 1 AND company_case = '3' ORDER BY id")
    List<Long> getNewCreateCids();

    // 查询信用拟约谈名单
    List<CompanyRiskListVo> selectCompanyNoteYcq(@Param("searchParam") CompanyNoteSearchParam companyNoteSearchParam);

    // 查询信用拟约谈名单总数
    Integer selectBySearchParamYcq(@Param("searchParam") CompanyNoteSearchParam companyNoteSearchParam);

    // 查询信用已约谈名单
    List<CompanyRiskListVo> selectCompanyNote(@Param("searchParam") CompanyNoteSearchParam companyNoteSearchParam);

    // 查询信用已约谈名单总数
    Integer selectBySearchParam(@Param("searchParam") CompanyNoteSearchParam companyNoteSearchParam);

    // 根据用户名、证件号码确认人员信息
    SysUserBind confirmAccountByUsernameOrCode(ConfirmAccountParam param);
}
