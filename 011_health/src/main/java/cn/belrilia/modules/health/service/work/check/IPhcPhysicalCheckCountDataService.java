/*
 * Exposes one operation, with no arguments and no return value, for creating supervise count info.
 */
package cn.belrilia.modules.health.service.work.check;

public interface IPhcPhysicalCheckCountDataService {

	void createSuperviseCountInfo();

}
