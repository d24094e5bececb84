/*
 * Declares no methods, so implementing it adds only a type.
 */
package cn.belrilia.modules.health.supervise.service.regcollect;

public interface IRegCollectRegisterAft{
}
