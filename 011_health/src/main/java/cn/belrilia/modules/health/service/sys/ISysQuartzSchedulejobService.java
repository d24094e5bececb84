/*
 * Service for SysQuartzSchedulejob records that adds getAll, which returns every stored job, on
 * top of the inherited IBaseService operations.
 */
package cn.belrilia.modules.health.service.sys;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.SysQuartzSchedulejob;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * Spring applies transaction handling to each method declared here.
 */
@Transactional
public interface ISysQuartzSchedulejobService extends IBaseService<SysQuartzSchedulejob> {

    /**
     * 查询所有
     *
     * @return List<SysQuartzSchedulejob>
     */
    List<SysQuartzSchedulejob> getAll();

}
