/*
 * Declares one lookup that turns a noise value and a daily time into a hearing-protection result.
 */
package cn.belrilia.modules.datacentre.provider.apps.protective;

import cn.belrilia.modules.datacentre.model.apps.protective.HearingProtectionModel;

/**
 * 平台防护
 */
public interface IProtectByPlatformService {

    HearingProtectionModel getResult(Double noise, Integer dailyTime);
}
