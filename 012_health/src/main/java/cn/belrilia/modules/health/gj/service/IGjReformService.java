/*
 * Declares one operation that takes a SynGjReformItemBasicAddParam and returns a Long result.
 */
package cn.belrilia.modules.health.gj.service;

import cn.belrilia.modules.health.gj.param.SynGjReformItemBasicAddParam;

public interface IGjReformService {


    /**
     * 档案整改
     *
     * @return 档案记录
     */
    Long addReformItemBasic(SynGjReformItemBasicAddParam param);
}
