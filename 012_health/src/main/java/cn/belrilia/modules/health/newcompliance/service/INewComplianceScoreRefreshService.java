package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemdata;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceValidModel;

import java.util.List;
import java.util.Map;

public interface INewComplianceScoreRefreshService {

    /**
     *
     * 建筑企业安全达标时引用相关模块最新数据变更
     * @param cid
     * @param itemCodes
     */
    void syncRefresh(Long cid, Map<String,Object> map, String... itemCodes);

    /**
     * 建筑企业安全达标时更新所有被引用模块最新数据
     * @param cids
     * @param itemCodes
     */
    void reloadRefData(List<Long> cids,Map<String,Object> itemDataScoreById, String... itemCodes);

    /**
     * V2 counterpart of reloadRefData with the same parameters: cids, the score map and varargs
     * item codes; the signature allows passing no item codes.
     */
    void reloadRefDataV2(List<Long> cids,Map<String,Object> itemDataScoreById, String... itemCodes);
    /**
     * Takes one cid only, with no score map or item codes.
     */
    void tryToolsReloadRefData(Long cid);

    /**
     * 根据不合格记录带回对相应的刷分数据
     * @return
     */
    List<NewComplianceCompanyItemdata> loadItemData(Long unCid,Long unItemId,String unItemcode,Integer unType);

    /**
     *建筑企业安全达标修改后的数据落库
     * @return
     */
    Boolean savePromiseData(List<NewComplianceCompanyItemdata> itemDataList);

    /**
     * 建筑企业安全达标时刷分
     * @param cids
     */
    void refreshScore(List<Long> cids);

    /**
     * 生成安全达标同步到前端时, 绑定Cid后做一次同步加载
     * @param cid
     * @param itemCodes
     * @return
     */
    List<NewComplianceValidModel> validaFristStepData(Long cid, String... itemCodes);

    /**
     * Takes a list of cids, like refreshScore.
     */
    void newComplianceDayScoreChangeRecord(List<Long> cids);

    /**
     * Takes a single target field name, not the varargs names syncRefresh takes.
     */
    void addDefaultValue(Long cid, String targetFieldName);
}
