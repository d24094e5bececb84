/*
 * Single operation that updates lite archive status from a ZjLiteArchiveParam.
 */
package cn.belrilia.modules.health.service.out;

import cn.belrilia.modules.health.pojo.ZjLiteArchiveParam;

public interface IZjLiteArchiveService {

	void updateLiteArchiveStatus(ZjLiteArchiveParam param);

}
