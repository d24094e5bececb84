package cn.belrilia.modules.health.dao.work.check;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.check.PhcCheckResultDetail;

import java.util.List;

public interface PhcCheckResultDetailMapper extends HSEMapper<PhcCheckResultDetail> {

    /**
     * Void return, so the affected row count is dropped and a missed update goes unnoticed.
     */
    void updateInfo(PhcCheckResultDetail detail);

    List<PhcCheckResultDetail> getDetailByPid(Long pid);
}
