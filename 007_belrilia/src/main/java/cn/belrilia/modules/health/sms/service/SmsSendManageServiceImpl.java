/*
 * Reads and updates the SMS send settings kept per application system, and records changes to
 * selected fields. saveSmsSendManage loads the stored row and snapshots it, then applies only the
 * fields the param supplies and saves the row. It then passes the snapshot, the param and
 * fieldConfigs to FieldChangeRecorder. fieldConfigs lists the two fields whose changes are
 * recorded.
 */
package cn.belrilia.modules.health.sms.service;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.text.CharSequenceUtil;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.sms.dao.SmsSendManageMapper;
import cn.belrilia.modules.health.sms.entity.SmsSendManage;
import cn.belrilia.modules.health.sms.enums.SmsSendFieldEnum;
import cn.belrilia.modules.health.sms.param.SmsSendManageParam;
import cn.belrilia.modules.health.sms.util.FieldChangeRecorder;
import cn.belrilia.modules.health.sms.util.FieldConfig;
import cn.belrilia.modules.health.sms.vo.SmsSendManageVo;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.belrilia.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import tk.mybatis.mapper.entity.Example;

@Slf4j
@Service
@DubboService
public class SmsSendManageServiceImpl extends BaseServiceImpl<SmsSendManageMapper, SmsSendManage> implements ISmsSendManageService {

    @DubboReference(check = false)
    private ISmsSendInfoRecordService smsSendInfoRecordService;

    @Autowired
    private FieldChangeRecorder<SmsSendManage, SmsSendManageParam> fieldChangeRecorder;

    /**
     * 按应用系统获取有效的短信发送管理配置
     */
    public SmsSendManage getManage(Byte systemWide) {
        // Only valid rows for the given system match; selectOneByExample expects one such row per
        // system.
        Example example = new Example(SmsSendManage.class);
        example.createCriteria()
                .andEqualTo("isValid", 1)
                .andEqualTo("applySystem", systemWide);
        return dao.selectOneByExample(example);
    }

    public int updateManag(String type) {
        return dao.updateManag(type);
    }

    public SmsSendManageVo getSmsSendManageByParam(SmsSendManageParam param) {
        if (param == null) {
            return null;
        }
        return dao.selectSmsSendManageByParam(param);
    }

    public void saveSmsSendManage(SmsSendManageParam param) {
        // A missing param or id returns silently, while a missing row below throws.
        if (param == null || param.getId() == null) {
            return;
        }
        Long manageId = param.getId();
        Byte applySystem = param.getApplySystem();
        SmsSendManage smsManage = dao.selectByPrimaryKey(manageId);
        if (smsManage == null) {
            throw new ServiceException("短信参数信息不存在：" + manageId);
        }
        // The copy is taken before any setter runs, because smsManage itself is changed below and
        // the recorder needs the stored values.
        SmsSendManage beforeSmsManage = new SmsSendManage();
        BeanUtils.copyProperties(smsManage, beforeSmsManage);
        // 最大发送数量
        Optional.ofNullable(param.getMaxNum()).ifPresent(smsManage::setMaxNum);
        // 短信接收人员，空白时不更新
        Optional.ofNullable(param.getToUserType()).filter(CharSequenceUtil::isNotBlank).ifPresent(smsManage::setToUserType);
        // A non-null applySystem is written to the row, but it is not in fieldConfigs, so its
        // change is not recorded.
        Optional.ofNullable(param.getApplySystem()).ifPresent(smsManage::setApplySystem);
        // The whole row is written back, including fields the param left untouched.
        dao.updateByPrimaryKey(smsManage);
        // applySystem was read from the param before the updates and is passed as text, together
        // with the editor, the region and a fixed type code 1.
        fieldChangeRecorder.recordFieldChanges(manageId, beforeSmsManage, param, param.getUpdateBy(), param.getRegionId(), (byte) 1, fieldConfigs,Convert.toStr(applySystem));
    }

    /**
     * Built when the object is constructed, so it is ready before any save. Each entry pairs a
     * stored-value getter with the matching param getter and the enum that names the field in the
     * history.
     */
    private final List<FieldConfig<SmsSendManage, SmsSendManageParam>> fieldConfigs = Arrays.asList(
            new FieldConfig.Builder<SmsSendManage, SmsSendManageParam>()
                    .fieldGetter(SmsSendManage::getMaxNum)
                    .paramGetter(SmsSendManageParam::getMaxNum)
                    .fieldEnum(SmsSendFieldEnum.M_MAX_NUM)
                    .recordable(Boolean.TRUE)
                    .build(),
            new FieldConfig.Builder<SmsSendManage, SmsSendManageParam>()
                    .fieldGetter(SmsSendManage::getToUserType)
                    .paramGetter(SmsSendManageParam::getToUserType)
                    .fieldEnum(SmsSendFieldEnum.M_TO_USER_TYPE)
                    .recordable(Boolean.TRUE)
                    .build()
    );

}
