/*
 * Declares per-module work-item queries for the WeChat service package, one method per area such
 * as check plans, training, inform management, certificates, declarations, inspections, reforms,
 * shields, emergencies, accidents, yearly plans, devices, evaluations, harm factors and
 * monitoring. Every method takes a company id and returns that area's own view object, so a caller
 * composes a company's full picture by calling the ones it needs. The interface holds no shared
 * state and declares no order between calls.
 */
package cn.belrilia.modules.health.service.weChat;

import cn.belrilia.modules.health.entity.base.device.DeviceMaintenanceWorkItemVo;
import cn.belrilia.modules.health.entity.base.wmbase.WmMaintenanceDetailWorkItemVo;
import cn.belrilia.modules.health.vo.shield.ShieldTipVO;
import cn.belrilia.modules.health.vo.work.accident.AccidentTipVO;
import cn.belrilia.modules.health.vo.work.certificate.CertificateWorkItemVo;
import cn.belrilia.modules.health.vo.work.check.CheckTipVO;
import cn.belrilia.modules.health.vo.work.eme.EmeTipVO;
import cn.belrilia.modules.health.vo.work.evaluate.EvaluateItemVO;
import cn.belrilia.modules.health.vo.work.harmFactorDeclare.HarmFactorDecWorkItemVo;
import cn.belrilia.modules.health.vo.work.harmFactorTest.HcCheckPlanFirstPageVo;
import cn.belrilia.modules.health.vo.work.harmfactor.HarmfactorItemVO;
import cn.belrilia.modules.health.vo.work.informManager.InformManagerFirstPageVo;
import cn.belrilia.modules.health.vo.work.reform.ReformItemTodolistVO;
import cn.belrilia.modules.health.vo.work.sceneInspection.SceneInspectionTodolistVO;
import cn.belrilia.modules.health.vo.work.thirdtime.PdMonitorWorkItemVO;
import cn.belrilia.modules.health.vo.work.thirdtime.ThirdtimeWorkItemVO;
import cn.belrilia.modules.health.vo.work.train.TrainWorkItemVo;
import cn.belrilia.modules.health.vo.work.yearplan.PlanYearWorkItemVO;

public interface IWorkItemService {
    HcCheckPlanFirstPageVo getHcCheckPlanFirstPage(Long cid);

    CheckTipVO getCheckTips(Long cid);

    TrainWorkItemVo getTrainToDoVoInfo(Long cid);

    InformManagerFirstPageVo getInformManagerFirstPageVoData(Long cid);

    CertificateWorkItemVo getCertTodoInfo(Long cid);

    HarmFactorDecWorkItemVo getDeclareTodoIndo(Long cid);

    SceneInspectionTodolistVO getSceneInspectionTodolistVo(Long cid);

    ReformItemTodolistVO getReformItemTodoListVo(Long cid);

    ThirdtimeWorkItemVO getThirdtimeVo(Long cid);

    ShieldTipVO getShieldTipVO(Long cid);

    /**
     * Returns a type from the base wmbase entity package, not from the vo.work view packages used
     * by most other methods here.
     */
    WmMaintenanceDetailWorkItemVo getWmMaintenanceDetailWorkItemVo(Long cid);

    EmeTipVO getEmeTipVO(Long cid);

    AccidentTipVO getAccidentTipVO(Long cid);

    /**
     * The only query here that also takes a year, passed as a Long; every other method is scoped
     * by company id alone.
     */
    PlanYearWorkItemVO getPlanYearWorkItem(Long cid, Long year);

    /**
     * Like the maintenance method above, returns a type from a base entity package rather than a
     * vo.work view type.
     */
    DeviceMaintenanceWorkItemVo DeviceMaintenanceWorkItem(Long cid);

    EvaluateItemVO EvaluateWorkItem(Long cid);

    HarmfactorItemVO harmfactorWorkItem(Long cid);

    /**
     * PdMonitorWorkItemVO comes from the same thirdtime view package as ThirdtimeWorkItemVO
     * returned by getThirdtimeVo.
     */
    PdMonitorWorkItemVO getPdMonitorWorkItemVO(Long cid);
}
