package cn.belrilia.modules.health.service.work.train;

import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.entity.work.train.TrainAttend;
import cn.belrilia.modules.health.entity.work.train.TrainPlan;
import cn.belrilia.modules.health.entity.work.train.TrainSummarize;

import java.util.List;

/**
 * Unlike the other training services here, this does not extend IBaseService and has no generic
 * entity methods. Every query is keyed by company and year, except getAttendTrainDept, which takes
 * a plan id.
 */
public interface ITrainArchiveService {

    /**
     * 统一返回类型
     * 1. 健康知识培训计划
     * 2. 职业健康培训  查询该公司允许那些职业危害岗位工种的从业人员进行职业危害因素可能造成的健康损害及其防护知识的培训
     * 3. 职业健康管理人员培训档案（健康办人员必须,其他人员选填）
     * 4. 培训记录
     * 5. 参训部门
     */

    /**
     * 1. 健康知识培训计划 2.职业健康培训 3.职业健康管理人员培训档案 4.培训记录图片 (资料上传/本年) 5. 参训部门
     */
    List<TrainPlan> getOccHealthTrainPlanByYear(Long companyId, Integer year);
    /**
     * 职业健康培训 查询该公司允许那些职业危害岗位工种的从业人员进行职业危害因素可能造成的健康损害及其防护知识的培训
     */
    List<TrainPlan> getOccHealthTrainByYear(Long companyId, Integer year);
    /**
     * 职业健康管理人员培训档案（健康办人员必须,其他人员选填）
     */
    List<CertificateStaffDetail> getManagerCertByYear(Long companyId, Integer year);

    /**
     * 培训记录图片
     * @return {@link TrainSummarize}
     */
    List<TrainSummarize> getTrainSummarizeByYear(Long companyId, Integer year);
    /**
     * 参训部门
     */
    List<TrainAttend> getAttendTrainDept(Long companyId, Long planId);

    /**
     * 职业健康培训 查询该公司允许那些职业危害岗位工种的从业人员进行职业危害因素可能造成的健康损害及其防护知识的培训(上一年度)
     * @param companyId companyId
     * @param year year
     * @return {@link TrainPlan}
     */
    List<TrainPlan> getOccHealthTrainByYearPre(Long companyId, Integer year);
}
