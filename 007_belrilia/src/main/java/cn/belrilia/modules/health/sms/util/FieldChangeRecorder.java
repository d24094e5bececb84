/*
 * Compares a before object with an after object field by field and stores one SmsSendInfoRecord
 * for each changed, recordable field and each application-system code. recordFieldChanges reads
 * old values with each FieldConfig's field getter and new values with its param getter. It then
 * calls createChangeRecord once per comma-separated code in applySystem. createChangeRecord fills
 * the record with a new IdWorker id and the current time and passes it to the injected
 * ISmsSendInfoRecordService. The only field is that service, so calls share no other state.
 */
package cn.belrilia.modules.health.sms.util;

import cn.hutool.core.convert.Convert;
import cn.belrilia.modules.health.sms.entity.SmsSendInfoRecord;
import cn.belrilia.modules.health.sms.enums.SmsSendFieldEnum;
import cn.belrilia.modules.health.sms.service.ISmsSendInfoRecordService;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class FieldChangeRecorder<T, P> {
    @Autowired
    private ISmsSendInfoRecordService smsSendInfoRecordService;

    /**
     * 记录字段变更到数据库
     *
     * @param entityId     实体ID
     * @param before       变更前的实体对象
     * @param after        变更后的实体对象
     * @param operatorId   操作人ID
     * @param regionId     区域id
     * @param type         企业$职业卫生
     * @param fieldConfigs 字段配置列表
     * @param applySystem  应用系统，多个以逗号分隔
     */
    public void recordFieldChanges(Long entityId,
                                   T before,
                                   P after,
                                   Long operatorId,
                                   Long regionId,
                                   Byte type,
                                   List<FieldConfig<T, P>> fieldConfigs,
                                   String applySystem) {
        // A null in any of these four ends the call quietly with nothing written. applySystem is
        // not checked here, and a null value there throws at the split below as soon as one change
        // is found.
        if (entityId == null || before == null || after == null || fieldConfigs == null) {
            return;
        }

        fieldConfigs.forEach(config -> {
            Object fromValue = config.getFieldGetter().apply(before);
            Object toValue = config.getParamGetter().apply(after);

            // 仅当值发生变化且字段可记录时保存日志
            if (!Objects.equals(fromValue, toValue) && config.isRecordable()) {
                // Each code yields its own row, so applySystem "1,2" with one changed field writes
                // two records, and "1,1" writes the same change twice. Objects.equals decides what
                // counts as a change: null to null is none, and null to a value is one.
                Arrays.stream(applySystem.split(","))
                        .forEach(e -> {
                            createChangeRecord(entityId, fromValue, toValue, operatorId, regionId, type, config.getFieldEnum(), Convert.toByte(e));
                        });
            }
        });
    }

    /**
     * 创建变更记录
     *
     * @param businessId  业务ID
     * @param fromValue   旧值
     * @param toValue     新值
     * @param operatorId  操作人ID
     * @param regionId    区域id
     * @param type        企业$职业卫生
     * @param fieldEnum   字段枚举
     * @param applySystem 应用系统
     */
    private void createChangeRecord(Long businessId,
                                    Object fromValue,
                                    Object toValue,
                                    Long operatorId,
                                    Long regionId,
                                    Byte type,
                                    SmsSendFieldEnum fieldEnum,
                                    Byte applySystem) {
        SmsSendInfoRecord record = new SmsSendInfoRecord();
        record.setId(IdWorker.getId());
        record.setRegionId(regionId);
        record.setApplySystem(applySystem);
        record.setType(type);
        record.setField(fieldEnum.getKey());
        record.setBusinessId(businessId);
        // Convert.toStr keeps null as null, so a field that goes from unset to set stores a null
        // old value rather than text.
        record.setOldValue(Convert.toStr(fromValue));
        record.setNewValue(Convert.toStr(toValue));
        record.setCreateBy(operatorId);
        record.setCreateDate(LocalDateTime.now());

        smsSendInfoRecordService.add(record);
    }
}
