/*
 * Service contract for ZzdUserSysUser links, queried by a list of ZzdUser ids within one area.
 */
package cn.belrilia.modules.health.supervise.service.sys;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.sys.ZzdUserSysUser;

import java.util.List;

public interface IZzdUserSysUserService extends IBaseService<ZzdUserSysUser> {

    List<ZzdUserSysUser> queryByZzdUserIdAndAreaId(List<Long> zzdUserIds, Long areaId);
}
