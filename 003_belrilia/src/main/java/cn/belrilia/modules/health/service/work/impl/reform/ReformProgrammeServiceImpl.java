/*
 * Reads and deletes reform programme rows by their reform id. Reads run read-only, and the delete
 * overrides that with a writable transaction.
 */
package cn.belrilia.modules.health.service.work.impl.reform;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.reform.ReformProgrammeMapper;
import cn.belrilia.modules.health.entity.work.reform.ReformProgramme;
import cn.belrilia.modules.health.service.work.reform.IReformProgrammeService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * @description: 整改方案接口实现类
 */
@DubboService
@Transactional(readOnly = true)
public class ReformProgrammeServiceImpl extends BaseServiceImpl<ReformProgrammeMapper, ReformProgramme> implements IReformProgrammeService {

    public List<ReformProgramme> getReformProgrammeListByReformId(Long reformId) {
        // Filters on isValid true and the reform id, and returns every matching programme.
        Example example = new Example(ReformProgramme.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("isValid", true)
                .andEqualTo("reformId", reformId);
        return dao.selectByExample(example);
    }

    @Override
    @Transactional(readOnly = false)
    public void deleteByReformId(Long reformId) {
        // Only reformId is set on the probe passed to the inherited delete, unlike the read above,
        // which also requires isValid true.
        ReformProgramme entity = new ReformProgramme();
        entity.setReformId(reformId);
        delete(entity);
    }

}
