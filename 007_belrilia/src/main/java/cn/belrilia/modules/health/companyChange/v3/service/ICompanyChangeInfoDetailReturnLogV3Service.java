package cn.belrilia.modules.health.companyChange.v3.service;

import cn.hutool.core.lang.Pair;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoDetailReturnLogV3;
import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoDetailV3;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 企业变更信息明细-拟制回退日志(v3)service
 *
 */
public interface ICompanyChangeInfoDetailReturnLogV3Service extends IBaseService<CompanyChangeInfoDetailReturnLogV3> {

    /**
     * 批量保存数据
     *
     * @param list 企业变更信息明细-拟制回退日志(v3)数据集合
     */
    void addBatch(List<CompanyChangeInfoDetailReturnLogV3> list);

    /**
     * 获取指定changeInfoId和CID企业的重新拟制时间有值的[企业变更信息明细-拟制回退日志(v3)]集合
     *
     * @param changeInfoId 企业变更单ID
     * @param cid          企业ID
     * @return [企业变更信息明细-拟制回退日志(v3)]数据集合
     */
    List<CompanyChangeInfoDetailReturnLogV3> getResubmissionLogListByChangeInfoIdAndCid(Long changeInfoId, Long cid);

    /**
     * 获取重新拟制时间不为null的回退日志列表
     *
     * @param pairList <企业变更单ID,企业ID>二元组集合
     * @return 企业变更信息明细-拟制回退日志(v3)
     */
    Map<Pair<Long, Long>, List<CompanyChangeInfoDetailReturnLogV3>> getResubmissionLogListMap(List<Pair<Long, Long>> pairList);

    /**
     * 获取指定企业变更单指定企业Id中的回退日志数据集合
     *
     * @param changeInfoId 变更信息ID
     * @param cidList      企业ID集合
     * @return [企业变更信息明细-拟制回退日志(v3)]数据集合
     */
    List<CompanyChangeInfoDetailReturnLogV3> getReturnLogListByChangeInfoIdAndCidList(Long changeInfoId, List<Long> cidList);

    /**
     * 设置重新拟制时间
     *
     * @param changeInfoId     变更信息ID
     * @param resubmissionTime 重新拟制时间
     * @param cidList          企业ID集合
     * @param updateBy         更新人
     */
    void setResubmissionTime(Long changeInfoId, Date resubmissionTime, List<Long> cidList, Long updateBy);

    /**
     * 设置重新拟制时间, 兼容之前的业务流程表和回退日志数据没有数据差异补充缺失的回退的业务逻辑
     *
     * @param changeInfoId               变更信息ID
     * @param resubmissionTime           重新拟制时间
     * @param allCompanyChangeInfoDetailV3List [企业变更信息明细(v3)]数据集合
     * @param updateBy                   更新人
     */
    void setResubmissionTimeAndTakeCareMiss(Long changeInfoId, Date resubmissionTime, List<CompanyChangeInfoDetailV3> allCompanyChangeInfoDetailV3List, Long updateBy);
}
