package cn.belrilia.modules.health.supervise.service.trainPlan;

import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.supervise.entity.trainPlan.PerTrainingInfoModel;
import cn.belrilia.modules.health.supervise.entity.trainPlan.RaTuCertificateModel;
import cn.belrilia.modules.health.supervise.entity.trainPlan.SyncAppUrlModel;
import cn.belrilia.modules.health.supervise.entity.trainPlan.SyncCertInfoModel;
import cn.belrilia.modules.health.supervise.entity.trainPlan.SyncTrainInfoModel;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainAttendModel;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainCertModel;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainPlanUpdateModel;
import cn.belrilia.modules.health.supervise.model.onlineTrain.IssuedModel;
import cn.belrilia.modules.health.supervise.model.onlineTrain.TrainStaffInfoModel;

import java.util.List;
import java.util.Map;

/**
 * 培训信息同步接口
 */
public interface ISyncTrainInfoService {
	
	/**
	 * 同步培训计划数据--  联网中小企业培训计划系统
	 * @param companyTrainVo
	 * @return
	 */
	String addOrUpdateTrainInfo(SyncTrainInfoModel companyTrainVo);
	
	/**
	 * 新增指定企业的培训计划数据    --  联网中小企业培训计划系统
	 * @param cid
	 * @param uid
	 * @param type
	 * @param trainType
	 * @return
	 */
	
	String addTrainInfoByCid(Long cid,Long uid,Byte type,Byte trainType);
	
	/**
	 * 同步证书数据-- 联网中小企业培训系统
	 * @param certInfoVo
	 * @return
	 */
	String addOrUpdateCertInfo(SyncCertInfoModel certInfoVo);
	
	/**
	 * 同步培训考试数据--联网中小企业培训系统
	 * @param attendModel
	 * @return
	 */
	String addOrUpdateTrainAttend(TrainAttendModel attendModel);
	
	/**
	 * 同步培训数据--(联网中小证书中心)
	 * @param trainInfoVo
	 * @return
	 */
	String addOrUpdateTrainAttendAndCertInfo(TrainAttendModel trainInfoVo);
	
	/**
	 * 同步特种纪检的证书信息--联网中小企业请求本系统
	 * @param certVo 纪检证书信息
	 * @return
	 */
	String syncSpecialCommitteeTrainCertInfo(RaTuCertificateModel certVo);
	
	/**
	 * 更新培训计划中的离线证书Id状态
	 * @param trainCertModel
	 * @return
	 */
	Boolean offlineCertSync(TrainCertModel trainCertModel);

	/**
	 * 添加跳转URL--联网系统给本系统推送名片
	 * @param appUrlModel
	 * @return
	 */
	String SyncAppUrl(SyncAppUrlModel appUrlModel);
	
	/**
	 * 根据企业ID列表 获取联网培训系统中所有人员参与培训的信息（优先获取本地的安全培训信息）
	 * @param companyIds
	 * @return
	 */
	Map<Long, IssuedModel> issuedBy(List<Long> companyIds);
	
	/**
	 * 根据企业ID 获取联网培训系统中所有人员参与培训的信息（优先获取本地的安全培训信息）
	 * @param cid 企业ID
	 * @return
	 */
	Map<String, Object> issuedBy(Long cid);
	
	/**
	 * 获取联网中小企业培训系统指定企业人员详情（主要负责人和安管人员）
	 * @param attendModel
	 * @return
	 */
	TrainStaffInfoModel getOrUpdateStaffInfo(TrainAttendModel attendModel);
	
	/**
	 * 批量更新培训计划信息（目前仅用于更新主要负责人培训计划的默认参训人员）
	 * @param trainPlanVos
	 * @return
	 */
	String batchUpdateTrainPlan(List<TrainPlanUpdateModel> trainPlanVos);
	
	/**
	 * 获取所有联网培训记录ids
	 * @return
	 */
    List<Long> getAllOnlineTrainId();
    
    /**
     * 联网培训系统删除(包含参训人员)与恢复同步到本系统
     * @param trainPlanVo 删除或恢复的培训
     * @return
     */
    String perTrainingInfoDeleteAndRecovery(PerTrainingInfoModel trainPlanVo);

    /**
     * 根据企业ID和年份 获取本年度的联网培训系统中所有参训次数
     * @param companyId 企业ID
     * @param year 年份
     * @return
     */
	String getCompanyTrainNumber(Long companyId, Integer year);
	
	/**
	 * 批量同步证书信息到本地
	 * @param certVos 证书信息
	 */
	void syncBatchCertInfo(List<CertificateStaffDetail> certVos);
}
