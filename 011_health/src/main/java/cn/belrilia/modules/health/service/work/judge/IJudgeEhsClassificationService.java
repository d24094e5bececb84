package cn.belrilia.modules.health.service.work.judge;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlan;
import cn.belrilia.modules.health.entity.work.shield.ShieldPurchase;
import cn.belrilia.modules.health.vo.work.judge.ContractInformInfo;
import cn.belrilia.modules.health.vo.work.judge.ContractInformNoRegister;
import cn.belrilia.modules.health.vo.work.judge.FunOrganManagerInfo;
import cn.belrilia.modules.health.vo.work.judge.HarmFactorDeclareInform;
import cn.belrilia.modules.health.vo.work.judge.LastHarmFactorTestInfo;
import cn.belrilia.modules.health.vo.work.judge.PhcCheckInfo;
import cn.belrilia.modules.health.vo.work.judge.PostHarmFactorInfo;
import cn.belrilia.modules.health.vo.work.judge.ShieldSendInfo;
import cn.belrilia.modules.health.vo.work.judge.ThirdTimeInfo;
import cn.belrilia.modules.health.vo.work.judge.TrainCertificateInfo;
import cn.belrilia.modules.health.vo.work.judge.WarningSignsSummary;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

/**
 * Unlike the other services here, this interface does not extend IBaseService, so it offers no
 * generic entity operations. Every method takes the company id cid. Counts come back as primitive
 * int, so a caller always gets a number and never null. Year is an int for
 * isFinishedHarmFactorRegularCheck and getLastHarmFactorRegularCheck, but an Integer for the
 * getHighHarmFactorFrom methods, so only the latter accept a null year.
 * getSuperSceneInspectionNumYear takes only cid, like getSuperSceneInspectionNum, so the caller
 * cannot choose the year it counts.
 */
public interface IJudgeEhsClassificationService {

    /**
     * 获取含有文件的管理制度数量
     * @param cid
     * @return
     */
    int getMsInfoCountHasFile(Long cid);

    /**
     * 获取岗位职责数量
     * @param cid
     * @return
     */
    int getMsPohopCount(Long cid);

    /**
     * 获取职业健康管理机构设置文件
     * @param cid
     * @return
     */
    SysFileModel getEstablishFile(Long cid);

    /**
     * 获取职业健康管理机构组织信息
     * @param cid
     * @return
     */
    FunOrganManagerInfo getFunOrganMangerInfo(Long cid);

    /**
     * 是否完成有害因素定期检查（有害因素检测方案）
     * @param cid
     * @param year
     * @return
     */
    boolean isFinishedHarmFactorRegularCheck(Long cid, int year);

    /**
     * 获取有害因素检测周期以及批复文件
     * @param cid
     * @param year
     * @return
     */
    HcCheckPlan getLastHarmFactorRegularCheck(Long cid, int year);

    /**
     * 获取新建或变更后小微企业进行现状评价以及批复情况
     * @param cid
     * @return
     */
    LastHarmFactorTestInfo getLastEvalForHarmFactor(Long cid);

    /**
     * 获取企业最后一次有害因素检测信息
     * @param cid
     * @return
     */
    LastHarmFactorTestInfo getLastHarmFactorInfo(Long cid);

    /**
     * 获取有害因素告知单数量
     * @param cid
     * @return
     */
    int getHarmFactorInformNum(Long cid);

    /**
     * 获取警示标识信息
     * @param cid
     * @return
     */
    WarningSignsSummary getWarningSingsInfo(Long cid);

    /**
     * 获取有害因素告知卡以及发放情况
     * @param cid
     * @return
     */
    HarmFactorDeclareInform getHarmFactorDeclareInform(Long cid);

    /**
     * 获取劳务三方配置信息
     * @param cid
     * @return
     */
    List<ThirdTimeInfo> getThirdTimeInfo(Long cid);

    /**
     * 第二十四条 ：《用人单位与劳动者职业健康信息互通告知书》
     * @param cid
     * @return
     */
    ContractInformInfo getContractInformInfo(Long cid);

    /**
     * 获取新入职员工在疾控中心登记备案
     * @param cid
     * @return
     */
    List<ContractInformNoRegister> getContractInformNoRegisterList(Long cid);

    /**
     * 获取存在职业病危害因素的设备在疾控中心备案
     * @param cid
     * @return
     */
    int getDeviceOccupationalDiseaseNum(Long cid);

    /**
     * 获取个人防护用品的购买台账
     * @param cid
     * @return
     */
    List<ShieldPurchase> getShieldPurchaseList(Long cid);

    /**
     * 获取个人防护用品的发放记录
     * @param cid
     * @return
     */
    ShieldSendInfo getShieldSendInfo(Long cid);

    /**
     * 获取证件培训信息
     * @param cid
     * @return
     */
    TrainCertificateInfo getTrainCertificateInfo(Long cid);

    /**
     * 获取健康监护的体检情况
     * @param cid
     * @return
     */
    PhcCheckInfo getPhcCheckInfo(Long cid);

    /**
     * 在岗员工职业健康检查人数
     * @param cid
     * @return
     */
    int getPhcCheckNumJobing(Long cid);

    /**
     * 获取在岗员工最后一次职业健康检查日期
     * @param cid
     * @return
     */
    Date getLastPhcCheckDateJobing(Long cid);

    /**
     * 获取账面职业病数量
     * @param cid
     * @return
     */
    int getOccupationalDiseasesNum(Long cid);

    /**
     * 获取新增职业病数量
     * @param cid
     * @return
     */
    int getNewOccupationalDiseasesNum(Long cid);

    /**
     * 督导检查专家的现场复核次数
     * @param cid
     * @return
     */
    int getSuperSceneInspectionNum(Long cid);

    /**
     * 督导检查专家的现场复核次数（年度）
     * @param cid
     * @return
     */
    int getSuperSceneInspectionNumYear(Long cid);

    /**
     * 获取岗位有害因素信息
     * @param jqGridParam
     * @param cid
     * @return
     */
    PageInfo<PostHarmFactorInfo> getPostHarmFactorInfoPage(JqGridParam jqGridParam, Long cid);

    /**
     * 岗位员工数量最多的有害因素的员工数量
     * @param cid
     * @return
     */
    int getPostHarmFactorStaffNum(Long cid);

    /**
     * 从原料中获得高风险有害因素
     * @param cid
     * @param year
     * @return
     */
    List<String> getHighHarmFactorFromMaterial(Long cid, Integer year);

    /**
     * 从产品中获得高风险有害因素
     * @param cid
     * @param year
     * @return
     */
    List<String> getHighHarmFactorFromProduct(Long cid, Integer year);

    /**
     * 从岗位中获得高风险有害因素
     * @param cid
     * @param year
     * @return
     */
    List<String> getHighHarmFactorFromWorkPost(Long cid, Integer year);

    /**
     * 从工作场所中获得高风险有害因素
     * @param cid
     * @param year
     * @return
     */
    List<String> getHighHarmFactorFromWorkPlace(Long cid, Integer year);

    /**
     * 从检测中获得高风险有害因素
     * @param cid
     * @param year
     * @return
     */
    List<String> getHighHarmFactorFromHarmFactorCheck(Long cid, Integer year);
}
