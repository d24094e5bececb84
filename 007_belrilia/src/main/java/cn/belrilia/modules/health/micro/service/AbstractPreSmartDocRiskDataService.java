/*
 * Shared base for the services that turn business rows of type T into MicrocomPreSmartDoc records
 * and bulk-insert them. Subclasses supply convertSingle and the risk type. setBaseFields fills the
 * common columns and, through buildValue, stores either the row's own value or a JSON object built
 * by populateValueJson.
 */
package cn.belrilia.modules.health.micro.service;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.modules.health.micro.dao.MicrocomPreSmartDocMapper;
import cn.belrilia.modules.health.micro.entity.MicrocomPreSmartDoc;
import cn.belrilia.modules.health.micro.vo.MicrocomPreSmartDocVo;

import com.alibaba.fastjson2.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;

import java.time.LocalDateTime;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 抽象基类：处理公共逻辑，减少重复代码
 */
@Component
public abstract class AbstractPreSmartDocRiskDataService<T extends MicrocomPreSmartDocVo>
    implements PreSmartDocRiskDataService<T> {

    @Autowired
    protected MicrocomPreSmartDocMapper preSmartDocMapper;

    @Override
    public List<MicrocomPreSmartDoc> convertToDoc(List<T> businessData) {
        return businessData.stream()
            .map(this::convertSingle)
            .collect(Collectors.toList());
    }

    protected abstract MicrocomPreSmartDoc convertSingle(T data);

    protected String buildValue(T data, Boolean json) {
        // A null flag counts as false, so the row's own value is stored.
        if (Boolean.TRUE.equals(json)) {
            JSONObject valueJson = new JSONObject();
            populateValueJson(data, valueJson);
            return valueJson.toJSONString();
        }
        return data.getValue();
    }

    protected void populateValueJson(T data, JSONObject json) {
        // 默认为空，子类重写填充具体字段
    }

    @Override
    public void saveData(List<MicrocomPreSmartDoc> docs) {
        // A null or empty list skips the insert.
        if (CollUtil.isNotEmpty(docs)) {
            preSmartDocMapper.insertList2(docs);
        }
    }

    
    protected void setBaseFields(T source, MicrocomPreSmartDoc target, Boolean json) {
        // One timestamp serves as both create and update date, so the two are equal on a new
        // record. Both audit users are fixed at 1.
        LocalDateTime now = LocalDateTime.now();
        // 文件表 id 始终新生成，不沿用业务数据的 id
        target.setId(IdWorker.getId());
        target.setCid(source.getCid());
        target.setBusinessId(source.getBusinessId());
        target.setType(getRiskType().getValue()); // 使用枚举的值，而非固定字符串
        target.setValue(buildValue(source, json));
        target.setIsValid(Boolean.TRUE);
        target.setCreateBy(1L);
        target.setCreateDate(now);
        target.setUpdateBy(1L);
        target.setUpdateDate(now);
    }
}
