/*
 * Sends an SMS to each listed company's legal-representative phone for one of two guide steps,
 * then saves the outcome. For every company it fills a step-specific template with the project
 * name and sends it through the remote SMS provider, or uses a canned success reply when the
 * switch is off. It parses the JSON reply, marks the step's status and date on the company, and
 * builds a send record. After the loop it updates the company rows and inserts the send records,
 * even if the loop stopped early.
 */
package cn.belrilia.modules.health.newcompanyguide.service;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.BeanUtils;
import cn.belrilia.modules.datacentre.provider.sms.ISMSProvideMasService;
import cn.belrilia.modules.health.newcompanyguide.dao.NewCompanyGuideInfoMapper;
import cn.belrilia.modules.health.newcompanyguide.dao.NewCompanyGuideSmsRecordMapper;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideInfo;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideSmsRecord;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideInfoVo;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.transaction.annotation.Transactional;

/**
 * NewCompanyGuideSmsRecord表ServiceImpl接口实现层
 */
@Slf4j
@DubboService
@RequiredArgsConstructor
public class NewCompanyGuideSmsRecordServiceImpl extends BaseServiceImpl<NewCompanyGuideSmsRecordMapper, NewCompanyGuideSmsRecord> implements INewCompanyGuideSmsRecordService {

    /**
     * Persists the updated company guide rows after sending.
     */
    private final INewCompanyGuideInfoService infoService;

    /**
     * Remote SMS provider, called only when smsSwitch is true.
     */
    @DubboReference
    private ISMSProvideMasService smsProvideMasService;

    /**
     * Shared Gson instance that parses each provider reply into Response.
     */
    private final static Gson gson = new Gson();

    /**
     * Used when step is 1; %s takes the project name.
     */
    private final static String SEND1_TEMPLATE = "贵公司新建项目【%s】已纳入新建企业职业健康管理监督范围，请尽快登录浙里卫企平台并根据引导完成相关工作。单位账号为贵公司中文名称全称，默认密码：<default-password>。为保障账号安全，请尽快登录并修改密码。浙里卫企网址：https://ohonline.wsjkw.zj.gov.cn";

    /**
     * Used for every step other than 1, including a null step.
     */
    private final static String SEND2_TEMPLATE = "贵公司新建项目【%s】的“职业病危害项目申报”数据已通过审核并归集至“浙里卫企”平台，请尽快登录平台完成“风险化解”、“分类自查”等工作。浙里卫企网址:https://ohonline.wsjkw.zj.gov.cn。";

    /**
     * When false, no SMS is sent and each company is treated as a successful send.
     */
    @Value("${sms.switch}")
    private Boolean smsSwitch;

    @Override
    @Transactional
    public ResponseData<String> batchSendSms(List<NewCompanyGuideInfoVo> data, Byte step) {

        // Null or empty input returns a failure before anything is written.
        if (data == null || data.isEmpty()) {
            return ResponseData.fail("发送企业数为0");
        }

        // One timestamp serves as the send date and the update and create dates for every row in
        // this batch.
        Date date = new Date();

        /** 发送短信记录 */
        List<NewCompanyGuideSmsRecord> records = new ArrayList<>();

        /** 需要更新信息 */
        List<NewCompanyGuideInfo> update = new ArrayList<>();

        // Set only by the catch block and read after both saves to choose the response.
        boolean failed = false;

        try {
            data.forEach(ref -> {
                String param = "";
                // Objects.equals tolerates a null step, which falls to the step-2 template and the
                // send2 fields.
                if (Objects.equals((byte) 1, step)) {
                    param = String.format(SEND1_TEMPLATE, ref.getProjectName());
                } else {
                    param = String.format(SEND2_TEMPLATE, ref.getProjectName());
                }

                System.out.println(param);

                String send = "";
                if(smsSwitch){
                    send = smsProvideMasService.sendSms(ref.getLegalTel(), param);
                }else{
                    send = "{\"rspcod\": \"短信发送出成功\", \"success\": true}";
                }

                Response response = gson.fromJson(send, Response.class);

                boolean isSuccess = response.isSuccess();

                NewCompanyGuideSmsRecord entity = new NewCompanyGuideSmsRecord();
                entity.setCid(ref.getCid());
                entity.setNewCompanyId(ref.getId());
                entity.setSendType(step);
                entity.setIsValid(true);
                // The provider's rspcod text is stored as the record content.
                entity.setRecords(response.getRspcod());
                // Status codes are 1 for success and 2 for failure; for example, a step-1 success
                // sets sendStatus to 1 and sendDate, while a step-2 failure sets send2Status to 2
                // and leaves send2Date unchanged.
                if(isSuccess){
                    entity.setIsSucceed((byte) 1);
                    if (Objects.equals((byte) 1, step)) {
                        ref.setSendStatus((byte) 1);
                        ref.setSendDate(date);
                    } else {
                        ref.setSend2Status((byte) 1);
                        ref.setSend2Date(date);
                    }
                }else{
                    entity.setIsSucceed((byte) 2);
                    if (Objects.equals((byte) 1, step)) {
                        ref.setSendStatus((byte) 2);
                    } else {
                        ref.setSend2Status((byte) 2);
                    }
                }
                records.add(entity);

                NewCompanyGuideInfo info = new NewCompanyGuideInfo();
                // Copies the updated view object into an entity for the update batch.
                BeanUtils.copyBeanProp(info, ref);
                update.add(info);
            });
        } catch (Exception e) {
            // An exception stops the loop, but companies already handled stay in both lists and
            // are saved below; later companies are not.
            log.error("发送短信失败：{}", e.getMessage());
            failed = true;
        }

        // Updates each company row by primary key and stamps it with the batch time.
        infoService.batchUpdateOrInsert(update, NewCompanyGuideInfoMapper.class, (n, m) -> {
            n.setUpdateDate(date);
            return m.updateByPrimaryKeySelective(n);
        });

        /** 保存短信记录 */
        batchUpdateOrInsert(records, NewCompanyGuideSmsRecordMapper.class, (n, m) -> {
            // Each record gets a fresh id and the same batch time for create and update dates.
            n.setId(idworker.nextId());
            n.setUpdateDate(date);
            n.setCreateDate(date);
            return m.insert(n);
        });

        // Failure is reported only after the partial results have been saved.
        if (failed) {
            return ResponseData.fail();
        }
        return ResponseData.success();
    }

    /**
     * Holds the two reply fields read from the provider JSON, which Gson fills by field name.
     */
    static class Response {
        private String rspcod;

        private Boolean success;

        public String getRspcod() {
            return rspcod;
        }

        public boolean isSuccess() {
            return success;
        }
    }
}
