/*
 * Read-only lookups of contraindication base data that pass a work id with cid, or a harm id,
 * straight to the mapper. The harm id lookup returns a single String, not a list.
 */
package cn.belrilia.modules.health.service.work.impl.informmanager;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.informmanager.OccupationalDiseaseContraindicationMapper;
import cn.belrilia.modules.health.entity.work.informmanager.OccupationalDiseaseContraindication;
import cn.belrilia.modules.health.service.work.informmanager.IOccupationalDiseaseContraindicationService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description:禁忌证基础数据管理Service接口实现类
 */
@DubboService
@Transactional(readOnly = true)
public class OccupationalDiseaseContraindicationServiceImpl extends BaseServiceImpl<OccupationalDiseaseContraindicationMapper, OccupationalDiseaseContraindication> implements IOccupationalDiseaseContraindicationService {

    @Autowired
    OccupationalDiseaseContraindicationMapper occupationalDiseaseContraindicationMapper;

    @Override
    public List<OccupationalDiseaseContraindication> getBaseListByWorkId(Long workId, Long cid) {

        // Rows are scoped by cid as well as work id.
        return occupationalDiseaseContraindicationMapper.getBaseListByWorkId(workId, cid);
    }

	public String getBaseDiseaseByHarmId(Long harmId) {
		return occupationalDiseaseContraindicationMapper.getBaseDiseaseByHarmId(harmId);
	}


}
