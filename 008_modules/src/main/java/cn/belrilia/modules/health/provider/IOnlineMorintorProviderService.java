/*
 * Provides one lookup that returns a business number string for a cid.
 */
package cn.belrilia.modules.health.provider;

public interface IOnlineMorintorProviderService {

    String getBusinessNo(Long cid);
}
