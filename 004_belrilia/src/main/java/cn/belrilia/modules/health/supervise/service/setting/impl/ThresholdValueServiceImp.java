/*
 * Manages per-user threshold values layered over the shared parameter list. getByUser loads a
 * user's valid values, and getByList merges them onto each parameter's default under the key
 * "param" plus the parameter id. addValues saves a batch for one user in a single write
 * transaction. For each parameter it updates the row already stored or inserts a new one.
 */
package cn.belrilia.modules.health.supervise.service.setting.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.setting.ThresholdValueMapper;
import cn.belrilia.modules.health.supervise.entity.setting.ThresholdParam;
import cn.belrilia.modules.health.supervise.entity.setting.ThresholdValue;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationUserService;
import cn.belrilia.modules.health.supervise.service.setting.IThresholdParamService;
import cn.belrilia.modules.health.supervise.service.setting.IThresholdValueService;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
@DubboService
public class ThresholdValueServiceImp extends BaseServiceImpl<ThresholdValueMapper, ThresholdValue> implements IThresholdValueService {

    @Autowired
    private IThresholdParamService thresholdParamService;
    @Autowired
    private IOrganizationUserService organizationUserService;

    public Map<String, String> getByUser(Long userId) {
        thresholdParamService.getAll();
        Example example = new Example(ThresholdValue.class);
        // Ascending id order matters in getByList. When a user has two valid rows for one
        // parameter, the later put wins, so the row with the highest id is used.
        example.setOrderByClause(" id asc");

        example.createCriteria().andEqualTo("isValid", true)
                .andEqualTo("userId", userId);

        List<ThresholdValue> thresholdValues = dao.selectByExample(example);

        return getByList(thresholdValues);
    }

    private Map<String, String> getByList(List<ThresholdValue> thresholdValues) {
        Map<Long, ThresholdValue> map = new HashMap<>();
        for (ThresholdValue value : thresholdValues) {
            map.put(value.getParamId(), value);
        }

        List<ThresholdParam> params = thresholdParamService.getAll();
        Map<String, String> rMap = new HashMap<>();
        // Only valid parameters produce keys, so a user value whose paramId matches no valid
        // parameter is dropped.
        for (ThresholdParam param : params) {
            // The default is written first and is replaced only by a non-null, non-empty user
            // value. For param 3 with default 80, a user value of "" gives param3=80 and "90"
            // gives param3=90. A null default stays a null entry.
            rMap.put("param" + param.getId(), Objects.toString(param.getDefaultValue(), null));
            ThresholdValue thresholdValue = map.get(param.getId());
            if (thresholdValue != null && thresholdValue.getValue() != null && !thresholdValue.getValue().isEmpty()) {
                rMap.put("param" + param.getId(), thresholdValue.getValue());
            }
        }
        return rMap;
    }

    @Transactional(readOnly = false)
    public void addValues(List<ThresholdValue> values) {
        if (values == null || values.isEmpty()) {
            return;
        }
        // The first element's userId decides whose stored rows are matched. It is also recorded as
        // updater, and as creator of new rows, for every element in the batch.
        Long userId = values.get(0).getUserId();

        Example example = new Example(ThresholdValue.class);
        example.setOrderByClause("id asc");

        example.createCriteria().andEqualTo("isValid", true)
                .andEqualTo("userId", userId);

        List<ThresholdValue> thresholdValues = dao.selectByExample(example);
        Map<Long, ThresholdValue> map = new HashMap<>();
        for (ThresholdValue value : thresholdValues) {
            map.put(value.getParamId(), value);
        }

        for (ThresholdValue value : values) {
            ThresholdValue thresholdValue = map.get(value.getParamId());
            value.setUpdateBy(userId);
            value.setUpdateDate(new Date());
            // Copying the id and creation fields from the stored row lets the full update by
            // primary key keep the original creation data.
            if (thresholdValue != null) {
                value.setId(thresholdValue.getId());
                value.setCreateDate(thresholdValue.getCreateDate());
                value.setCreateBy(thresholdValue.getCreateBy());
                value.setIsValid(true);
                this.updateByPrimaryKey(value, userId);
            } else {
                // A new row takes no id from the caller and is stamped as created now by the same
                // user.
                value.setId(null);
                value.setCreateDate(new Date());
                value.setCreateBy(userId);
                value.setIsValid(true);
                this.add(value);
            }
        }
    }
}
