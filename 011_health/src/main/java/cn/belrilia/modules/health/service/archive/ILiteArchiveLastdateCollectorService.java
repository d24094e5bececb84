/*
 * Declares the collector service for lite archive last dates: resetting and updating collector
 * rows, running the collection, the numbered processArchive steps, a compliance update and an
 * archive refresh. It also has two queries, one returning refresh collector models for a list of
 * cids and one returning add-models for a single cid.
 */
package cn.belrilia.modules.health.service.archive;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.archive.LiteArchiveLastdateCollector;
import cn.belrilia.modules.health.model.litearchive.AddLiteArchiveModel;
import cn.belrilia.modules.health.model.litearchive.LiteArchiveLastdateCollectorModel;

import java.util.List;

public interface ILiteArchiveLastdateCollectorService extends IBaseService<LiteArchiveLastdateCollector> {
    void resetliteArchiveLastdateCollector();

    /**
     * 执行收集数据
     */
    void processArchiveLastDate();

    /**
     * Takes a whole list of collector rows in a single call.
     */
    void updateLiteArchiveLastdateCollector(List<LiteArchiveLastdateCollector> litearchiveLastDateCollectors);

    // 201建账作业applicationUpdate(用户、部门、岗位、工作场所修改)
    void processArchive201();

    // 202单位注销(单位)
    void processArchive202();

    // 204单位变更(子女,比如撤销分公司)
    void processArchive204();

    // 206从业人员调转(旧单位注销、新单位新建)
    void processArchive206();

    // 210建立从业人员与岗位的对应关系
    void processArchive210();

    // 211建立从业人员与工班的对应关系
    void processArchive211();

    // 216建立从业人员与工种的对应关系
    void processArchive216();

    // 302设置从业人员接害岗位所接触的有害因素
    void processArchive302();

    // 303新增用人单位危害因素
    void processArchive303();

    // 404新增防护设备清单
    void processArchive404();

    /**
     * 按有数据改动的档案的有效期更新标准
     */
    void processComplianceUpdate();

    /**
     * Takes no arguments and returns nothing, so any input and output goes through the
     * implementation.
     */
    void processRefreshArchive();

    List<LiteArchiveLastdateCollectorModel> selectRefreshCollector(List<String> cids);

    /**
     * Unlike selectRefreshCollector, this takes one String cid together with a list of Long lite
     * archive ids.
     */
    List<AddLiteArchiveModel> selectAddLiteArchiveModel(String cid, List<Long> litearchiveIdList);
}
