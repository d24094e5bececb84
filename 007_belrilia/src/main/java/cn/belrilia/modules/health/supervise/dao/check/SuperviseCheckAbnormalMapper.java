package cn.belrilia.modules.health.supervise.dao.check;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.pojo.ComOccReform;
import cn.belrilia.modules.health.pojo.ComOccReformDealCountParam;
import cn.belrilia.modules.health.supervise.entity.check.SupervisePhcPhysicalCheckCompanyInfo;
import cn.belrilia.modules.health.supervise.entity.check.homePage.Abnormal;
import cn.belrilia.modules.health.supervise.entity.check.homePage.AbnormalDealInfo;
import cn.belrilia.modules.health.supervise.entity.check.homePage.AbnormalParam;
import cn.belrilia.modules.health.supervise.model.AbnormalOrgComResult;
import cn.belrilia.modules.health.supervise.vo.staff.ThirdStaffSearchVo;
import cn.belrilia.modules.health.supervise.vo.staff.ThirdStaffVo;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * checkResultUndeal and checkResultUnreport take the same values in a different order. The SQL
 * binds them by name, but callers must follow each method's own order.
 */
public interface SuperviseCheckAbnormalMapper extends HSEMapper<SupervisePhcPhysicalCheckCompanyInfo> {
    /**
     * 看板 待处理查体结果
     *
     * @param areaId
     * @param areaLevel
     * @param examResult
     * @param day
     * @return
     */
    List<AbnormalOrgComResult> checkResultUndeal(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel,
                                                 @Param("examResult") String examResult, @Param("day") Integer day);

    /**
     * 看板 未回传查体结果
     *
     * @param areaId
     * @param areaLevel
     * @param day
     * @param examResult
     * @return
     */
    List<AbnormalOrgComResult> checkResultUnreport(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel,
                                                   @Param("day") Integer day, @Param("examResult") String examResult);

    /**
     * 异常处理 列表
     *
     * @param param
     * @return
     */
    List<Abnormal> checkResultList(AbnormalParam param);

    /**
     * 异常处理 3.1.1 列表
     *
     * @param param
     * @return
     */
    List<Abnormal> checkResultListV3_1_1(AbnormalParam param);

    /**
     * 根据id 查询异常职工的有效电话
     *
     * @param id 异常职工id
     * @return
     */
    AbnormalDealInfo getDealInfo(Long id);

    /**
     * 修改处理状态
     *
     * @param id              健康档案房id
     * @param superviseStatus 1 疾病 2 职业 3
     * @param dealStatus      已处理1
     * @param userId          处理用户id
     */
    void setSuperviseStatus(@Param("id") Long id, @Param("superviseStatus") Byte superviseStatus,
                            @Param("dealStatus") Byte dealStatus, @Param("userId") Long userId);

    /**
     * 上报疾病信息
     *
     * @param staffId
     * @param odNameList
     * @param reportTime
     */
    void reportDiagnosedInfo(@Param("reportId") Long reportId, @Param("thirdOrgId") Long thirdOrgId,
                             @Param("staffId") Long staffId, @Param("cid") Long cid,
                             @Param("odNameList") List<String> odNameList, @Param("reportTime") Date reportTime);

    /**
     * 上报复查信息
     *
     * @param cid
     * @param reportTime
     */
    void reportRecheckInfo(@Param("reportId") Long reportId, @Param("thirdOrgId") Long thirdOrgId,
                           @Param("cid") Long cid,
                           @Param("reportTime") Date reportTime);

    /**
     * 设置是否需要忽略
     *
     * @param id
     * @param ignoreFlag
     * @param userId
     */
    void setIgnoreFlag(@Param("id") Long id, @Param("ignoreFlag") Boolean ignoreFlag, @Param("userId") Long userId);


    /**
     * Both reform lists take the same unannotated parameter object, so its properties are read
     * directly.
     */
    List<ComOccReform> diseaserReformList(ComOccReformDealCountParam param);

    List<ComOccReform> checkResultReformList(ComOccReformDealCountParam param);

    /**
     * superviseStatus here is an Integer, while setSuperviseStatus takes a Byte. The id is bound
     * as diseaerId, spelled as it stands.
     */
    void updateDiseaerSuperviseStatus(@Param("diseaerId") Long diseaerId, @Param("superviseStatus") Integer superviseStatus);

    /**
     * The result id is bound as resultId, with the same Integer status as the method above.
     */
    void updateResultSuperviseStatus(@Param("resultId") Long resultId, @Param("superviseStatus") Integer superviseStatus);

    /**
     * Both staff searches take the same search object, bound as "search". Its properties are
     * reached as search.xxx in the SQL.
     */
    List<ThirdStaffVo> listStaffVoBySearchAll1(@Param("search") ThirdStaffSearchVo search);

    List<ThirdStaffVo> listStaffVoBySearchAll2(@Param("search") ThirdStaffSearchVo search);
}
