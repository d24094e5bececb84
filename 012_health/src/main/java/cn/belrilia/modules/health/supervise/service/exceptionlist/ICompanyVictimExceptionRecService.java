/*
 * Declares the service for occupational-disease exception records and for the combined
 * exception-analysis company list. Records are computed for given company IDs and saved in batches
 * under a writable transaction. They are read back either as the current set or per company. The
 * company list comes in four shapes over the same CompanyExceptionListParam: a full list, counts,
 * a JqGrid-driven page, and the row of one company.
 */
package cn.belrilia.modules.health.supervise.service.exceptionlist;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.exceptionlist.CompanyVictimExceptionRec;
import cn.belrilia.modules.health.supervise.model.exceptionlist.CompanyExceptionCountModel;
import cn.belrilia.modules.health.supervise.model.exceptionlist.CompanyExceptionListModel;
import cn.belrilia.modules.health.supervise.model.exceptionlist.CompanyExceptionListParam;

import com.github.pagehelper.PageInfo;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * Inherits basic persistence for CompanyVictimExceptionRec from IBaseService; only the save method
 * declares a writable transaction on the interface.
 */
public interface ICompanyVictimExceptionRecService extends IBaseService<CompanyVictimExceptionRec> {

    /**
     *  获取当前职业病异常明细
     *
     * @return                      明细列表
     */
    List<CompanyVictimExceptionRec> getCurrVictimRecList();

    /**
    *   根据企业ID获取职业病异常记录
    *
    * @param cid    企业ID
    * @return       结果
    */    
    List<CompanyVictimExceptionRec> listVictimRecByCid(Long cid);

    /**
     *  职业病确认记录处理
     * @param victimRec                     职业病异常记录
     */
    @Transactional(readOnly = false)
    void saveVictimException(List<CompanyVictimExceptionRec> victimRec);

    /**
     * Computes occupational-disease exceptions for the given company IDs.
     */
    void calculateVictimException(List<Long> cids);

    /**
     * Takes the same company ID list as calculateVictimException, so the method a caller picks
     * decides which calculation runs.
     */
    void calculateVictimExceptionV2(List<Long> cids);


    /**
     * 异常分析综合页，企业列表
     * @param dto
     * @return
     */
    List<CompanyExceptionListModel> listExceptionListModel(CompanyExceptionListParam dto);

    /**
     * 异常分析，企业列表统计
     *
     * @param dto
     * @return
     */
    CompanyExceptionCountModel countExceptionListModel(CompanyExceptionListParam dto);

    /**
     * 异常分析综合页，企业列表
     * @param jqGridParam
     * @param dto
     * @return
     */
    PageInfo<CompanyExceptionListModel> pageExceptionListModel(JqGridParam jqGridParam, CompanyExceptionListParam dto);


    /**
     * 异常分析综合页，企业列表，单个
     * @param cid
     * @return
     */
    public CompanyExceptionListModel getExceptionModel( Long cid);


}
