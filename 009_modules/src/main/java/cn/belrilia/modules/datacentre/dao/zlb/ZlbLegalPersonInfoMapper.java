/*
 * Declares nothing of its own; every operation is inherited from ZYJMapper, typed to
 * LegalPersonInfo.
 */
package cn.belrilia.modules.datacentre.dao.zlb;

import cn.belrilia.modules.datacentre.model.zlb.LegalPersonInfo;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

public interface ZlbLegalPersonInfoMapper extends ZYJMapper<LegalPersonInfo> {

}
