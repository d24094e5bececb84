/*
 * Handles appeals to rebind a company's contact phone. Reviewers page through appeals, and
 * changeAuditStatus writes a bind log, sets the appeal's audit status, and on approval rebinds the
 * contact through the remote bind service. Either outcome sends a fixed SMS to the appeal's new
 * phone number. Appeal rows are read and written through the inherited dao, and listed rows get a
 * full URL built from their stored OSS path.
 */
package cn.belrilia.modules.health.supervise.service.company.impl;

import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.provider.sms.ISMSProviderWelinkService;
import cn.belrilia.modules.health.bind.entity.SysUserBindLog;
import cn.belrilia.modules.health.bind.enums.UserBindLogTypeEnum;
import cn.belrilia.modules.health.bind.service.ISysUserBindLogService;
import cn.belrilia.modules.health.bind.service.ISysUserBindService;
import cn.belrilia.modules.health.supervise.dao.company.ContactRebindAppealMapper;
import cn.belrilia.modules.health.supervise.entity.contactRebindAppeal.ContactRebindAppeal;
import cn.belrilia.modules.health.supervise.entity.contactRebindAppeal.ContactRebindAppealParam;
import cn.belrilia.modules.health.supervise.entity.contactRebindAppeal.UpdateBindInfoParam;
import cn.belrilia.modules.health.supervise.service.company.IContactRebindAppealService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import jakarta.annotation.Resource;

import java.util.List;

import javax.cn.belrilia.modules.health.exception.HealthException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
@DubboService
@Transactional(readOnly = true)
public class ContactRebindAppealServiceImpl extends BaseServiceImpl<ContactRebindAppealMapper, ContactRebindAppeal> implements IContactRebindAppealService {

    /**
     * Fixed SMS text sent to the new phone when an appeal is approved.
     */
    private static final String update_bind_success_template = "【浙江省疾控局】您申请的手机号换绑已通过，请及时登录“浙里卫企应用”进行验证。";

    /**
     * Fixed SMS text sent to the new phone when an appeal is rejected.
     */
    private static final String update_bind_fail_template = "【浙江省疾控局】您申请的手机号换绑因“提交的《手机号换绑授权委托书》不符合要求”未通过，请重新提交。";

    @Autowired
    OssClientBean ossClientBean;

    @DubboReference
    private ISysUserBindService sysUserBindService;
    @DubboReference
    private ISMSProviderWelinkService smsProvider;
    @DubboReference
    private ISysUserBindLogService sysUserBindLogService;

    @Resource
    private ContactRebindAppealMapper contactRebindAppealMapper;

    @Transactional
    @Override
    public ResponseData<Object> changeAuditStatus(Long currentId, UpdateBindInfoParam record) {
        // A missing appeal throws before any log or status change happens.
        ContactRebindAppeal contactRebindAppeal = dao.selectByPrimaryKey(record.getContactRebindAppealId());
        if (contactRebindAppeal == null) {
            throw new HealthException("未找到申请信息，请重试!");
        }
        //当前人员申请的log日志
        SysUserBindLog sysUserBindLog = new SysUserBindLog();
        sysUserBindLog.setUserId(contactRebindAppeal.getUserId());
        // The log id comes from the inherited idworker rather than from the database.
        sysUserBindLog.setId(idworker.nextId());
        sysUserBindLog.setCid(contactRebindAppeal.getCid());
        sysUserBindLog.setAuditState(record.getAuditState());
        sysUserBindLog.setBindName(contactRebindAppeal.getNewContactName());
        sysUserBindLog.setSystemSource(contactRebindAppeal.getSystemWide().intValue());
        sysUserBindLog.setBindTel(contactRebindAppeal.getNewContactPhone());
        // Audit state 1 logs an approval and state 2 a rejection. For both, the log is written
        // before the status change.
        if (record.getAuditState() == (byte) 1) {
            sysUserBindLog.setType(UserBindLogTypeEnum.APPEAL_PASS.getValue());
        } else if (record.getAuditState() == (byte) 2) {
            sysUserBindLog.setType(UserBindLogTypeEnum.APPEAL_NOPASS.getValue());
        }
        sysUserBindLog.setCreateBy(currentId);
        sysUserBindLog.setEvidenceId(contactRebindAppeal.getEvidenceId());
        sysUserBindLog.setCreateBy(currentId);
        sysUserBindLog.setUpdateBy(currentId);
        sysUserBindLogService.insertLog(sysUserBindLog);
        // Rejection only updates the appeal status and sends the failure SMS; the existing contact
        // binding is left as it is.
        if (record.getAuditState() == (byte) 2) {
            dao.changeAuditStatus(record.getContactRebindAppealId(), record.getAuditState().byteValue()); // 换绑驳回
            // 发短信，通知换绑驳回
            smsProvider.singleSendSms(contactRebindAppeal.getNewContactPhone(), update_bind_fail_template);
            return ResponseData.success("申请退回成功");
        }
        // 换绑通过
        if (!dao.changeAuditStatus(record.getContactRebindAppealId(), record.getAuditState().byteValue())) {
            throw new HealthException("换绑失败，请重试!");
        }
        // 换绑联系人功能
        sysUserBindService.updateBindInfo(contactRebindAppeal.getCid(), contactRebindAppeal.getNewContactName(), contactRebindAppeal.getNewContactPhone(),
                contactRebindAppeal.getCurrentContactName(), contactRebindAppeal.getCurrentContactPhone());
        // 换绑联系人时，发消息给新联系人
        smsProvider.singleSendSms(contactRebindAppeal.getNewContactPhone(), update_bind_success_template);
        // 换绑联系人时，不发短信，通知原联系人换绑
        logger.info("职业健康==》 手机换绑申请成功，换绑手机{}", contactRebindAppeal.getNewContactPhone());
        return ResponseData.success("申请通过成功");
    }

    @Transactional
    @Override
    public void changeBindInfo(ContactRebindAppeal contactRebindAppeal) {
        // Writes the appeal's bind fields through the dao's own changeBindInfo statement.
        dao.changeBindInfo(contactRebindAppeal);
    }

    //获取换绑信息
    public PageInfo<ContactRebindAppeal> selectContactRebindAppealVo(JqGridParam jqGridParam, ContactRebindAppealParam param) {
        // startPage must come directly before the dao query, since PageHelper pages only the next
        // select on this thread.
        PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
        List<ContactRebindAppeal> data = dao.selectContactRebindAppeal(param);
        // Expands each row's stored OSS path into a full URL for display.
        data.forEach(x -> x.setFullOssUrl(ossClientBean.getUrl(x.getOssUrl())));
        return new PageInfo<>(data);
    }

    @Override
    public List<ContactRebindAppeal> getByCid(Long cid) {
        // Returns the company's valid appeals still at audit status 0, a state changeAuditStatus
        // has not yet moved to 1 or 2.
        Example example = new Example(ContactRebindAppeal.class);
        example.createCriteria().andEqualTo("cid", cid)
                .andEqualTo("isValid", 1)
                .andEqualTo("auditStatus", 0);
        return dao.selectByExample(example);
    }

}
