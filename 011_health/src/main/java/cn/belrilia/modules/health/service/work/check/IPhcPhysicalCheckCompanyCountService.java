/*
 * Declares a single no-argument, no-result operation that creates supervise count information.
 */
package cn.belrilia.modules.health.service.work.check;

public interface IPhcPhysicalCheckCompanyCountService {

	void createSuperviseCountInfo();

}
