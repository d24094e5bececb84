/*
 * Returns an account's warning-statistics threshold settings and creates them on first request. If
 * a valid row exists for the account id, the first one is returned. Otherwise a row filled with
 * fixed default numbers is inserted and returned. The class defaults to read-only transactions, so
 * this method is marked writable because it may insert.
 */
package cn.belrilia.modules.health.supervise.service.setting.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.setting.WarningEnterpriseThresholdSettingMapper;
import cn.belrilia.modules.health.supervise.entity.setting.WarningEnterpriseThresholdSetting;
import cn.belrilia.modules.health.supervise.service.setting.IWarningEnterpriseThresholdSettingService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 预警统计企业阈值参数表 Service.
 *
 */
@Service
@DubboService
@Transactional(readOnly = true)
public class WarningEnterpriseThresholdSettingServiceImpl extends
        BaseServiceImpl<WarningEnterpriseThresholdSettingMapper, WarningEnterpriseThresholdSetting> implements
        IWarningEnterpriseThresholdSettingService {
    /**
     * Used directly for the lookup; the insert still goes through the inherited add.
     */
    @Autowired
    private WarningEnterpriseThresholdSettingMapper warningEnterpriseThresholdSettingMapper;

    @Transactional(readOnly = false)
    public WarningEnterpriseThresholdSetting getWarningEnterpriseThresholdSettingByAccountId(Long account, Long loginId) {
        Example example = new Example(WarningEnterpriseThresholdSetting.class);
        example.createCriteria().andEqualTo("isValid", true)
                .andEqualTo("acountId", account);
        List<WarningEnterpriseThresholdSetting> list = warningEnterpriseThresholdSettingMapper.selectByExample(example);
        // If an account has several valid rows, the first one in the unordered query results is
        // used.
        if (list.size() > 0) {
            return list.get(0);
        }
        // In the fallback row, creator and updater are both the login user passed in. The numbers
        // set below become the account's stored values once the row is added.
        WarningEnterpriseThresholdSetting setting = new WarningEnterpriseThresholdSetting();
        setting.setAcountId(account);
        setting.setIsValid(true);
        setting.setHcCheckOverRate(50);
        setting.setOccDiseaseYear(1);
        setting.setCreateBy(loginId);
        setting.setUpdateBy(loginId);
        setting.setIllNum(2);
        setting.setMaybeIllNum(3);
        setting.setChemistryOverRate(0);
        setting.setDustOverRate(30);
        setting.setNoiseValue(95);
        setting.setTotalOverRate(30);
        this.add(setting);
        return setting;
    }
}
