/*
 * Declares the service for FcythCompanyChangeRecord on top of the generic IBaseService. It adds
 * paged and unpaged queries driven by a FcythCompanyChangeRecordModel filter, a bulk add of
 * records and a lookup by change type and source id. It also adds a logging entry point that takes
 * a CompanyChangeInfo with its detail rows and a list of FcythTbcCompany.
 */
package cn.belrilia.modules.health.fcyth.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.fcyth.entity.FcythCompanyChangeRecord;
import cn.belrilia.modules.health.fcyth.entity.FcythTbcCompany;
import cn.belrilia.modules.health.fcyth.model.FcythCompanyChangeRecordModel;
import cn.belrilia.modules.health.fcyth.vo.FcythCompanyChangePrevCurrVo;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfo;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfoDetail;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * Description:非疑则统计疑似企业变更记录
 */
public interface IFcythCompanyChangeRecordService extends IBaseService<FcythCompanyChangeRecord> {
    /**
     * Both paging methods take a JqGridParam beside the filter model and return a PageHelper
     * PageInfo; this one yields FcythCompanyChangePrevCurrVo rows, while getCompanyRecordPage
     * yields the model type itself.
     */
    PageInfo<FcythCompanyChangePrevCurrVo> getChangeRecordPage(JqGridParam jqGridParam, FcythCompanyChangeRecordModel model);


    /**
     * Takes the change header, its detail list and the receiving FcythTbcCompany list in one call
     * and returns nothing, so callers see only its side effects or an exception.
     */
    void preDustChangeRecordLog(CompanyChangeInfo changeInfo, List<CompanyChangeInfoDetail> detailList, List<FcythTbcCompany> receiveCompanyList);

    void addTbcCompanyRecord(List<FcythCompanyChangeRecord> changeRecordList);

    PageInfo<FcythCompanyChangeRecordModel> getCompanyRecordPage(JqGridParam jqGridParam, FcythCompanyChangeRecordModel model);

    /**
     * 统计企业变更记录
     * @param companyChangeRecord   条件，为null则统计所有数据
     * @return
     */
    List<FcythCompanyChangeRecordModel> getCompanyRecordList(FcythCompanyChangeRecordModel companyChangeRecord);

    /**
     * changeType is a boxed Integer and sourceId a boxed Long, so either may be passed as null;
     * the result is a list, so one pair can match several records.
     */
    List<FcythCompanyChangeRecord> getByChangeTypeAndSourceId(Integer changeType, Long sourceId);
}
