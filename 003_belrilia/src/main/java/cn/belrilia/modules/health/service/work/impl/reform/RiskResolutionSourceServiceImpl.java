/*
 * Stores links between risk resolution basic rows and their item sources, and lists them back as
 * lightweight models with display names. Single and batch saves delegate to mapper statements
 * named for insert-if-absent, and the batch form skips null or empty lists. All methods run in
 * writable transactions.
 */
package cn.belrilia.modules.health.service.work.impl.reform;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.reform.RiskResolutionSourceMapper;
import cn.belrilia.modules.health.entity.work.reform.RiskResolutionSource;
import cn.belrilia.modules.health.enums.reform.ReformSourceLiteEnum;
import cn.belrilia.modules.health.model.riskResolution.RiskSourceModel;
import cn.belrilia.modules.health.service.work.reform.IRiskResolutionSourceService;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = false)
public class RiskResolutionSourceServiceImpl extends BaseServiceImpl<RiskResolutionSourceMapper, RiskResolutionSource> implements IRiskResolutionSourceService {

    @Override
    public void saveIfNotExist(RiskResolutionSource riskResolutionSource) {
        dao.saveIfNotExist(riskResolutionSource);
    }

    public void saveBatchIfNotExist(List<RiskResolutionSource> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // The emptiness check above keeps an empty list from reaching the batch statement.
        dao.saveBatchIfNotExist(list);
    }

    public List<RiskSourceModel> getSourceByRiskBasicId(Long riskBasicId) {
        Example example = new Example(RiskResolutionSource.class);
        // Only valid links of the given basic row are read. Each becomes a model with its id, the
        // basic id, and the source name looked up from ReformSourceLiteEnum by its stored value.
        example.createCriteria().andEqualTo("isValid", true).andEqualTo("riskBasicId", riskBasicId);

        List<RiskResolutionSource> list = getListByExample(example);
        return list.stream().map(r -> {
            RiskSourceModel model = new RiskSourceModel();
            model.setId(r.getId());
            model.setRiskBasicId(riskBasicId);
            model.setName(ReformSourceLiteEnum.getSourceNameByValue(r.getReformItemSource()));
            return model;
        }).collect(Collectors.toList());
    }
}
