/*
 * Contract for SMS send detail records, extending the shared IBaseService for SmsSendDetail. It
 * looks up a detail by cid and send id, pages detail lists and company-choice lists with
 * PageHelper, adds or deletes chosen companies, inserts rows in batches and records the outcome of
 * each send.
 */
package cn.belrilia.modules.health.sms.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.datacentre.model.supervise.CompanyNoteSearchParam;
import cn.belrilia.modules.health.sms.entity.SmsSendDetail;
import cn.belrilia.modules.health.sms.param.SmsSendDetailParam;
import cn.belrilia.modules.health.sms.vo.SmsSendDetailTabVo;
import cn.belrilia.modules.health.sms.vo.SmsSendDetailVo;
import cn.belrilia.modules.health.vo.note.ChooseCompanyParam;
import cn.belrilia.modules.health.vo.note.ChooseCompanyVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface ISmsSendDetailService extends IBaseService<SmsSendDetail> {

    SmsSendDetail getByCidAndSendId(Long cid, Long sendId);

    SmsSendDetailTabVo getSmsSendDetailTabInfo(SmsSendDetailParam smsSendDetailParam);

    /**
     * Paging and sorting come from JqGridParam and filters from SmsSendDetailParam, and the page
     * is returned as a PageHelper PageInfo.
     */
    PageInfo<SmsSendDetailVo> getSmsSendDetailListByParam(JqGridParam jqGridParam, SmsSendDetailParam smsSendDetailParam);

    PageInfo<ChooseCompanyVo> selectPage(JqGridParam jqGridParam, CompanyNoteSearchParam companyNoteSearchParam);

    void deleteChooseCompany(ChooseCompanyParam chooseCompanyParam);

    int getListByWorkAndCid(Long workId, Long cid);

    int getCountByUnifiedSocialCc(String unifiedSocialCc, Long cid);

    int getCountByUnifiedSocialCcOrName(String unifiedSocialCc, Long cid);

    void addPushCompany(ChooseCompanyParam chooseCompanyParam, Long cid);

    int insertBatch(List<SmsSendDetail> smsSendDetads);

    int updateHasChoose(Long id);

    /**
     * Receives the message text, a success flag, the mobile number, a retry count and the detail
     * row that the outcome is written to.
     */
    void updateSmsSendStatus(String message, Boolean status, String mobile, Long retryNum, SmsSendDetail smsSendDetail);

}
