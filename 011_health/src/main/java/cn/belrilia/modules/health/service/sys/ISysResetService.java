/*
 * Single operation that resets the archive and business table data of a company by cid.
 */
package cn.belrilia.modules.health.service.sys;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface ISysResetService {
    /**
     * 初始化公司档案,业务相关表数据
     *
     * @param cid
     */
    void reset(Long cid);
}
