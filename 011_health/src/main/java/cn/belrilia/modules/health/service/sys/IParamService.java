/*
 * Service over Param configuration entries. It reads a value by key and company id, loads a Param
 * by key alone, pages entries through a JqGridParam, and checks whether a key already exists for a
 * company.
 */
package cn.belrilia.modules.health.service.sys;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.Param;

import com.github.pagehelper.PageInfo;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface IParamService extends IBaseService<Param> {



    /**
     * 根据key获取值
     *
     * @param key
     * @param cid
     * @return
     */
    String getByKey(String key, Long cid);

    /**
     * Looks up by key alone, where getByKey also takes a company id.
     */
    Param getParamByKey(String key);

    /**
     * Returns a page of Param entries, with paging settings from jqGridParam and criteria from
     * param.
     */
    PageInfo<Param> getParamPage(JqGridParam jqGridParam, Param param);

    /**
     * 判断是否存在key
     *
     * @param cid
     * @param id
     * @param configKey
     * @return
     */
    Boolean haveThisrKeyByCid(Long cid, Long id, String configKey);
}
