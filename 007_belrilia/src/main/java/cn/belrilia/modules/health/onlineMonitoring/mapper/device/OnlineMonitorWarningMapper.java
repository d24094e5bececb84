package cn.belrilia.modules.health.onlineMonitoring.mapper.device;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.bx.entity.BxReformAccept;
import cn.belrilia.modules.health.onlineMonitoring.entity.device.OnlineMonitorWarning;
import cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring.WarnCaptureVo;
import cn.belrilia.modules.health.supervise.model.onlinemonitor.OnlineDeviceAiwarningCollectModel;
import cn.belrilia.modules.health.vo.base.company.gradev3.CompanyGradeVoV314;
import cn.belrilia.modules.health.vo.work.HomeIndexSearchVo;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

/**
 * Mapper for warning configs; besides the entity queries it also serves home-page queries that
 * return companies, files, grades and risk tags.
 */
public interface OnlineMonitorWarningMapper extends HSEMapper<OnlineMonitorWarning> {

    /**
     * The argument is bound to the SQL as "keyword", not "q".
     */
    List<OnlineMonitorWarning> list(@Param("keyword") String q);

    /**
     * 置顶
     */
    void top(@Param("id") Long id);

    /**
     * 批量修改标准
     */
    void batchEditStandard(@Param("standard") Integer standard);

    /**
     * 清空置顶
     *
     */
    void removeTop();



    /**
     * The search object is bound as "searchVo", so the SQL must read its fields as searchVo.xxx.
     */
    List<WarnCaptureVo> getWarnCaptureInfoByParam(@Param("searchVo") HomeIndexSearchVo searchVo);

    /**
     * 批量查询附件信息
     * @param idList
     * @return
     */
    List<SysFileModel> selectFileInfoBatch(@Param("idList")List<Long> idList);

    /**
     * 查询企业信息
     * @param cid
     * @return
     */
    Company getCompanyInfoByCid(@Param("cid")Long cid);

    /**
     * 安全资料
     * @param companyId
     * @return
     */
    List<CompanyGradeVoV314> queryCompanyDatabaseGrade(Long companyId);

    /**
     * 隐患排查列表及调查结论
     * @return
     */
    List<BxReformAccept> getCompanyBxRiskList(Long companyId);


    /**
     * Bound as "ucc"; a Set removes repeated tags.
     */
    Set<String> getCompanyJkzxYsZybList(@Param("ucc") String ucc);

    /**
     * 查询当前隐患列表 风险作业标签
     * @param ucc
     * @return
     */
    Set<String> getCompanyBxZybSet(String ucc);

    /**
     * 查询验收隐患需关注的 风险作业标签
     * @param ucc
     * @return
     */
    Set<String> getCompanyBxYsZybSet(String ucc);

    /**
     * 物联网预警信息统计
     * @param searchVo
     * @return
     */
    List<OnlineDeviceAiwarningCollectModel> collectAiwarning(@Param("searchVo") HomeIndexSearchVo searchVo);

}
