/*
 * Gathers company-change workflow operations in one interface. It covers detail queries, Excel
 * import, return logging, removal and audit of change enterprises, saving and auditing the main
 * change record, operation logs, and certificate and OCR handling. getCompanyInfoFromExcel2 yields
 * CompanyChangeImportModel lists grouped under String keys, which is the element type
 * addCompanyChangeInfoFromExcel accepts. Grid queries take a JqGridParam for paging and return a
 * PageHelper PageInfo. Most write and audit operations report through a boxed Boolean, so a caller
 * that unboxes a null result into boolean gets a NullPointerException. saveCompanyChange and
 * auditCompanyChange take both the CompanyChangeInfo entity and a separate model carrying the
 * submitted form or audit data.
 */
package cn.belrilia.modules.health.supervise.service.companyChange;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfo;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfoDetail;
import cn.belrilia.modules.health.supervise.entity.operate.WorkOperateLog;
import cn.belrilia.modules.health.supervise.model.companyChange.CompanyChangeAuditModel;
import cn.belrilia.modules.health.supervise.model.companyChange.CompanyChangeEnterpriseAuditModel;
import cn.belrilia.modules.health.supervise.model.companyChange.CompanyChangeEnterpriseRemoveModel;
import cn.belrilia.modules.health.supervise.model.companyChange.CompanyChangeImportModel;
import cn.belrilia.modules.health.supervise.model.companyChange.CompanyChangeSaveModel;
import cn.belrilia.modules.health.supervise.model.companyChange.CompanyChangeSearchModel;
import cn.belrilia.modules.health.supervise.model.companyChange.ocr.CompanyChangeOcrDeleteModel;
import cn.belrilia.modules.health.supervise.model.companyChange.ocr.CompanyChangeOcrModel;
import cn.belrilia.modules.health.supervise.vo.companyChange.CompanyChangeInfoCertificateVo;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

/**
 * Unlike the sibling services, this interface extends no base service. No generic entity
 * operations are inherited, so every operation callers can use is declared here.
 */
public interface ICompanyChangeProviderService {

        /***
         * 功能描述: 任务   --》   经济技术开发区安全生产监督管理局
         * @param jqGridParam
         * @param searchParam
         * @return com.github.pagehelper.PageInfo<CompanyChangeInfoDetail>
         */
        PageInfo<CompanyChangeInfoDetail> getCompanyChangeInfoDetailList(JqGridParam jqGridParam,
                                                                         CompanyChangeSearchModel searchParam);
    /***
     * 功能描述: 任务   --》   经济技术开发区安全生产监督管理局
     * @param jqGridParam
     * @param searchParam
     * @return com.github.pagehelper.PageInfo<CompanyChangeInfoDetail>
     */
    PageInfo<CompanyChangeInfoDetail> getListWorkAndConfirmedByJurisdictionDetailList(JqGridParam jqGridParam,
                                                                                      CompanyChangeSearchModel searchParam);

    /**
     * @desc : IRS按状态查询变更企业
     */
    PageInfo<CompanyChangeInfoDetail> getNewCompanyPageInDifferentStatus(JqGridParam jqGridParam,
                                                                         CompanyChangeSearchModel searchModel) ;

    /***
     * 功能描述: 获取Excel数据
     * @param fileName
     * @param type 变更类型
     * @param changeInfoId 企业变更任务id
     * @param userId
     * @param needtoUpdate
     * @return
     */
    Map<String,List<CompanyChangeImportModel>> getCompanyInfoFromExcel2(String fileName, Integer type,
                                                                        Long changeInfoId, Long userId,
                                                                        Byte  needtoUpdate);


    /***
     * 功能描述: 增量发送excel短信时，添加新增企业
     * @param companyChangeImportModels
     * @param cid
     * @param changeTp
     * @param userId
     * @return
     */
    Integer addCompanyChangeInfoFromExcel(List<CompanyChangeImportModel> companyChangeImportModels,
                                          Long cid, Integer changeTp, Long userId);
    /**
     * 退回日志记录
     *
     * @param changeInfoId
     * @param type
     * @param cids
     * @param userId
     */
    void batchInsertReturnLogs(Long changeInfoId, Integer type, List<Long> cids, Long userId);


    /**
     * @Description:更新企业变更详情状态为已导出
     * @param changeInfoId
     */
    void updateDetailStatusExcludeConfirmed(Long changeInfoId);

    /**
    * @Description:非成员单位移除
    * @param companyChangeEnterpriseRemoveModel
    * @return
    */
    Boolean removeChangeEnterprise(CompanyChangeEnterpriseRemoveModel companyChangeEnterpriseRemoveModel);

    /**
    * @Description:被侵害企业变更详情表状态变更接口-审核
    * @param companyChangeEnterpriseAuditModel
    * @return
    */
    Boolean auditChangeEnterprise(CompanyChangeEnterpriseAuditModel companyChangeEnterpriseAuditModel);

    /**
     * @Description:企业变更-保存表单提交数据
     * @param companyChangeInfo
     * @param companyChangeSaveModel
     * @return
     */
    Boolean saveCompanyChange(CompanyChangeInfo companyChangeInfo, CompanyChangeSaveModel companyChangeSaveModel);

    /**
     * @Description:企业变更-审核（主表记录）
     * @param companyChangeInfo
     * @param companyChangeAuditModel
     * @return
     */
    Boolean auditCompanyChange(CompanyChangeInfo companyChangeInfo, CompanyChangeAuditModel companyChangeAuditModel);

    /**
     * @Description: 各地安监局的企业变更通过
     * @param companyChangeAuditModel
     * @return
     */
    Boolean auditCompanyByConfirmedByJurisdictionChange(CompanyChangeAuditModel companyChangeAuditModel);


    /**
     * @Description: 任务 --》  企业变更详情
     * @param companyChangeAuditModel
     * @return
     */
    Boolean auditCompanyBySelf(CompanyChangeAuditModel companyChangeAuditModel);

    /**
     * Returns one page of WorkOperateLog entries tied to fromObjectId, with paging taken from the
     * JqGridParam.
     */
    public PageInfo<WorkOperateLog> operateListData(JqGridParam jqGridParam,Long fromObjectId);

    /**
     * Takes the same arguments as operateListData plus a Byte type. It returns the same PageInfo
     * of WorkOperateLog.
     */
    public PageInfo<WorkOperateLog> operateListData2(JqGridParam jqGridParam,Long fromObjectId, Byte type);

    /**
     * Takes only the change record's id and answers with a boxed Boolean rather than a count.
     */
    Boolean delCompanyChangeInfo(Long id);

    /**
     * @Description:实例：变更数据，企业变更新增单位资质证书审核结果，调用ocr进行证书结果识别，并转换同步识别结构
     * @param changeInfoId
     * @return
     */
    Boolean discernCertificate(Long changeInfoId, Long type, Long taskId) ;

    /**
     * @Description:实例：变更数据，企业变更新增单位资质证书审核结果,根据id、type 检测
     * @param changeInfoId
     * @param type
     * @return
     */
    Boolean checkCertificate(Long changeInfoId, Long type) ;

    /**
     * @Description:实例：获取企业变更新增单位详情
     * @param changeInfoId
     * @return
     */
    List<CompanyChangeInfoCertificateVo> getCertificate(Long changeInfoId);

    /**
     * @Description:变更关闭后再开通，通过企业信用代码查询社会信用代码
    * @param cids
    * @return
    */
    Map<Long, String> getIrsCloseCompanyByCidList(List<Long> cids);

    /**
     * Takes the same parameter list as getOcrModel but returns CompanyChangeOcrDeleteModel entries
     * instead of CompanyChangeOcrModel. certificateNumList is a single String, not a List, so
     * several certificate numbers have to be carried inside one string.
     */
    List<CompanyChangeOcrDeleteModel> getOcrDeleteModel(Long changeInfoId, String certificateNumList,String checkId, Integer orgTp, Integer certificateTp);

    /**
     * @Description:获取部分新增单位OCR删除、修改的变更图片套用当前版本的OcrDeleteModel结构
     * @param changeInfoId
     * @param certificateNumList
     * @return
     */
    List<CompanyChangeOcrModel> getOcrModel(Long changeInfoId, String certificateNumList,String checkId, Integer orgTp, Integer certificateTp);
}
