/*
 * Exposes read-only lookups of occupational hazard factors and their limit tables over Dubbo, each
 * delegating to the mapper inherited as dao from the base service. Paged search depends on
 * PageHelper being started just before the query. The temperature, laser and noise lookups each
 * run two queries and pack the results into one model. Name lookup and insert convert between the
 * persistence entity and a same-named model class by copying matching properties.
 */
package cn.belrilia.modules.datacentre.provider.apps.occupational;

import cn.belrilia.modules.datacentre.dao.system.riskFactors.OccupationalRiskFactorsMapper;
import cn.belrilia.modules.datacentre.entity.system.riskFactors.OccupationalRiskFactors;
import cn.belrilia.modules.datacentre.model.apps.protective.HighTempModel;
import cn.belrilia.modules.datacentre.model.apps.protective.LaserModel;
import cn.belrilia.modules.datacentre.model.apps.protective.NoiseModel;
import cn.belrilia.modules.platform.entity.apps.limit.LimitFreqPowerField;
import cn.belrilia.modules.platform.entity.apps.limit.LimitHighFreq;
import cn.belrilia.modules.platform.entity.apps.limit.LimitLitteWave;
import cn.belrilia.modules.platform.entity.apps.limit.LimitSuperHighFreq;
import cn.belrilia.modules.platform.entity.apps.limit.LimitUltravioletRay;
import cn.belrilia.modules.platform.entity.apps.limit.LimitVibration;
import cn.belrilia.modules.platform.entity.apps.limit.LimitWorkInPit;
import cn.belrilia.modules.datacentre.model.platform.riskFactors.HarmModel;
import cn.belrilia.modules.datacentre.model.apps.HarmSeachModel;
import cn.belrilia.modules.datacentre.service.ZYJBaseServiceImpl;
import cn.belrilia.common.util.StringUtils;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import javax.belrilia.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 职业危害因素
 * 服务实现类
 */
@DubboService(version = "3.2.0")
@Transactional(readOnly = true)
public class OccupationalRiskFactorsProviderServiceImpl extends ZYJBaseServiceImpl<
        OccupationalRiskFactorsMapper, OccupationalRiskFactors>
        implements IOccupationalRiskFactorsService {
    @Override
    public PageInfo<HarmModel> getHazardListByHXFC(HarmSeachModel seach) {
        // Page settings bind to the very next query on this thread, so no other query may run
        // between these lines.
        PageHelper.startPage(seach.getPage(), seach.getPageSize());
        return new PageInfo<>(dao.selectHazardListByHXFC(seach.getKeyword(), seach.getInitials()));
    }

    @Override
    public List<HarmModel> getListByType(String type) {
        // An empty or null type is rejected before the query, while getListByInitials below passes
        // its arguments through unchecked.
        if (StringUtils.isEmpty(type)) {
            throw new ServiceException("类型为空!");
        }
        return dao.seelectListByType(type);
    }

    @Override
    public List<HarmModel> getListByInitials(String initials, String type, String keyword) {
        return dao.selectListByInitials(initials, type, keyword);
    }

    @Override
    public HarmModel getModelById(Long id) {
        // A null id fails fast with a service error instead of reaching the mapper.
        if (id == null) {
            throw new ServiceException("id为空!");
        }
        return dao.selectModelById(id);
    }

    @Override
    public List<HarmModel> getListByGBZ(String type, String keyword) {
        return dao.selectListByGBZ(type, keyword);
    }

    @Override
    public List<LimitFreqPowerField> getFreqPowerField() {
        return dao.selectFreqPowerField();
    }

    @Override
    public List<LimitHighFreq> getHighFreq() {
        return dao.selectHighFreq();
    }

    @Override
    public HighTempModel getHighTemp() {
        // Level and WBGT tables come from two separate queries and are returned together in one
        // model.
        HighTempModel model = new HighTempModel();
        model.setLevel(dao.selectHighTempLevel());
        model.setWBGT(dao.selectHighTempWbgt());
        return model;
    }

    @Override
    public LaserModel getLaser() {
        LaserModel model = new LaserModel();
        model.setEasy(dao.selectLaserEasy());
        model.setSkin(dao.selectLaserSkin());
        return model;
    }

    @Override
    public List<LimitLitteWave> getLitteWave() {
        return dao.selectLitteWave();
    }

    @Override
    public NoiseModel getNoise() {
        NoiseModel model = new NoiseModel();
        // Continuous and pulse noise limits are loaded by two queries into one model, as with high
        // temperature and laser.
        model.setNoise(dao.selectNoise());
        model.setNoisePulse(dao.selectNoisePulse());
        return model;
    }

    @Override
    public List<LimitSuperHighFreq> getSuperHighFreq() {
        return dao.selectSuperHighFreq();
    }

    @Override
    public List<LimitUltravioletRay> getUltravioletRay() {
        return dao.selectUltravioletRay();
    }

    @Override
    public List<LimitVibration> getVibration() {
        return dao.selectVibration();
    }

    @Override
    public List<LimitWorkInPit> getWorkInPit() {
        return dao.selectWorkInPit();
    }

    @Override
    public cn.belrilia.modules.datacentre.model.entity.occupational.OccupationalRiskFactors getByBlendName(String name) {
        Example example=new Example(OccupationalRiskFactors.class);
        // Matches only rows with isValid true whose blendName equals the given name with
        // surrounding whitespace removed.
        example.createCriteria().andEqualTo("isValid",true).andEqualTo("blendName",name.trim());
        cn.belrilia.modules.datacentre.model.entity.occupational.OccupationalRiskFactors occu=new cn.belrilia.modules.datacentre.model.entity.occupational.OccupationalRiskFactors();
        // The entity found is copied into the model type by matching property names, so only
        // properties present in both classes carry over.
        BeanUtils.copyProperties(this.getOneByExample(example),occu);
        return occu;
    }

    @Override
    public cn.belrilia.modules.datacentre.model.entity.occupational.OccupationalRiskFactors add(cn.belrilia.modules.datacentre.model.entity.occupational.OccupationalRiskFactors factor, Long adminId) {
        OccupationalRiskFactors record = new OccupationalRiskFactors();
        // Copies the incoming model into a new entity so the call below, which takes the entity
        // type, resolves to the inherited add rather than to this method.
        BeanUtils.copyProperties(factor, record);
        // The saved entity's properties are copied back into the caller's factor, so the argument
        // object itself is updated and returned.
        BeanUtils.copyProperties(add(record, adminId), factor);
        return factor;
    }

}
