/*
 * Health-module corporate service that adds nothing of its own and relies only on what
 * IShareCorpService declares.
 */
package cn.belrilia.modules.health.provider;

import cn.belrilia.modules.common.IShareCorpService;

public interface IHealthCorpService extends IShareCorpService {



}
