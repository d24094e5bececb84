/*
 * Extends the generic FcythTbcCompanyClue service with list, page, header and detail queries over
 * FcythTbcCompanyModel and FcythTbcCompanyClue, and with operations that change clue and company
 * state. Each paged query takes a JqGridParam first and returns a PageHelper PageInfo. Each is
 * paired with an unpaged list query on the same filter type.
 */
package cn.belrilia.modules.health.fcyth.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.fcyth.entity.FcythTbcCompany;
import cn.belrilia.modules.health.fcyth.entity.FcythTbcCompanyClue;
import cn.belrilia.modules.health.fcyth.model.FcythCompanyChangeRecordModel;
import cn.belrilia.modules.health.fcyth.model.FcythTbcCompanyModel;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

/**
 * @ClassName IFcythTbcCompanyClueService
 * @Description 非疑则企业线索
 */
public interface IFcythTbcCompanyClueService extends IBaseService<FcythTbcCompanyClue> {
    PageInfo<FcythTbcCompanyModel> getTbcCompanyPage(JqGridParam jqGridParam, FcythTbcCompanyModel model);

    List<FcythTbcCompanyModel> getTbcCompanyList(FcythTbcCompanyModel model);

    /**
     * Returns a String-to-String map instead of a typed object, so the set of keys is fixed only
     * by the implementation and its callers.
     */
    Map<String, String> getTbcCompanyHead(FcythTbcCompanyModel model);

    PageInfo<FcythTbcCompanyClue> getTbcCluePage(JqGridParam jqGridParam, FcythTbcCompanyClue companyClue);

    List<FcythTbcCompanyClue> getTbcClueList(FcythTbcCompanyClue companyClue);

    FcythTbcCompanyModel getTbcCompanyDetail(FcythTbcCompanyModel companyModel);

    void identify(FcythTbcCompanyModel companyModel);

    /**
     * Receives the company as an id, a name and a credit code, plus a message and an xzxgId, all
     * as separate arguments instead of one entity.
     */
    void addTbcCompanyClueByXzxg(Long companyId, String companyName, String creditCode, String message, Long xzxgId);

    /**
     * Returns FcythCompanyChangeRecordModel, the same type IFcythCompanyChangeRecordService uses
     * for its record queries, looked up from a single Long id.
     */
    List<FcythCompanyChangeRecordModel> getTbcCompanyRecord(Long id);

    /**
     * Takes no arguments and returns nothing, so it needs no caller state to run.
     */
    void updateCountdown();

    void autoIntoFcyth(List<Long> completeCompanyIds);

    /**
     * Returns FcythTbcCompany entities, the list type changeClueState accepts, so its output can
     * be handed straight on to that method.
     */
    List<FcythTbcCompany> changeClueInByCid(List<Long> companyIds, Byte isNot, Long id);

    /**
     * 根据企业id和线索类型变更线索状态
     * @param tbcCompanyList
     * @param state
     * @param clueType
     * @Param isChange      线索没变化时是否有需要入库
     */
    void changeClueState(List<FcythTbcCompany> tbcCompanyList, Integer state, Byte clueType, Long sourceId, String changeReason, Boolean isChange);

    List<Long> getCanNotExitCid(List<Long> companyIds);
}
