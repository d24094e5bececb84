/*
 * Stores and queries the per-company rows of an SMS send job. addPushCompany creates one row for
 * each chosen company. Paged listing fills in enum names and template text after the query, and
 * deleteChooseCompany removes rows by an id list. updateSmsSendStatus updates a row after each
 * send attempt and keeps its success and failure counters. Risk flags come from the reform-item
 * service and template text from the template service.
 */
package cn.belrilia.modules.health.sms.service;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.model.supervise.CompanyNoteSearchParam;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicCommandService;
import cn.belrilia.modules.health.sms.dao.SmsSendDetailMapper;
import cn.belrilia.modules.health.sms.entity.SmsSendDetail;
import cn.belrilia.modules.health.sms.entity.SmsSendTemplate;
import cn.belrilia.modules.health.sms.enums.SmsSendDetailStatusEnum;
import cn.belrilia.modules.health.sms.enums.SmsSendRuleEnum;
import cn.belrilia.modules.health.sms.param.SmsSendDetailParam;
import cn.belrilia.modules.health.sms.vo.SmsSendDetailTabVo;
import cn.belrilia.modules.health.sms.vo.SmsSendDetailVo;
import cn.belrilia.modules.health.vo.note.ChooseCompanyParam;
import cn.belrilia.modules.health.vo.note.ChooseCompanyVo;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.github.pagehelper.page.PageMethod;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.cn.belrilia.modules.health.exception.HealthException;
import javax.belrilia.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Slf4j
@Service
@DubboService
public class SmsSendDetailServiceImpl extends BaseServiceImpl<SmsSendDetailMapper, SmsSendDetail> implements ISmsSendDetailService {

    @DubboReference
    private IReformItemBasicCommandService itemBasicCommandService;

    @DubboReference
    private ISmsSendTemplateService smsSendTemplateService;

    /**
     * Matches only valid rows for the company and send id; selectOneByExample expects at most one
     * such row.
     */
    @Override
    public SmsSendDetail getByCidAndSendId(Long cid, Long id) {
        Example example = new Example(SmsSendDetail.class);
        example.createCriteria()
                .andEqualTo("isValid", 1)
                .andEqualTo("cid", cid)
                .andEqualTo("sendId", id);
        return dao.selectOneByExample(example);
    }

    public SmsSendDetailTabVo getSmsSendDetailTabInfo(SmsSendDetailParam param) {
        // A missing param or sendId throws instead of running the query.
        if (param != null && param.getSendId() != null) {
            return dao.selectSmsSendDetailTabInfo(param);
        }
        throw new ServiceException("短信发送管理主键id不可为空！");
    }

    public PageInfo<SmsSendDetailVo> getSmsSendDetailListByParam(JqGridParam pageParam, SmsSendDetailParam param) {
        if (param != null && param.getSendId() != null) {
            // PageHelper pages the next query issued on this thread, so the mapper call must
            // follow startPage directly.
            Page<SmsSendDetailVo> smsDetailPage = PageMethod.startPage(pageParam.getPage(), pageParam.getRows());
            List<SmsSendDetailVo> smsDetailList = dao.selectSmsSendDetailListByParam(param);
            postSetSmsSendDetailStatusName(smsDetailList);
            postSetSmsSendDetailWarningStatusName(smsDetailList);
            postSetSmsSendDetailContent(smsDetailList);
            // The PageInfo is built from the Page, which carries the total count; the three
            // post-processing steps change its elements in place.
            return new PageInfo<>(smsDetailPage);
        }
        throw new ServiceException("短信发送管理主键id不可为空！");
    }

    private void postSetSmsSendDetailStatusName(List<SmsSendDetailVo> smsDetailList) {
        if (CollUtil.isEmpty(smsDetailList)) {
            return;
        }
        // Replaces each numeric status with its display name from the enum.
        smsDetailList.forEach(s -> s.setStatusName(SmsSendDetailStatusEnum.getValue(s.getStatus())));
    }

    private void postSetSmsSendDetailWarningStatusName(List<SmsSendDetailVo> smsDetailList) {
        if (CollUtil.isEmpty(smsDetailList)) {
            return;
        }
        smsDetailList.forEach(s -> s.setSendRuleName(SmsSendRuleEnum.getValue(s.getSendRule())));
    }

    private void postSetSmsSendDetailContent(List<SmsSendDetailVo> smsDetailList) {
        if (CollUtil.isEmpty(smsDetailList)) {
            return;
        }
        List<SmsSendTemplate> templateList = smsSendTemplateService.getAllSmsSendTemplateList();
        // Templates are keyed by id; if two share an id, the later one in the list is kept.
        Map<Long, SmsSendTemplate> templateMap = templateList.stream().collect(Collectors.toMap(SmsSendTemplate::getId, t -> t, (v1, v2) -> v2));
        for (SmsSendDetailVo detail : smsDetailList) {
            SmsSendRuleEnum ruleEnum = SmsSendRuleEnum.getEnum(detail.getSendRule());
            // A row whose rule matches no enum keeps whatever content the query returned.
            if (ruleEnum == null) {
                continue;
            }
            // 按发送规则选取对应的短信模板
            Long templateId;
            switch (ruleEnum) {
                case YELLOW_TEMPLATE:
                    templateId = 31826L;
                    break;
                case READ_TEMPLATE:
                    templateId = 31825L;
                    break;
                // GENERAL_TEMPLATE and every other rule share the default template id.
                case GENERAL_TEMPLATE:
                default:
                    templateId = 31827L;
                    break;
            }
            SmsSendTemplate template = templateMap.get(templateId);
            // A template id that is absent from the loaded list leaves the content null.
            detail.setSendContent(template != null ? template.getTemplate() : null);
        }
    }

    public int updateHasChoose(Long id) {
        return dao.updateHasChoose(id);
    }

    @Transactional
    public void addPushCompany(ChooseCompanyParam param, Long loginUserId) {
        List<Long> cidList = param.getCidList();
        // Duplicates in the list are not filtered, so each occurrence inserts its own row.
        if (cidList.isEmpty()) {
            throw new HealthException("企业列表为空");
        }
        Long sendId = param.getSendId();
        if (sendId == null) {
            throw new HealthException("未找到主表id");
        }
        for (Long cid : cidList) {
            SmsSendDetail smsSendDetail = new SmsSendDetail();
            // Each row takes a fresh id from the inherited id generator.
            smsSendDetail.setId(idworker.nextId());
            smsSendDetail.setCid(cid);
            smsSendDetail.setSendId(sendId);
            smsSendDetail.setSuccessCount(0);
            // The risk flag is looked up per company for the current calendar year; a null answer
            // counts as no risk.
            Boolean has = itemBasicCommandService.getHashRisk(cid, LocalDateTime.now().getYear());
            smsSendDetail.setHasRisk(has != null && has);
            smsSendDetail.setStatus((byte) 1);
            smsSendDetail.setCreateBy(loginUserId);
            smsSendDetail.setUpdateBy(loginUserId);
            smsSendDetail.setIsValid(true);
            smsSendDetail.setCreateDate(LocalDateTime.now());
            smsSendDetail.setUpdateDate(LocalDateTime.now());
            smsSendDetail.setHasChoose(true);
            // Inserts run one at a time inside the method's transaction, so a runtime failure for
            // a later company rolls back the rows inserted earlier in the same call.
            dao.insert(smsSendDetail);
        }
    }

    public PageInfo<ChooseCompanyVo> selectPage(JqGridParam param, CompanyNoteSearchParam searchParam) {
        PageHelper.startPage(param.getPage(), param.getRows());
        return new PageInfo<>(dao.selectChooseCompany(param, searchParam));
    }

    @Transactional
    public void deleteChooseCompany(ChooseCompanyParam param) {
        List<Long> ids = param.getIds();
        if (ids.isEmpty()) {
            throw new HealthException("企业列表为空");
        }
        // Ids are joined into one comma-separated string for the mapper's delete; for example, [3,
        // 7] becomes "3,7".
        String idStr = ids.stream().map(String::valueOf).collect(Collectors.joining(","));
        dao.deleteByIds(idStr);
        logger.info("选中企业移除完成");
    }

    public int getCountByUnifiedSocialCcOrName(String name, Long sendId) {
        return dao.selectCountByName(name, sendId);
    }

    /**
     * Returns a count from the mapper, not a list.
     */
    public int getListByWorkAndCid(Long cid, Long sendId) {
        return dao.selectCountByCid(cid, sendId);
    }

    public int getCountByUnifiedSocialCc(String unifiedSocialCc, Long sendId) {
        return dao.selectCountBySocialCc(unifiedSocialCc, sendId);
    }

    @Override
    @Transactional
    public int insertBatch(List<SmsSendDetail> list) {
        return dao.insertBatch(list);
    }

    @Override
    @Transactional
    public void updateSmsSendStatus(String phone, Boolean success, String name, Long loginUserId, SmsSendDetail sendDetail) {
        // A null row is logged and skipped rather than raised.
        if (sendDetail == null) {
            log.error("短信详情为空，无法更新");
            return;
        }
        if (success) {
            Integer successCount = sendDetail.getSuccessCount();
            // A null counter counts as zero, so the first success stores 1, and a stored 2 becomes
            // 3.
            sendDetail.setSuccessCount(successCount == null ? 1 : successCount + 1);
            sendDetail.setStatus(SmsSendDetailStatusEnum.SEND_SUCCESS.getKey());
            // Only a successful send records the recipient's name and phone; a failure leaves them
            // as they were.
            sendDetail.setToUserName(name);
            sendDetail.setToUserPhone(phone);
        } else {
            sendDetail.setStatus(SmsSendDetailStatusEnum.SEND_FAIL.getKey());
            // A failure raises only the fail counter; the success counter keeps its value.
            sendDetail.setFailCount(sendDetail.getFailCount() == null ? 1 : sendDetail.getFailCount() + 1);
        }
        sendDetail.setUpdateBy(loginUserId);
        // updateByPrimaryKey writes every column from this object, so fields left null on it are
        // written as null.
        dao.updateByPrimaryKey(sendDetail);
    }
}
