/*
 * Declares lookups of SysParam lists by a group string, layered on the generic IBaseService
 * operations for SysParam.
 */
package cn.belrilia.modules.platform.admin.service.sys;

import cn.belrilia.modules.platform.admin.entity.sys.SysParam;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * Spring applies transaction boundaries to implementing beans' calls made through its proxy.
 */
@Transactional
public interface ISysParamService extends IBaseService<SysParam> {

    List<SysParam> getSysParamList(String paramGroup);

    List<SysParam> getSysParamListByChildren(String paramGroup);
}
