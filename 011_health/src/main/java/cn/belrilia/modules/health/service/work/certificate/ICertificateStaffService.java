package cn.belrilia.modules.health.service.work.certificate;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaff;
import cn.belrilia.modules.health.vo.summary.CertificateNumSummVo;
import cn.belrilia.modules.health.vo.work.certificate.CertificateStaffDetailVo;
import cn.belrilia.modules.health.vo.work.certificate.CertificateWorkItemVo;
import cn.belrilia.modules.health.vo.work.judge.TrainCertificateInfo;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * 证件人员关联表
 *
 */
@Transactional
public interface ICertificateStaffService extends IBaseService<CertificateStaff> {

    /**
     * 查询证件专项的证件人员信息
     *
     * @param certificateStaff 查询条件
     * @param jqGridParam      jqGridParam
     * @return PageInfo
     */
    PageInfo<CertificateStaff> getCertficateList(CertificateStaff certificateStaff, JqGridParam jqGridParam);

    /**
     * Returns a plain list with no jqGrid paging, filtered only by cid, unlike getCertficateList.
     */
    List<CertificateStaff> getExportListByCid(Long cid);

    /**
     * 获取培训证,业务中无相同staffId创建两份HSE培训证
     *
     * @param cid    cid
     * @param userId userId
     * @return CertificateStaff
     */
    CertificateStaff getHseTrainCert(Long cid, Long userId);

    /**
     * 获得人员证件资质待办信息
     *
     * @param staffId staffId
     * @return CertificateWorkItemVo
     */
    CertificateWorkItemVo getCertTodoInfo(Long staffId);

    /**
     * 统计人员证件资质汇总数据
     *
     * @return CertificateNumSummVo
     */
    CertificateNumSummVo certStaffSummaryInfo(Long cid, Long deptId, Integer type);

    /**
     * 根据cid获取条数
     *
     * @param cid cid
     * @return int
     */
    int getCertNumByCid(Long cid);

    /**
     * @param certificateStaff 修改后的实体类
     * @param userId           userId
     */
    void updateWithHistory(CertificateStaff certificateStaff, Long userId);

    /**
     * Unlike updateWithHistory, this returns the added CertificateStaff, and cid is passed
     * separately rather than read from the entity.
     */
    CertificateStaff addWithHistory(CertificateStaff certificateStaff, Long cid, Long userId);

    /**
     * 判断 本企业 的一个人员下是否包含某个资质证件
     *
     * @param cid     cid
     * @param staffId staffId
     * @return Boolean
     */
    Boolean haveThisName(Long cid, Long staffId);

    /**
     * Takes cid together with id, so the lookup is scoped by both values and yields a single
     * record.
     */
    CertificateStaff getByNameId(Long cid, Long id);

    /**
     * 查询人员证件资质信息
     * @param staffId staffId
     * @return TrainCertificateInfo
     */
    TrainCertificateInfo getTrainCertificateInfo(Long staffId);

    /**
     * 删除人员证件 添加操作历史
     * @param certificateStaff certificateStaff
     * @param cid cid
     * @param userId userId
     */
    void deleteWithHis(CertificateStaff certificateStaff, Long cid, Long userId);

    /**
     * 根据条件查询人员证件信息（除去三条件）
     * @param certificateStaff certificateStaff
     * @return CertificateStaffDetailVo
     */
    List<CertificateStaffDetailVo> getCertStaffByParam(CertificateStaff certificateStaff);

    /**
     * 根据条件查询人员证件信息（除去三条件，但不包括未上岗人员）
     * @param certificateStaff certificateStaff
     * @return CertificateStaffDetailVo
     */
    List<CertificateStaffDetailVo> getCertStaffNoIncludeNoWorkedByParam(CertificateStaff certificateStaff);

    /**
     * This is an unpaged list keyed only on cid, like getExportListByCid.
     */
    List<CertificateStaff> getCertficateListByCid(Long cid);
    
    /**
     * Returns only the expiry Date for the staffId, not the certificate itself.
     */
    Date getHseCertExpireDate(Long staffId);
}
