/*
 * Declares Soft lookups beyond IBaseService: one by English soft name, with the argument named
 * softCode, the full list, and a single Soft from randomGet.
 */
package cn.belrilia.modules.platform.service.soft;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.entity.soft.Soft;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface ISoftService extends IBaseService<Soft> {

    Soft getBySoftNameEn(String softCode);

    List<Soft> getSoftList();

    Soft randomGet();
}
