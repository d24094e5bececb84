/*
 * Service contract for ZzdUser records. One call returns account ids as a String set, so
 * duplicates cannot appear, and another returns all records as a list.
 */
package cn.belrilia.modules.health.supervise.service.sys;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.sys.ZzdUser;

import java.util.List;
import java.util.Set;

public interface IZzdUserService extends IBaseService<ZzdUser> {

    /**
     * 查询有效的云账号ID
     *
     * @return
     */
    Set<String> queryValidAccountIds();

    /**
     * 查询所有
     * @return
     */
    List<ZzdUser> queryAll();
}
