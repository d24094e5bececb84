package cn.belrilia.modules.datacentre.dao.bigdata;

import cn.belrilia.modules.datacentre.model.bigdata.BigDataLog;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

public interface BigDataLogMapper  extends ZYJMapper<BigDataLog> {
    /**
     * This method returns void, so the caller never learns how many rows were written.
     */
    void addLog(BigDataLog model);
}
